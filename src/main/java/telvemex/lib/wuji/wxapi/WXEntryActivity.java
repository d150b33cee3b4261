/*
 * Receives WeChat SDK callbacks through MyApp.api.handleIntent, which calls onReq or onResp on
 * this activity. Every path ends in finish(), so the screen shows nothing.
 */
package telvemex.lib.wuji.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import telvemex.lib.wuji.MyApp;
import telvemex.lib.wuji.utils.WxLoginUtils;

/**
 * WeChat delivers its answers here. A granted sign-in hands its auth code to WxLoginUtils; a
 * refused, cancelled or failed one reports loginFail. The screen closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK does not handle the intent, no callback will come, so the activity closes
        // itself here.
        if (!MyApp.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery.
        setIntent(intent);
        if (!MyApp.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an auth answer with ERR_OK counts as success. Any other type or error code reaches
        // loginFail, and only when a listener is registered.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WxLoginUtils.getInstance().success(((SendAuth.Resp) resp).code);
        } else if (WxLoginUtils.getInstance().getWxLogin() != null) {
            WxLoginUtils.getInstance().getWxLogin().loginFail();
        }
        finish();
    }
}
