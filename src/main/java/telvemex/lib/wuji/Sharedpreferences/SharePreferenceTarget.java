/*
 * Stores the step goal as a string in the same private preferences file, under the key steptarget,
 * using Java serialization plus Base64 in the same way as the login store. Reads fall back to
 * "10000" when no entry exists or when decoding fails.
 */
package telvemex.lib.wuji.Sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

import telvemex.lib.wuji.Constans;

/**
 * 用来保存步数目标
 */

public class SharePreferenceTarget {

    public static String readShareMember(Context context) {
        SharedPreferences userPreference = context.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, context.MODE_PRIVATE);
        String memberBase64 = userPreference.getString("steptarget", "");
        if (memberBase64 == "") {
            return "10000";
        }
        // The default survives any exception below: a corrupt entry or an unknown class still
        // yields "10000".
        String member = "10000";
        byte[] base64Bytes = Base64.decodeBase64(memberBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            try {
                member = (String) ois.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return member;
    }

    /**
     * 保存Object对象
     */

    public static void saveShareMember(Context context, String member) {
        SharedPreferences userPreference = context.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // The value is not checked, so any text is stored as given, including an empty string
            // or a non-number; a later read returns that same text.
            oos.writeObject(member);
            String memberBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = userPreference.edit();
            editor.putString("steptarget", memberBase64);
            editor.commit();
            Log.e("taa", "保存成功");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有
     */

    public static void clearAll(Context context) {
        // Writes a serialized null rather than removing the key, so readShareMember returns null
        // afterwards, not "10000".
        saveShareMember(context, null);
    }

}
