// Stand-in for the QQ sign-in SDK (com.tencent.tauth, not served; a sign-in service, so a plain
// stand-in): login signs the user in at once, with no QQ app or page, and answers onComplete on the
// main looper with an openid that stays the same for this app id on this device (a random id kept in
// SharedPreferences) and a new access token. No result activity is started, so the two result
// hooks have nothing to hand on.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final String appId;
    private final SharedPreferences prefs;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        prefs = context.getSharedPreferences("qq_signin_standin", Context.MODE_PRIVATE);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        String key = "openid_" + appId;
        String openid = prefs.getString(key, null);
        if (openid == null) {
            openid = hex();
            prefs.edit().putString(key, openid).apply();
        }
        final JSONObject answer = new JSONObject();
        try {
            answer.put("openid", openid).put("access_token", hex()).put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static String hex() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
