/*
 * Keeps the current user's UserInfoDTO in the shared private preferences file under the key user,
 * separate from the login and step-target entries. Saving serializes the object and stores it as
 * Base64 text; reading decodes that text back into a UserInfoDTO, or returns null when no entry
 * exists.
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
import telvemex.lib.wuji.net.dto.UserInfoDTO;

/**
 * 用来保存用户的信息
 */

public class SharePreferenceUser {

    public static UserInfoDTO readShareMember(Context context) {
        SharedPreferences userPreference = context.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, context.MODE_PRIVATE);
        String memberBase64 = userPreference.getString("user", "");
        if (memberBase64 == "") {
            return null;
        }
        UserInfoDTO member = null;
        byte[] base64Bytes = Base64.decodeBase64(memberBase64.getBytes());
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = null;
        // Bad Base64 data, stored bytes that no longer match the UserInfoDTO class, and a missing
        // class all end here with a printed stack trace and a null result.
        try {
            ois = new ObjectInputStream(bais);
            try {
                member = (UserInfoDTO) ois.readObject();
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

    public static void saveShareMember(Context context, UserInfoDTO member) {
        SharedPreferences userPreference = context.getSharedPreferences(Constans.SHAREDPREFERENCES_FILENAME, context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(member);
            String memberBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
            SharedPreferences.Editor editor = userPreference.edit();
            editor.putString("user", memberBase64);
            // commit blocks until the write finishes; a second save simply replaces the previous
            // user under the same key.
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
        // Stores a serialized null instead of deleting the key, and readShareMember then returns
        // it as null.
        saveShareMember(context, null);
    }

}
