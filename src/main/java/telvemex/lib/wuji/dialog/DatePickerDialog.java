/*
 * Date picker dialog with three NumberPickers for year, month and day. Subclasses implement onSure
 * to receive the confirmed date. Every public setter first shows the dialog, so configuring it
 * also displays it. The setYearArr, setMonthArr and setDayArr setters store string arrays, and
 * later selection calls map strings back to picker positions. withYearMonthDay needs all three
 * arrays set first, because setSelect searches them.
 */
package telvemex.lib.wuji.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.views.NumberPicker;

/*************************************************************************
 * 日期选择器
 *************************************************************************/
public abstract class DatePickerDialog extends BaseDialog {

    private TextView title;        //标题
    private NumberPicker np_year;
    private NumberPicker np_month;
    private NumberPicker np_day;
    SimpleDateFormat yyyyMMdd=new SimpleDateFormat("yyyy-MM-dd");


    /**
     * These arrays are null until their setters run. setSelect uses them to turn a chosen string
     * into a picker position.
     */
    private String yearArr[]=null;
    private String monthArr[]=null;
    private String dayArr[]=null;

    public DatePickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int loadDialogLayout() {
        return R.layout.dialog_date_picker;
    }

    @Override
    protected void initThis() {
        title = $View(R.id.title);
        np_year = $View(R.id.np_year);
        np_month = $View(R.id.np_month);
        np_day = $View(R.id.np_day);
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month and day get one added to the picker value, so a month picker at 0 reports
                // 1. The year value is passed on as the picker holds it. onSure runs before the
                // dialog closes.
                onSure(np_year.getValue(),np_month.getValue()+1,np_day.getValue()+1);
                cancel();
            }
        });

    }

    /**
     * These values are picker positions set directly, not strings looked up in the arrays.
     */
    private void showWith(int titleText,int year,int month,int day){
        show();
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        title.setText(titleText);
        np_year.setValue(year);
        np_month.setValue(month);
        np_day.setValue(day);
    }

    /**
     * 设置标题
     */
    public DatePickerDialog setTitleText(int titleRes){
        // Like every setter here, this shows the dialog before touching a view.
        showDialog();
        title.setText(titleRes);
        return this;
    }

    /**
     * 设置年份选择的数据
     */
    public DatePickerDialog setYearArr(ArrayList<String> strList){
        showDialog();
        // The list is copied into an array so that setSelect can compare entries by position
        // later.
        yearArr=strList.toArray(new String[strList.size()]);
        np_year.setDisplayedValues(yearArr);
        return this;
    }

    /**
     * 设置月份选择的数据
     */
    public DatePickerDialog setMonthArr(ArrayList<String> strList){
        showDialog();
        monthArr=strList.toArray(new String[0]);
        np_month.setDisplayedValues(monthArr);
        return this;
    }

    /**
     * 设置日期选择的数据
     */
    public DatePickerDialog setDayArr(ArrayList<String> strList){
        showDialog();
        dayArr=strList.toArray(new String[0]);
        np_day.setDisplayedValues(dayArr);
        return this;
    }

    /**
     * 设置默认选中
     */
    public DatePickerDialog withYearMonthDay(String year,String month,String day){
        showDialog();
        setSelect(year,month,day);
        return this;
    }

    /**
     * 一次性设置所有数据
     * @param yearArr
     * @param monthArr
     * @param dayArr
     */
    public DatePickerDialog setYearMonthDayArr(ArrayList<String> yearArr,ArrayList<String> monthArr,ArrayList<String> dayArr){
        showDialog();
        // Each chained setter shows the dialog again and returns this, so the three arrays are
        // loaded in the order year, month, day.
        return setYearArr(yearArr).setMonthArr(monthArr).setDayArr(dayArr);
    }

    private void showDialog(){
        show();
    }

    /**
     * Does a linear search in each array. The first equal entry's index becomes that picker's
     * value, and a string that is not found leaves the picker unchanged. Example: yearArr
     * {"A","B"} with year "B" sets np_year to 1, and a null target matches nothing.
     */
    private void setSelect(String year,String month,String day){
        for (int i=0;i<yearArr.length;i++){
            LogUtils.e("debug_year==>"+yearArr[i]);
            if (yearArr[i].equals(year)){
                np_year.setValue(i);
                break;
            }
        }

        for (int i=0;i<monthArr.length;i++){
            if (monthArr[i].equals(month)){
                LogUtils.e("debug_month==>"+monthArr[i]);
                np_month.setValue(i);
                break;
            }
        }

        for (int i=0;i<dayArr.length;i++){
            if (dayArr[i].equals(day)){
                LogUtils.e("debug_day==>"+dayArr[i]);
                np_day.setValue(i);
                break;
            }
        }
    }

    /**
     * 响应回调
     */
    public abstract void onSure(int year,int month,int day);

}
