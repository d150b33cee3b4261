/*
 * Exercises the login screen's phone-code and password tabs, QQ and WeChat sign-in and the
 * agreement link against the test server. tab() finds a tab's view among the attached fragments,
 * account() registers a password account through the server endpoints, and wechatAnswer() builds
 * the intent handed to the WeChat entry activity. Successful paths end at MainActivity with a
 * stored user token; bad input must show the matching toast and start nothing.
 */
package telvemex.lib.wuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.ys.module.encrypt.Md5AES;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import telvemex.lib.wuji.Sharedpreferences.SharePreferenceLogin;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.LocalWebViewActivity;
import telvemex.lib.wuji.activity.MainActivity;
import telvemex.lib.wuji.activity.mine.user.ForgetPswdActivity;
import telvemex.lib.wuji.activity.mine.user.newUI.LoginWithMultiTypeActivity;
import telvemex.lib.wuji.activity.mine.user.newUI.fragment.LoginWithPhoneFragment;
import telvemex.lib.wuji.activity.mine.user.newUI.fragment.LoginWithPwdFragment;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.wxapi.WXEntryActivity;

/** Code sign-in, password sign-in, QQ, WeChat, the agreement; the sign-in screens' input checks. */
public class SignInTest extends AppTestBase {

    /** The root view of the login screen's tab of that class. */
    static View tab(FragmentActivity act, Class<? extends Fragment> cls) {
        // Lets the fragments attach before they are searched.
        idle(100);
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            // The first fragment of the requested class wins, and its view is the tab's root.
            if (cls.isInstance(f)) return f.getView();
        }
        // Fails the test instead of returning null when no such tab is attached.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A phone account with this password, registered on the server as another device would. */
    static String account(String password) throws Exception {
        String phone = newPhone();
        // Requesting a REGISTER code first lets lastCode supply it to the register call; the
        // password is digested as the app would send it.
        post("api/member/sendSmsCode.v1", "mobileOrEmail", phone, "type", "REGISTER");
        post("api/member/register.v1", "mobileOrEmail", phone, "smsCode", server.lastCode(phone),
                "password", Md5AES.encryption(password));
        return phone;
    }

    @Test
    public void signInWithPhoneCodeKeepsPhone() {
        LoginWithMultiTypeActivity act = start(LoginWithMultiTypeActivity.class);
        View v = tab(act, LoginWithPhoneFragment.class);
        String phone = newPhone();
        // Ten digits, the phone minus its first digit, leave the code button unclickable; the full
        // number makes it clickable.
        type(v, R.id.login_phone_et, phone.substring(1));
        assertFalse(v.findViewById(R.id.get_code_btn).isClickable());
        type(v, R.id.login_phone_et, phone);
        assertTrue(v.findViewById(R.id.get_code_btn).isClickable());
        tapToToast(v, R.id.get_code_btn, R.string.code_success_text);
        // Once a code is sent the button is disabled.
        assertFalse(v.findViewById(R.id.get_code_btn).isEnabled());
        type(v, R.id.login_phone_code_et, server.lastCode(phone));
        tapToStart(v, R.id.login_btn, MainActivity.class);
        assertTrue(act.isFinishing());
        UserInfoDTO user = SharePreferenceUser.readShareMember(act);
        assertEquals(phone, user.getMobile());
        assertNotNull(user.getToken());

        // A fresh login screen pre-fills both tabs with the last phone that signed in.
        LoginWithMultiTypeActivity again = start(LoginWithMultiTypeActivity.class);
        assertEquals(phone, ((TextView) tab(again, LoginWithPhoneFragment.class).findViewById(R.id.login_phone_et)).getText().toString());
        assertEquals(phone, ((TextView) tab(again, LoginWithPwdFragment.class).findViewById(R.id.login_phone_et)).getText().toString());
    }

    @Test
    public void phoneCodeChecks() {
        View v = tab(start(LoginWithMultiTypeActivity.class), LoginWithPhoneFragment.class);
        String phone = newPhone();
        // 12800000000 has eleven digits but is still rejected as a phone by both buttons, and the
        // server records no code for it.
        type(v, R.id.login_phone_et, "12800000000");
        tapToToast(v, R.id.get_code_btn, R.string.input_vaild_phone_text);
        tapToToast(v, R.id.login_btn, R.string.input_vaild_phone_text);
        type(v, R.id.login_phone_et, phone);
        // A blank code gives input_code_text and five digits plus a space give input_code_len_6;
        // six letters reach the server and come back as return_code_text.
        type(v, R.id.login_phone_code_et, "  ");
        tapToToast(v, R.id.login_btn, R.string.input_code_text);
        type(v, R.id.login_phone_code_et, "12345 ");
        tapToToast(v, R.id.login_btn, R.string.input_code_len_6);
        assertNull(server.lastCode("12800000000"));
        type(v, R.id.login_phone_code_et, "abcdef");
        tapToToast(v, R.id.login_btn, R.string.return_code_text);
        assertNull(nextStarted());
        assertNull(SharePreferenceUser.readShareMember(v.getContext()));
    }

