/*
 * Shows a QMUI-styled dialog with a range view and a confirm button that only dismisses it.
 * Callers open it through showWithValue, which applies the value to the range view after the
 * dialog is shown.
 */
package telvemex.lib.wuji.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.views.RangeView;

public class AutonomicNerveDIalog extends QMUIDialog{

    private RangeView rangeView;

    public AutonomicNerveDIalog(Context context) {
        super(context, R.style.QMUI_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_autonomic_nerve);
        rangeView=findViewById(R.id.rangeView);
        findViewById(R.id.sureBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * show() must come first because onCreate runs on the first show, and only then is rangeView
     * bound; updating before that would use a null field.
     */
    public void showWithValue(float value){
        show();
        rangeView.updateValue(value);
    }
}
