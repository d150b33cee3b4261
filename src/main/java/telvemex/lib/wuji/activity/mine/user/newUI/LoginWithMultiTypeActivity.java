/*
 * Login screen with two in-app login fragments on swipeable tabs, plus third-party login through
 * WeChat and QQ. Both third-party paths end in thiredLogin. WeChat reports back through the
 * WxLoginUtils singleton callback registered in init, and QQ through iUiListener, which
 * onActivityResult feeds. thiredLogin sends the openId, login type and device IMEI to the server,
 * and on success stores the user, closes collected activities and opens MainActivity.
 */
package telvemex.lib.wuji.activity.mine.user.newUI;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.AppUtils;
import com.ys.module.view.MyViewPager;

import java.util.ArrayList;

import telvemex.lib.wuji.MyApp;
import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.LocalWebViewActivity;
import telvemex.lib.wuji.activity.MainActivity;
import telvemex.lib.wuji.activity.mine.user.ThiredDTO;
import telvemex.lib.wuji.activity.mine.user.newUI.fragment.LoginWithPhoneFragment;
import telvemex.lib.wuji.activity.mine.user.newUI.fragment.LoginWithPwdFragment;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.enums.LoginTypeEnum;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;
import telvemex.lib.wuji.net.http.ReturnCodeType;
import telvemex.lib.wuji.net.param.ThiredLoginParam;
import telvemex.lib.wuji.utils.WxLoginUtils;

public class LoginWithMultiTypeActivity extends BaseActivity {
    @BindView(R.id.login_viewpager)
    MyViewPager viewPager;
    @BindView(R.id.rvpIndicator)
    SlidingTabLayout slidingTabLayout = null;
    private LoginWithPhoneFragment loginWithPhoneFragment = null;
    private LoginWithPwdFragment loginWithPwdFragment = null;
    /**
     * Fragment list handed to the tab layout; its order must match the tab name array, phone login
     * first and password login second.
     */
    private ArrayList<Fragment> listFragment = new ArrayList<>();

    @Override
    protected void init() {
        // Clearing first keeps the list at exactly two entries if init runs again, and the null
        // checks reuse existing fragment instances instead of creating new ones.
        listFragment.clear();
        if (loginWithPhoneFragment == null) loginWithPhoneFragment = new LoginWithPhoneFragment();
        listFragment.add(loginWithPhoneFragment);
        if (loginWithPwdFragment == null) loginWithPwdFragment = new LoginWithPwdFragment();
        listFragment.add(loginWithPwdFragment);
        String[] tabNames = getResources().getStringArray(R.array.leftright_fragment_login_register_arr);
        slidingTabLayout.setViewPager(viewPager, tabNames, this, listFragment);
        WxLoginUtils.getInstance().setWxLogin(new WxLoginUtils.WxLogin() {
            @Override
            public void loginSuccess(final String openId) {
                // Posted with runOnUiThread so thiredLogin, and the screens it starts, run on the
                // UI thread whatever thread WxLoginUtils calls from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        thiredLogin(openId, LoginTypeEnum.WX);
                    }
                });
            }

            @Override
            public void loginFail() {

            }
        });
    }

    @OnClick({R.id.login_by_wechat_iv, R.id.login_by_qq_iv, R.id.login_by_weibo_iv, R.id.vip_protocol_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.login_by_wechat_iv:
                wxAuthenticate();
                break;
            case R.id.login_by_qq_iv:
                qqLogin();
                break;
            case R.id.vip_protocol_tv:
                showActivity(LocalWebViewActivity.class);
                break;

        }
    }

    /**
     * Sends an authorization request through the shared MyApp.api with scope snsapi_userinfo;
     * nothing here reads the response, and the WxLoginUtils callback from init is the only path
     * back into this class.
     */
    private void wxAuthenticate() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login_test";
        MyApp.api.sendReq(req);
    }

    private void qqLogin() {
        String APP_ID = "YOUR_QQ_APP_ID";
        // A new Tencent instance is created on every click, and its login result is delivered to
        // iUiListener, including through onActivityResult.
        Tencent mTencent = Tencent.createInstance(APP_ID, getApplicationContext());
        mTencent.login(this, "all", iUiListener);
    }

    /**
     * Serves both WeChat and QQ: the request carries the openId, the login type and the device
     * IMEI, and only the type tells the two apart.
     */
    private void thiredLogin(final String openId, final LoginTypeEnum loginType) {
        ThiredLoginParam param = new ThiredLoginParam();
        param.loginDevice = AppUtils.getIMEI(this);
        param.loginType = loginType;
        param.openId = openId;
        getHttp().thriedLogin(param, new RequestListener<DataMessageDTO<UserInfoDTO>>() {
            @Override
            public void onSuccess(DataMessageDTO<UserInfoDTO> entity) {
                SharePreferenceUser.saveShareMember(LoginWithMultiTypeActivity.this, entity.getData());
                // Stored user data is saved first, then collected activities are closed before
                // MainActivity is started from this activity.
                ActivityCollectorUtils.finishAll();
                showActivity(MainActivity.class);
            }

            @Override
            public boolean onError(ReturnCodeType returnCode, DataMessageDTO<UserInfoDTO> entity) {
                // A FORBIDDEN code shows its own toast and returns false; every other code is left
                // to the default handling in RequestListener.
                if (returnCode == ReturnCodeType.FORBIDDEN) {
                    ToastTool.showNormalShort(LoginWithMultiTypeActivity.this, R.string.forbidden_text);
                } else {
                    return super.onError(returnCode, entity);
                }
                return false;
            }
        });
    }

    IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            LogUtils.e("-------------onComplete");
            // The QQ result object's string form is parsed as JSON into ThiredDTO, and only its
            // openid is passed on.
            ThiredDTO thirdDto = new Gson().fromJson(o.toString(), ThiredDTO.class);
            thiredLogin(thirdDto.getOpenid(), LoginTypeEnum.QQ);
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.e("-------------" + uiError.toString());
        }

        @Override
        public void onCancel() {
            LogUtils.e("-------------onCancel");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the general forwarding call and, for the matching request code, handleResultData
        // are given iUiListener, so the QQ result reaches onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
        LogUtils.e("requestCode" + requestCode + "resultCode" + resultCode);
        // request code of the QQ SDK result
        if (requestCode == 10100) {
            Tencent.handleResultData(data, iUiListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is an inner class that holds this activity, so clearing it stops the
        // singleton from keeping the destroyed activity.
        WxLoginUtils.getInstance().setWxLogin(null);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_multi_login_type_layout;
    }
}
