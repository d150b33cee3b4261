// Stand-in for the DiscreteScrollView library: a RecyclerView on a LinearLayoutManager that snaps
// one item at a time to the centre, centres the item scrolled to, and applies its item transformer
// to every child on each layout and scroll.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

public class DiscreteScrollView extends RecyclerView {
    private final LinearLayoutManager lm;
    private ScaleTransformer transformer;
    private int toCentre = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, which lays items out with its own layout manager, this uses a
        // LinearLayoutManager with PagerSnapHelper for the one-item snap.
        setLayoutManager(lm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public void setOrientation(DSVOrientation orientation) {
        lm.setOrientation(orientation.value);
    }

    public void setOverScrollEnabled(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    /**
     * Takes only ScaleTransformer, where the library accepts any item transformer.
     */
    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        transformItems();
    }

    @Override
    public void scrollToPosition(int position) {
        toCentre = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        final View v = toCentre == NO_POSITION ? null : lm.findViewByPosition(toCentre);
        if (v != null) {
            final int position = toCentre;
            toCentre = NO_POSITION;
            final boolean h = lm.getOrientation() == LinearLayoutManager.HORIZONTAL;
            post(new Runnable() {
                @Override
                public void run() {
                    lm.scrollToPositionWithOffset(position, h ? (getWidth() - v.getWidth()) / 2 : (getHeight() - v.getHeight()) / 2);
                }
            });
        }
        transformItems();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
    }

    private void transformItems() {
        if (transformer == null) return;
        boolean h = lm.getOrientation() == LinearLayoutManager.HORIZONTAL;
        float centre = (h ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            float size = h ? c.getWidth() : c.getHeight();
            float mid = h ? (c.getLeft() + c.getRight()) / 2f : (c.getTop() + c.getBottom()) / 2f;
            transformer.transformItem(c, size == 0 ? 0 : (mid - centre) / size);
        }
    }
}
