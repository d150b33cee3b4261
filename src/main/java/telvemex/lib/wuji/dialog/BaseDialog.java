package telvemex.lib.wuji.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import telvemex.lib.wuji.R;

/*************************************************************************
 * 对话框基类: the layout is set and initThis runs on the first show(), so a subclass's views
 * exist only after show() has been called.
 *************************************************************************/
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(loadDialogLayout());
        initThis();
    }

    protected <T extends View> T $View(int id) {
        return findViewById(id);
    }

    protected abstract int loadDialogLayout();

    protected abstract void initThis();
}
