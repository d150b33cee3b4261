/*
 * Runs one-time setup when the process starts: it keeps a static reference to itself, loads city
 * data, and creates and registers the WeChat API in the static api field. It then sets up the
 * database, the object store that SharedPrefereceDevice uses, the device SDK and the log flags,
 * and finally swaps in a bundled font.
 */
package telvemex.lib.wuji;

import android.app.Application;
import android.graphics.Typeface;

import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;

import telvemex.lib.wuji.Sharedpreferences.SaveObjectUtils;
import telvemex.lib.wuji.citychoice.CityChoiceHelper;
import telvemex.lib.wuji.database.DbCfgUtil;
import telvemex.runchinaup.core.telveMexSDK;
import telvemex.runchinaup.log.telveMexLog;

public class MyApp extends Application {

    private static MyApp mainApplication; //application应用类
    public static IWXAPI api;
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other setup steps, so that getApplication returns this instance to
        // anything that runs after this point.
        mainApplication = this;
        CityChoiceHelper.getInstance().initData(mainApplication);
        /**
         * 初始化微信
         */
        api = WXAPIFactory.createWXAPI(this, Constans.APP_ID, false);
        api.registerApp(Constans.APP_ID);
        //数据库
        DbCfgUtil.getDbCfgUtil().init(mainApplication);
        SaveObjectUtils.init(this, "local_cfg_xml");
        telveMexSDK.initSDK(this,false);
        setDefaultFont();
        telveMexLog.allowE=true;
        LogUtils.allowE=true;
    }

    private void setDefaultFont(){
        Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/PingFang Regular_0.ttf");
        //利用反射，设置默认
        try
        {
            // Overwrites the static Typeface.MONOSPACE field by reflection, so text drawn with the
            // monospace family uses the asset font; if the field is missing or inaccessible, the
            // stack trace is printed and the default font stays.
            Field field = Typeface.class.getDeclaredField("MONOSPACE");
            field.setAccessible(true);
            field.set(null, typeFace);
        }
        catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @return 获取application
     */
    public static MyApp getApplication() {
        return mainApplication;
    }

}
