// Stand-in for the DiscreteScrollView library's ScaleTransformer: shrinks items by their distance
// from the centre (0 at the centre, 1 one item away), down to the minimum scale.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {
    private float minScale = 0.8f;

    public void transformItem(View item, float position) {
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer t = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            t.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return t;
        }
    }
}
