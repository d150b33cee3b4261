package telvemex.lib.wuji.database;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

/**
 * 数据库配置: opens the app's database once, in MyApp, and hands out its LiteOrm.
 */
public class DbCfgUtil {

    private static final String DB_NAME = "wuji_ecg.db";
    private static DbCfgUtil dbCfgUtil = new DbCfgUtil();
    private LiteOrm liteOrm;

    private DbCfgUtil() {
    }

    public static DbCfgUtil getDbCfgUtil() {
        return dbCfgUtil;
    }

    public void init(Context context) {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(context, DB_NAME);
        }
    }

    /**
     * Null until init has run.
     */
    public LiteOrm getLiteOrm() {
        return liteOrm;
    }
}
