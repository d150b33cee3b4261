/*
 * Tests password recovery, and the older LoginActivity and RegisterActivity screens, against the
 * test server, covering both success paths and the order in which each form rejects bad input. A
 * get-code tap makes the server issue a code, which server.lastCode reads back. Each tapToToast
 * call expects the toast produced by one tap, so every check step fixes one field and expects the
 * next message. Success is judged by the next activity started and by what SharePreferenceUser and
 * SharePreferenceLogin hold afterwards.
 */
package telvemex.lib.wuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static telvemex.lib.wuji.SignInTest.account;
import static telvemex.lib.wuji.SignInTest.tab;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import telvemex.lib.wuji.Sharedpreferences.SharePreferenceLogin;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.MainActivity;
import telvemex.lib.wuji.activity.mine.user.ForgetPswdActivity;
import telvemex.lib.wuji.activity.mine.user.LoginActivity;
import telvemex.lib.wuji.activity.mine.user.RegisterActivity;
import telvemex.lib.wuji.activity.mine.user.newUI.LoginWithMultiTypeActivity;
import telvemex.lib.wuji.activity.mine.user.newUI.fragment.LoginWithPwdFragment;
import telvemex.lib.wuji.base.WebViewActivity;

/** Forgot password, the older login and register screens; their input checks. */
public class PasswordAndRegisterTest extends AppTestBase {

    @Test
    public void forgotPasswordThenPasswordSignIn() throws Exception {
        // signIn creates the account and stores its profile locally, so the empty profile after
        // the reset shows that the reset cleared it.
        String phone = signIn().getMobile();
        ForgetPswdActivity act = start(ForgetPswdActivity.class);
        View v = act.getWindow().getDecorView();
        type(v, R.id.et_phone, phone);
        tapToToast(v, R.id.btn_get_code, R.string.code_success_text);
        type(v, R.id.et_code, server.lastCode(phone));
        type(v, R.id.et_password, "newpass1");
        type(v, R.id.et_password_again, "newpass1");
        // A successful reset opens LoginWithMultiTypeActivity and leaves no stored profile behind.
        tapToStart(v, R.id.btn_submit, LoginWithMultiTypeActivity.class);
        assertNull(SharePreferenceUser.readShareMember(act));

        // tab opens the password tab of the multi-type login. Signing in there with the new
        // password fills the stored profile again, under the same number.
        View pwd = tab(start(LoginWithMultiTypeActivity.class), LoginWithPwdFragment.class);
        type(pwd, R.id.login_phone_et, phone);
        type(pwd, R.id.login_pwd_et, "newpass1");
        tapToStart(pwd, R.id.login_with_pwd_btn, MainActivity.class);
        assertEquals(phone, SharePreferenceUser.readShareMember(act).getMobile());
    }

    @Test
    public void forgotPasswordChecks() throws Exception {
        // account registers a number with the password secret12. The steps that follow go in the
        // order the form applies its checks, each one fixing the previous fault.
        String phone = account("secret12");
        View v = start(ForgetPswdActivity.class).getWindow().getDecorView();
        // A new, unregistered number is refused a code with return_not_exist_text.
        type(v, R.id.et_phone, newPhone());
        tapToToast(v, R.id.btn_get_code, R.string.return_not_exist_text);
        // 1380000000 has ten digits, one fewer than the eleven-digit numbers used elsewhere, so
        // the phone check fails before any other field is looked at.
        type(v, R.id.et_phone, "1380000000");
        tapToToast(v, R.id.btn_submit, R.string.input_vaild_phone_text);
        type(v, R.id.et_phone, phone);
        tapToToast(v, R.id.btn_submit, R.string.input_code_text);
        type(v, R.id.et_code, "123456");
        // A five-character password gives one message, and a 17-character confirmation gives
        // another. "newpass1" and "newpass2" are both valid lengths but do not match.
        type(v, R.id.et_password, "12345");
        tapToToast(v, R.id.btn_submit, R.string.input_vaild_old_pswd_text);
        type(v, R.id.et_password, "newpass1");
        type(v, R.id.et_password_again, "12345678901234567");
        tapToToast(v, R.id.btn_submit, R.string.input_vaild_old_pswd2_text);
        type(v, R.id.et_password_again, "newpass2");
        tapToToast(v, R.id.btn_submit, R.string.input_pswd_disagree_text);
        type(v, R.id.et_password_again, "newpass1");
        // Once every field passes, the made-up code 123456 leads to return_code_text, and no
        // activity is started.
        tapToToast(v, R.id.btn_submit, R.string.return_code_text);
        assertNull(nextStarted());
    }

