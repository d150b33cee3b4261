/*
 * Saves, deletes and queries EcgAvgData records through the LiteOrm instance that DbCfgUtil
 * supplies, keyed by a date-and-user id that saving assigns.
 */
package telvemex.lib.wuji.database.ecgData;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.List;

import telvemex.lib.wuji.database.DbCfgUtil;

public class EcgAvgDataDatabaseUtil {
    /**
     * Created as soon as the class is first used, and the constructor fetches LiteOrm at that
     * moment, so DbCfgUtil must already be able to supply it.
     */
    private static final EcgAvgDataDatabaseUtil ourInstance = new EcgAvgDataDatabaseUtil();
    private LiteOrm liteOrm=null;

    private EcgAvgDataDatabaseUtil(){
       liteOrm= DbCfgUtil.getDbCfgUtil().getLiteOrm();
    }

    public static EcgAvgDataDatabaseUtil getInstance() {
        return ourInstance;
    }

    /*保存心电平均数据到数据库*/
    public void saveData(EcgAvgData ecgData){
        LogUtils.e("保存的数据:"+new Gson().toJson(ecgData));
        if (ecgData==null)
            return;
        /*设置数据id*/
        ecgData.setDataId(ecgData.getDate()+"_"+ecgData.getUserId());
        liteOrm.save(ecgData);
    }

    public void saveData(List<EcgAvgData> ecgAvgDataList){
        LogUtils.e("保存的数据集合:"+new Gson().toJson(ecgAvgDataList));
        if (ecgAvgDataList==null||ecgAvgDataList.size()<1)
            return;
        for (EcgAvgData ecgAvgData:ecgAvgDataList){
            saveData(ecgAvgData);
        }
    }

    /*删除心电数据*/
    public void deleteData(String dataId){
      liteOrm.delete(WhereBuilder.create(EcgAvgData.class).where("dataId=?",dataId));
    }

    /*获得该用户的所有数据，按日期降序*/
    public List<EcgAvgData>  getAllByDesc(String userId){
        // Compares date as text, so newest-first order holds only if every date string has the
        // same zero-padded, year-first layout.
        return liteOrm.query(QueryBuilder.create(EcgAvgData.class).where("userId=?",userId).appendOrderDescBy("date"));
    }

    public EcgAvgData getLastData(String userId){
        // Loads all of the user's records and keeps the first, the newest by that order; returns
        // null when the user has none.
        List<EcgAvgData> allData=getAllByDesc(userId);
        if (allData==null||allData.size()<1)
            return null;
        return allData.get(0);
    }

}
