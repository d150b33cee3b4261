// Stand-in for the maker's TitleBar: a title bar view for XML layouts, built in code: a back button on the left
// (closes its activity unless a LeftCallback is set; gone() hides it), the title in the middle, and a right text
// button shown once it has text.
package com.ys.module.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends RelativeLayout {
    public interface LeftCallback {
        void leftClick(View v);
    }

    public interface RightCallback {
        void rightClick(View view);
    }

    private final TextView back, title, right;
    private LeftCallback leftCallback;
    private RightCallback rightCallback;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setMinimumHeight(pad * 3);
        back = add("\u2039", 28, RelativeLayout.ALIGN_PARENT_START, pad);
        title = add("", 18, RelativeLayout.CENTER_IN_PARENT, 0);
        right = add("", 15, RelativeLayout.ALIGN_PARENT_END, pad);
        right.setVisibility(GONE);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftCallback != null) leftCallback.leftClick(v);
                else {
                    Context c = getContext();
                    while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
                    if (c instanceof Activity) ((Activity) c).finish();
                }
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightCallback != null) rightCallback.rightClick(v);
            }
        });
    }

    private TextView add(String text, int sp, int rule, int pad) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setTextSize(sp);
        t.setGravity(Gravity.CENTER);
        t.setPadding(pad, 0, pad, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        if (rule == RelativeLayout.CENTER_IN_PARENT) lp.height = LayoutParams.WRAP_CONTENT;
        addView(t, lp);
        return t;
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setRightBtnText(int resId) {
        right.setText(resId);
        right.setVisibility(VISIBLE);
    }

    public void setCallback(LeftCallback callback) {
        leftCallback = callback;
    }

    public void setRightCallback(RightCallback callback) {
        rightCallback = callback;
    }

    /** Hides the back button (screens that are not left by back, such as a main tab). */
    public void gone() {
        back.setVisibility(GONE);
    }
}