    @Test
    public void registerOnOlderScreensThenSignIn() {
        LoginActivity login = start(LoginActivity.class);
        View lv = login.getWindow().getDecorView();
        // Joining the two fields gives the empty string, so both fields start empty.
        assertEquals("", text(login, R.id.et_phone) + text(login, R.id.et_password));
        tapToStart(lv, R.id.tv_forget_password, ForgetPswdActivity.class);
        // The intent from the register link is kept and used to start RegisterActivity, as the
        // system would start it.
        Intent next = tapToStart(lv, R.id.tv_register, RegisterActivity.class);
        RegisterActivity reg = start(RegisterActivity.class, next);
        View v = reg.getWindow().getDecorView();
        Intent page = tapToStart(v, R.id.tv_register_agreement, WebViewActivity.class);
        assertEquals(str(R.string.register_agreement_text), page.getStringExtra("title"));
        // Only the part after the last slash is compared, so the check needs agreement.html
        // whatever host the URL has.
        assertEquals("agreement.html", page.getStringExtra("url").replaceAll(".*/", ""));
        String phone = newPhone();
        type(v, R.id.et_phone, phone);
        tapToToast(v, R.id.btn_get_code, R.string.code_success_text);
        type(v, R.id.et_code, server.lastCode(phone));
        type(v, R.id.et_password, "secret12");
        type(v, R.id.et_config_password, "secret12");
        // Registering goes straight to MainActivity, and both the profile and the login name are
        // stored under the new number.
        tapToStart(v, R.id.btn_register, MainActivity.class);
        assertEquals(phone, SharePreferenceUser.readShareMember(reg).getMobile());
        assertEquals(phone, SharePreferenceLogin.readShareMember(reg).getLoginName());

        // After the profile is cleared, the first LoginActivity, still reachable through lv, signs
        // in with the password just registered.
        SharePreferenceUser.clearAll(reg);
        type(lv, R.id.et_phone, phone);
        type(lv, R.id.et_password, "secret12");
        tapToStart(lv, R.id.btn_login, MainActivity.class);
        assertEquals(phone, SharePreferenceUser.readShareMember(reg).getMobile());
        // signed in before: the screen goes straight on to the main screen
        assertTrue(start(LoginActivity.class).isFinishing());
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void olderScreensChecks() throws Exception {
        View lv = start(LoginActivity.class).getWindow().getDecorView();
        // 23800000000 has eleven digits but is still refused, so the phone check looks at more
        // than length.
        type(lv, R.id.et_phone, "23800000000");
        tapToToast(lv, R.id.btn_login, R.string.input_vaild_phone_text);
        type(lv, R.id.et_phone, newPhone());
        // A five-character password padded with spaces gets input_pswd_text.
        type(lv, R.id.et_password, " 12345 ");
        tapToToast(lv, R.id.btn_login, R.string.input_pswd_text);

        String taken = account("secret12");
        View v = start(RegisterActivity.class).getWindow().getDecorView();
        type(v, R.id.et_phone, taken);
        // A number that is already registered is refused a code with return_exist_text.
        tapToToast(v, R.id.btn_get_code, R.string.return_exist_text);
        type(v, R.id.et_phone, "1380000000");
        tapToToast(v, R.id.btn_register, R.string.input_vaild_phone_text);
        type(v, R.id.et_phone, newPhone());
        tapToToast(v, R.id.btn_register, R.string.input_code_text);
        type(v, R.id.et_code, "123456");
        // A 17-character password fails with input_pswd_text. A five-character confirmation then
        // fails with input_pswd2_text, and two valid lengths that differ fail with
        // input_pswd_disagree_text.
        type(v, R.id.et_password, "12345678901234567");
        tapToToast(v, R.id.btn_register, R.string.input_pswd_text);
        type(v, R.id.et_password, "secret12");
        type(v, R.id.et_config_password, "12345");
        tapToToast(v, R.id.btn_register, R.string.input_pswd2_text);
        type(v, R.id.et_config_password, "secret13");
        tapToToast(v, R.id.btn_register, R.string.input_pswd_disagree_text);
        // No check step started an activity.
        assertNull(nextStarted());
    }
}
