// Stand-in for the QQ sign-in SDK's result listener (com.tencent.tauth, not served).
package com.tencent.tauth;

public interface IUiListener {
    /** o is an org.json.JSONObject: openid, access_token, expires_in. */
    void onComplete(Object o);

    void onError(UiError uiError);

    void onCancel();
}
