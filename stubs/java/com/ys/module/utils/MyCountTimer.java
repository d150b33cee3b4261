// Stand-in for the maker's MyCountTimer: counts 60 s down on its TextView (a get-code button), which stays disabled
// meanwhile; at the end the view gets its text back and is enabled again.
package com.ys.module.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountTimer extends CountDownTimer {
    private final TextView view;
    private final CharSequence text;

    public MyCountTimer(TextView view) {
        super(60000, 1000);
        this.view = view;
        this.text = view.getText();
        view.setEnabled(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setText(text);
        view.setEnabled(true);
    }
}
