/*
 * Confirm-and-cancel dialog base. It shows a tip with two buttons, and each button closes the
 * dialog before calling the subclass's onSure or onCancel hook. The back key and outside touches
 * are disabled, so the user can leave only through a button. The showTipss overloads call show()
 * before setting text, since the views are found in onCreate.
 */
package telvemex.lib.wuji.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import telvemex.lib.wuji.R;

/*************************************************************************
 * 确定和取消的对话框
 *************************************************************************/
public abstract class SureDialog extends Dialog {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_4_sure);

        tips= (TextView) findViewById(R.id.tips);
        setCancelable(false);//点击空白处不隐藏
        setCanceledOnTouchOutside(false);

        ok= (Button) findViewById(R.id.okDone);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs first, so any cancel listener fires for the OK button as well, and
                // then onSure runs.
                cancel();
                onSure();
            }
        });
        cancel= (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                // The qualified call targets this dialog's overridable hook, whose default does
                // nothing.
                SureDialog.this.onCancel();
            }
        });

    }


    private TextView tips;
    private Button cancel;
    private Button ok;




    public SureDialog(Context context) {
        // This constructor uses the dialog_style theme by default.
        super(context, R.style.dialog_style);
    }

    public SureDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SureDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * 按钮成功回调
     */
    protected abstract void onSure();

    /**
     * 按钮取消回调
     */
    public void onCancel(){}

    /**
     * Shows the dialog, then sets the tip and both button labels from strings. It returns this so
     * further calls can be chained.
     */
    public SureDialog showTipss(String tip,String cancel,String sure){
        show();
        this.cancel.setText(cancel);
        this.ok.setText(sure);
        tips.setText(tip);
        return this;
    }

    public SureDialog showTipss(int tip,int cancel,int sure){
        show();
        this.cancel.setText(cancel);
        this.ok.setText(sure);
        tips.setText(tip);
        return this;
    }

    /**
     * 设置提示字
     */
    public SureDialog showTipss(int rid){
        // Sets only the tip, so the button labels keep whatever the layout or an earlier showTipss
        // gave them.
        show();
        tips.setText(rid);
        return this;
    }

}