    @Test
    public void signInWithPasswordAndForgotPassword() throws Exception {
        String phone = account("secret12");
        LoginWithMultiTypeActivity act = start(LoginWithMultiTypeActivity.class);
        View v = tab(act, LoginWithPwdFragment.class);
        // Forgot password is tapped first; sign-in then continues on the same tab.
        tapToStart(v, R.id.forget_pwd_tv, ForgetPswdActivity.class);
        type(v, R.id.login_phone_et, phone);
        // Sign-in is expected to succeed with spaces around the password.
        type(v, R.id.login_pwd_et, " secret12 ");
        tapToStart(v, R.id.login_with_pwd_btn, MainActivity.class);
        assertEquals(phone, SharePreferenceUser.readShareMember(act).getMobile());
        assertEquals(phone, SharePreferenceLogin.readShareMember(act).getLoginName());
    }

    @Test
    public void passwordChecks() throws Exception {
        String phone = account("secret12");
        View v = tab(start(LoginWithMultiTypeActivity.class), LoginWithPwdFragment.class);
        // Ten digits fail the phone check before the password is looked at.
        type(v, R.id.login_phone_et, "1380000000");
        type(v, R.id.login_pwd_et, "secret12");
        tapToToast(v, R.id.login_with_pwd_btn, R.string.input_vaild_phone_text);
        type(v, R.id.login_phone_et, phone);
        // Empty, five digits wrapped in spaces, and 17 characters all get input_pswd_text.
        for (String bad : new String[]{"", " 12345 ", "12345678901234567"}) {
            type(v, R.id.login_pwd_et, bad);
            tapToToast(v, R.id.login_with_pwd_btn, R.string.input_pswd_text);
        }
        type(v, R.id.login_pwd_et, "secret13");
        // A well-formed wrong password and an unregistered number are both refused by the server,
        // each with its own toast.
        tapToToast(v, R.id.login_with_pwd_btn, R.string.return_pswd_error_error);
        type(v, R.id.login_phone_et, newPhone());
        tapToToast(v, R.id.login_with_pwd_btn, R.string.return_not_exist_text);
        assertNull(nextStarted());
    }

    @Test
    public void signInWithQQ() {
        LoginWithMultiTypeActivity act = start(LoginWithMultiTypeActivity.class);
        // The QQ path reaches MainActivity and stores a token without any answer being injected
        // here.
        tapToStart(act.getWindow().getDecorView(), R.id.login_by_qq_iv, MainActivity.class);
        assertNotNull(SharePreferenceUser.readShareMember(act).getToken());
    }

    /** The answer WeChat delivers to the app's entry activity, as the SDK reads it. */
    static Intent wechatAnswer(int errCode, String code) {
        // The auth response is written into a bundle through the SDK's own toBundle, so the entry
        // activity reads the same fields back.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "login_test";
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The same content, ver and pkg values are passed both as extras and to the checksum call,
        // so they must stay in step.
        String content = "weixin://sendresp?appid=" + Constans.APP_ID;
        int ver = 0x28000000;
        String pkg = "com.tencent.mm";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", ver)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, ver, pkg))
                .putExtra("_wxapi_command_type", 1);
    }

    @Test
    public void signInWithWeChat() {
        LoginWithMultiTypeActivity act = start(LoginWithMultiTypeActivity.class);
        tapToStart(act.getWindow().getDecorView(), R.id.login_by_wechat_iv, null);
        // A cancelled answer closes the entry activity and, after idling, starts no screen.
        WXEntryActivity cancelled = start(WXEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertTrue(cancelled.isFinishing());
        idle(500);
        assertNull(nextStarted());
        // An OK answer with a code also finishes the entry activity; sign-in completes afterwards,
        // so the test polls for the next started activity.
        assertTrue(start(WXEntryActivity.class, wechatAnswer(BaseResp.ErrCode.ERR_OK, "wx-code-1")).isFinishing());
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertNotNull(SharePreferenceUser.readShareMember(act).getToken());
    }

    @Test
    public void agreementOpensLocalPage() throws Exception {
        LoginWithMultiTypeActivity act = start(LoginWithMultiTypeActivity.class);
        Intent next = tapToStart(act.getWindow().getDecorView(), R.id.vip_protocol_tv, LocalWebViewActivity.class);
        LocalWebViewActivity page = start(LocalWebViewActivity.class, next);
        WebView web = page.findViewById(R.id.wb_content);
        // The agreement is a bundled asset loaded by file URL, and that asset must not be empty.
        assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(page.getAssets().open("agreement.html").available() > 0);
    }
}
