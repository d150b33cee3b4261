/*
 * Shows a QMUI-styled info dialog with a title, a message and a confirm button that only dismisses
 * it. Both showWithMessage overloads call show() before setting text, because the text views are
 * bound in onCreate on the first show.
 */
package telvemex.lib.wuji.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import telvemex.lib.wuji.R;

public class SimpleInfoDialog extends QMUIDialog{

    private TextView simpleTitleTv,simpleMessageTv;

    public SimpleInfoDialog(Context context) {
        super(context, R.style.QMUI_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple_info);
        simpleTitleTv=findViewById(R.id.simple_title_tv);
        simpleMessageTv=findViewById(R.id.simple_message_tv);
        findViewById(R.id.sureBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void showWithMessage(@StringRes int title,@StringRes int message){
        show();
        simpleTitleTv.setText(title);
        simpleMessageTv.setText(message);
    }

    /**
     * Unlike the resource-id overload, this one adds eight leading spaces to the message as an
     * indent.
     */
    public void showWithMessage(String title,String message){
        show();
        simpleTitleTv.setText(title);
        simpleMessageTv.setText("        "+ message);
    }
}
