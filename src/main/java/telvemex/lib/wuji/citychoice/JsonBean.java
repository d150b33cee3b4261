package telvemex.lib.wuji.citychoice;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One province of assets/province.json: {"name": ..., "city": [{"name": ..., "area": [...]}]}.
 */
public class JsonBean {

    private String name;
    @SerializedName("city")
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * The text the picker shows for this province.
     */
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
