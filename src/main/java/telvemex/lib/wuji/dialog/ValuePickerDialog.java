/*
 * Single-column picker dialog whose subclasses receive the chosen position through onSure when the
 * confirm button is pressed. setValueArr loads string options and preselects one of them by its
 * text. showWith sets a position directly.
 */
package telvemex.lib.wuji.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.views.NumberPicker;

/*************************************************************************
 * 数字选择
 *************************************************************************/
public abstract class ValuePickerDialog extends BaseDialog {

    private TextView title;        //标题
    private NumberPicker np_value;

    public ValuePickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int loadDialogLayout() {
        return R.layout.dialog_value_picker;
    }

    @Override
    protected void initThis() {
        title = $View(R.id.title);
        np_value = $View(R.id.np_value);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is an index into the list given to setValueArr, not the string itself.
                // onSure runs before the dialog closes.
                onSure(np_value.getValue());
                cancel();
            }
        });
    }


    public void showWith(@StringRes int titleText, int value){
        show();
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        title.setText(titleText);
        np_value.setValue(value);
    }

    /**
     * 设置标题
     */
    public ValuePickerDialog setTitleText(@StringRes int title){
        // Unlike showWith, this does not show the dialog before setting the title.
        this.title.setText(title);
        return this;
    }

    /**
     * 设置数据
     */
    public ValuePickerDialog setValueArr(ArrayList<String> strList,String selected){
        np_value.setDisplayedValues( strList.toArray(new String[0]));
        np_value.setMinValue(0);
        // The range is 0 to size-1, so the picker value is a list index. Three items give 0 to 2,
        // and an empty list gives a maximum of -1.
        np_value.setMaxValue(strList.size()-1);

        initSelect(selected);
        return this;
    }

    /**
     * Matches by displayed text, and the first equal entry wins. If there is no match, the current
     * value stays. selected must not be null, because equals is called on it.
     */
    void initSelect(String selected){
        final String arrs[]=this.np_value.getDisplayedValues();
        for (int i=0;i<arrs.length;i++){
            if (selected.equals(arrs[i])){
                this.np_value.setValue(i);
                break;
            }
        }
    }

    /**
     * Returns this so it can end a chain of setup calls.
     */
    public ValuePickerDialog showDialog(){
        show();
        return this;
    }

    /**
     * 响应回调
     */
    public abstract void onSure(int value);

}
