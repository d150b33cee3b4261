// Stand-in for QMUI's QMUITipDialog: a small dark box with an icon for its type (spinner, tick, cross, "i") and a tip word.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context context;
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            int pad = QMUIDisplayHelper.dp2px(context, 16);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setMinimumWidth(QMUIDisplayHelper.dp2px(context, 120));
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xE0333333);
            bg.setCornerRadius(pad / 2f);
            box.setBackground(bg);
            // Plain views stand in for QMUI's loading view and icon images: a ProgressBar, or a
            // coloured text glyph for success, fail and info; any other type shows no icon.
            if (iconType == ICON_TYPE_LOADING) {
                box.addView(new ProgressBar(context));
            } else if (iconType >= ICON_TYPE_SUCCESS && iconType <= ICON_TYPE_INFO) {
                TextView icon = new TextView(context);
                icon.setText(iconType == ICON_TYPE_SUCCESS ? "\u2714" : iconType == ICON_TYPE_FAIL ? "\u2716" : "i");
                icon.setTextColor(iconType == ICON_TYPE_SUCCESS ? 0xFF4CAF50 : iconType == ICON_TYPE_FAIL ? 0xFFF44336 : 0xFF64B5F6);
                icon.setTextSize(32);
                box.addView(icon);
            }
            if (!TextUtils.isEmpty(tipWord)) {
                TextView t = new TextView(context);
                t.setText(tipWord);
                t.setTextColor(0xFFFFFFFF);
                t.setTextSize(14);
                t.setGravity(Gravity.CENTER);
                box.addView(t);
            }
            dialog.setContentView(box);
            return dialog;
        }
    }
}
