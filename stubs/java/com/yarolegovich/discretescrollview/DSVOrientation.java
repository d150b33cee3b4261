// Stand-in for the DiscreteScrollView library's DSVOrientation: the list direction.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.LinearLayoutManager;

public enum DSVOrientation {
    HORIZONTAL(LinearLayoutManager.HORIZONTAL);

    final int value;

    DSVOrientation(int value) {
        this.value = value;
    }
}
