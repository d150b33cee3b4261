// Stand-in for Android-PickerView's OptionsPickerView: a bottom dialog with a title bar (cancel,
// title, confirm) over two linked android.widget.NumberPicker columns (items, and the sub-items of
// the chosen item); confirm hands the picked indices to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
    private final OptionsPickerBuilder b;
    private List<?> items = Collections.emptyList();
    private List<? extends List<?>> subItems = Collections.emptyList();

    public OptionsPickerView(OptionsPickerBuilder builder) {
        b = builder;
    }

    /**
     * Only two linked columns are taken, while the library also has setPicker forms for one and
     * for three lists.
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        items = options1Items;
        subItems = options2Items;
    }

    /**
     * Always shows a Dialog at the bottom of the screen, whereas the library by default adds its
     * view to the activity's decor view.
     */
    public void show() {
        final Dialog dialog = new Dialog(b.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(b.context);
        bar.setBackgroundColor(b.titleBgColor);
        // Cancel and confirm show the platform's cancel and OK strings rather than the library's
        // own default texts.
        TextView cancel = text(b.context.getString(android.R.string.cancel), b.cancelColor, b.subCalSize);
        TextView title = text(b.title, b.titleColor, b.titleSize);
        TextView submit = text(b.context.getString(android.R.string.ok), b.submitColor, b.subCalSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        final Paint line = new Paint();
        line.setColor(b.dividerColor);
        LinearLayout columns = new LinearLayout(b.context) {
            @Override
            protected void dispatchDraw(Canvas canvas) { // lines around the selected row
                super.dispatchDraw(canvas);
                canvas.drawRect(0, getHeight() / 3f - 1, getWidth(), getHeight() / 3f + 1, line);
                canvas.drawRect(0, getHeight() * 2 / 3f - 1, getWidth(), getHeight() * 2 / 3f + 1, line);
            }
        };
        final NumberPicker p1 = column(columns), p2 = column(columns);
        fill(p1, items, b.option1);
        fill(p2, sub(b.option1), b.option2);
        p1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(p2, sub(newVal), 0);
            }
        });
        root.addView(bar);
        root.addView(columns);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                b.listener.onOptionsSelect(p1.getValue(), p2.getValue(), 0, v);
            }
        });
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView text(String s, int color, int sp) {
        TextView t = new TextView(b.context);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * b.context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private NumberPicker column(LinearLayout columns) {
        NumberPicker p = new NumberPicker(b.context);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        p.setWrapSelectorWheel(false);
        // Centre text colour, content size and divider height are applied only from API 29, as
        // NumberPicker lacks these setters before then; older devices keep the platform look,
        // unlike the library's own wheel.
        if (Build.VERSION.SDK_INT >= 29) {
            p.setTextColor(b.textColorCenter);
            p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize,
                    b.context.getResources().getDisplayMetrics()));
            p.setSelectionDividerHeight(0);
        }
        columns.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    private List<?> sub(int i) {
        return i >= 0 && i < subItems.size() ? subItems.get(i) : Collections.emptyList();
    }

    /** Shows the labels of list (one empty row when it is empty) and selects index, kept in range. */
    private static void fill(NumberPicker p, List<?> list, int index) {
        String[] labels = new String[Math.max(1, list.size())];
        labels[0] = "";
        for (int i = 0; i < list.size(); i++) labels[i] = label(list.get(i));
        p.setDisplayedValues(null);
        p.setMinValue(0);
        p.setMaxValue(labels.length - 1);
        p.setDisplayedValues(labels);
        p.setValue(Math.max(0, Math.min(index, labels.length - 1)));
    }

    /** An item's getPickerViewText() where it has one, else its toString(). */
    private static String label(Object o) {
        try {
            return String.valueOf(o.getClass().getMethod("getPickerViewText").invoke(o));
        } catch (Exception e) {
            return String.valueOf(o);
        }
    }
}
