/*
 * Loads a province, city and area hierarchy from the province.json asset on a background thread
 * and shows it in a two-level options picker. initJsonData parses the text with Gson and flattens
 * it into three index-aligned lists. showPicker reads those lists to preselect entries and to turn
 * the chosen positions back into names. The loader thread and the caller of showPicker share these
 * lists, so initData has to finish first. A choice reaches the caller only through the callback
 * given to setCityPickCallback.
 */
package telvemex.lib.wuji.citychoice;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import telvemex.lib.wuji.R;

/**
 *  城市选择帮助类，包含三级联动，需要数据支持，
 *      需要在app初始化的时候调用 CityChoiceHelper.getInstance().initData(context),
 *      在进行城市选择的时候需要注册监听器，以便返回选择的城市
 */
public class CityChoiceHelper {
    private static final CityChoiceHelper ourInstance = new CityChoiceHelper();

    /**
     * The levels line up by index: options2Items.get(p) lists the cities of options1Items.get(p),
     * and options3Items.get(p).get(c) lists the areas of city c.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    public static CityChoiceHelper getInstance() {
        return ourInstance;
    }


    private CityPickCallback cityPickCallback;

    private CityChoiceHelper(){}

    /**
     * Returns at once; the lists fill in later on the new thread, and nothing signals when they
     * are complete.
     */
    public void initData(final Context context){
        new Thread(new Runnable() {
            @Override
            public void run() {
                initJsonData(context);
            }
        }).start();
    }

    void initJsonData(Context context) {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(context,"province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1Items = jsonBean;
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数组越界
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * 将json转成实体
     */
    private ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     *  显示城市选择器
     * @param context 上下文
     * @param option 默认选中的城市 格式 ：“省份-城市”
     */
    public void showPicker(Context context,String option){
        int option1=0,option2=0;
        // Example: "A-B" splits into [A, B] and preselects province A and its city B. "A-" splits
        // into just [A], because split drops trailing empty strings, so only the province is
        // chosen. Names that match nothing fall back to index 0.
        if (option!=null&&!TextUtils.isEmpty(option)&&option.contains("-")){
            String[] cities=option.split("-");
            if (cities.length>1){
                option1=getProvinceIndex(cities[0]);
                option2=getCityIndex(option1,cities[1]);
            }else
            if (cities.length==1){
               option1=getProvinceIndex(cities[0]);
            }
        }



        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String provinceName= "";
                String cityName = "";
                String areaName ="";
                // Maps positions back to names through the index-aligned lists; each guard leaves
                // a name empty instead of indexing into a list with no entries.
                if (options1Items.size()>0){
                 provinceName=options1Items.get(options1).getPickerViewText();
                }
                if (options2Items.size()>0&&options2Items.get(options1).size()>0){
                    cityName = options2Items.get(options1).get(options2);
                }
                 if (options2Items.size()>0&&options3Items.get(options1).size()>0&&
                         options3Items.get(options1).get(options2).size()>0){
                     areaName = options3Items.get(options1)
                             .get(options2).get(options3);
                 }

                if (cityPickCallback!=null){
                    cityPickCallback.onPick(provinceName,cityName);
                }

            }
        })
                .setTitleText(context.getResources().getString(R.string.city_choice))
                .setDividerColor(context.getResources().getColor(R.color.dividerColor))
                .setSubCalSize(14)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setTitleColor(Color.WHITE)
                .setTitleBgColor(context.getResources().getColor(R.color.colorPrimary))
                .setTitleSize(16)
                .setSelectOptions(option1,option2)
                .build();

        // Only the first two levels go to the picker, so the user picks a province and a city and
        // the callback receives just those two names.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    public void setCityPickCallback(CityPickCallback cityPickCallback){
        this.cityPickCallback=cityPickCallback;
    }


    public interface  CityPickCallback{
        void onPick(String province, String city);
    }

    /**
     * Matches ignoring case and returns the first hit. A missing name returns 0, which looks the
     * same as a match on the first province.
     */
    int getProvinceIndex(String province){
        int length=options1Items.size();
        for (int i=0;i<length;i++){
            if (options1Items.get(i).getName().equalsIgnoreCase(province)){
               return i;
            }
        }
        return 0;
    }

    /**
     * Needs options2Items to hold an entry at provinceIndex, so it can only run after the data has
     * loaded; an unmatched city also returns 0.
     */
    int getCityIndex(int provinceIndex,String city){
      List<String> cities=options2Items.get(provinceIndex);
        int length=cities.size();
        for (int i=0;i<length;i++){
            if (cities.get(i).equalsIgnoreCase(city)){
                return i;
            }
        }
        return 0;
    }

}
