// Stand-in for QMUI's QMUIDialogAction: one button of a QMUIDialog (text, kind, listener told the dialog and the action's index).
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

public class QMUIDialogAction {
    public static final int ACTION_PROP_NEGATIVE = 2;

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }

    private final CharSequence text;
    private final int prop;
    private final ActionListener listener;

    public QMUIDialogAction(CharSequence text, int prop, ActionListener listener) {
        this.text = text;
        this.prop = prop;
        this.listener = listener;
    }

    Button build(Context context, final QMUIDialog dialog, final int index) {
        Button b = new Button(context, null, android.R.attr.buttonBarButtonStyle);
        b.setText(text);
        // Only the negative kind is coloured, with a fixed red rather than QMUI's themed colour.
        if (prop == ACTION_PROP_NEGATIVE) b.setTextColor(0xFFE53935);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(dialog, index);
            }
        });
        return b;
    }
}
