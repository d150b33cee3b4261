package telvemex.lib.wuji.Sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps objects as JSON in one SharedPreferences file, named in init. A null object is stored as
 * "null" and reads back as null.
 */
public class SaveObjectUtils {

    private static SharedPreferences sp;

    public static void init(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void setObject(String key, Object object) {
        sp.edit().putString(key, new Gson().toJson(object)).commit();
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, clazz);
    }
}
