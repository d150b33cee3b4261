/*
 * Drives the settings screen and the screens it opens against the test server, then checks the UI
 * together with what the server and shared preferences hold afterwards. dialogView reads the
 * latest QMUI dialog's views by position, setPassword sets a password directly through the
 * server's SMS-code endpoints, and loginCode probes which password the server now accepts. The
 * update-check test changes fields on the shared server object and restores them in a finally
 * block, so later tests see the defaults. The last test round-trips each preference store through
 * save, read and clear.
 */
package telvemex.lib.wuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ys.module.encrypt.Md5AES;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import telvemex.lib.wuji.Sharedpreferences.LoginInfo;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceLogin;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceTarget;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.Sharedpreferences.SharedPrefereceDevice;
import telvemex.lib.wuji.activity.mine.user.AlterEditActivity;
import telvemex.lib.wuji.activity.mine.user.AlterPswdActivity;
import telvemex.lib.wuji.activity.mine.user.ResetPswdActivity;
import telvemex.lib.wuji.activity.mine.user.newUI.LoginWithMultiTypeActivity;
import telvemex.lib.wuji.base.WebViewActivity;
import telvemex.lib.wuji.debug.DebugActivity;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.setting.ChangePhoneStep1Activity;
import telvemex.lib.wuji.setting.ChangePhoneStep2Activity;
import telvemex.lib.wuji.setting.SettingActivity;
import telvemex.runchinaup.device.BleDevice;

/** Settings, change phone, change password, update check, web page, debug screen; the prefs round trips. */
public class SettingsTest extends AppTestBase {

    /** The latest QMUI dialog's views: title, message, then the action buttons in order. */
    private static View dialogView(int i) {
        // Goes from the content view to its first child as the dialog root; the layout assumed is
        // title at index 0, message at 1 and the button bar at 2.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup bar = (ViewGroup) root.getChildAt(2);
        // Indexes 0 and 1 give the title and message; 2 and up map into the bar, so dialogView(3)
        // is the bar's second child, and getChildAt gives null past the end, which the
        // forced-update check relies on.
        return i < 2 ? root.getChildAt(i) : bar.getChildAt(i - 2);
    }

    /** Sets a password for the account by SMS code, straight at the server, digested as the app sends it. */
    private static void setPassword(String phone, String password) throws Exception {
        // The code must be requested first so lastCode can supply it to the update call; the
        // password goes through Md5AES so it matches what the app itself sends.
        post("api/member/sendSmsCode.v1", "mobileOrEmail", phone, "type", "ALTERPSWD");
        post("api/member/updatePasswordBySmsCode.v1", "mobileOrEmail", phone, "password", Md5AES.encryption(password),
                "smsCode", server.lastCode(phone));
    }

    /**
     * Returns the code field of a password login's JSON answer; these tests expect 200 when the
     * server accepts that password.
     */
    private static int loginCode(String phone, String password) throws Exception {
        return new JsonParser().parse(post("api/member/login.v1", "account", phone, "password", Md5AES.encryption(password)))
                .getAsJsonObject().get("code").getAsInt();
    }

    @Test
    public void settingsEditsContactsAndOpensEachRow() throws Exception {
        UserInfoDTO user = MainScreenTest.completeUser();
        // Saved login info lets the logout step later check that the login name is kept.
        SharePreferenceLogin.saveShareMember(app(), new LoginInfo(user.getMobile(), "secret1"));
        // Writes 2048 bytes into the cache dir so the size reads 2.00KB (2048 / 1024 = 2.00)
        // before clearing and 0B after, and clearing must also delete the file.
        File junk = new File(app().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        SettingActivity a = start(SettingActivity.class);
        assertEquals(user.getMobile(), text(a, R.id.setting_phone_tv));
        assertEquals("1.0", text(a, R.id.tv_vesion));
        assertEquals("2.00KB", text(a, R.id.tv_cache_size));
        tap(a, R.id.rl_clear_cache);
        assertEquals("0B", text(a, R.id.tv_cache_size));
        assertFalse(junk.exists());

        // Three parallel arrays: the row tapped, the text view that must show the result, and the
        // value typed; index i ties them together.
        int[] rows = {R.id.setting_email_item, R.id.setting_wechat_item, R.id.setting_qq_item};
        int[] shown = {R.id.setting_email_tv, R.id.setting_wechat_tv, R.id.setting_qq_tv};
        String[] values = {"ming@example.com", "ming_wx", "123456789"};
        for (int i = 0; i < rows.length; i++) {
            tap(a, rows[i]);
            Intent edit = nextStarted();
            // The editor is started with the exact intent the settings screen sent, so any extras
            // telling it which field to edit arrive unchanged.
            AlterEditActivity e = start(AlterEditActivity.class, edit);
            type(e, R.id.et_nickname, values[i]);
            ((ViewGroup) e.findViewById(R.id.tb_title)).getChildAt(2).performClick(); // the title's confirm button
            // Robolectric does not pass results between activities on its own, so the editor's
            // result code and intent are handed back to the settings screen by hand, which must
            // then update the row.
            shadowOf(a).receiveResult(edit, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
            assertEquals(values[i], text(a, shown[i]));
        }
        // Waits instead of asserting at once, so the stored user only has to catch up with the
        // last edited field eventually.
        waitFor(() -> "123456789".equals(SharePreferenceUser.readShareMember(app()).getQqNumber()));

        tap(a, R.id.rl_about_us);
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(a.getString(R.string.about_us_text), web.getStringExtra("title"));
        // The phone row starts a dial intent, not a call, with the service number taken from
        // resources.
        tap(a, R.id.rl_phone);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + a.getString(R.string.ls_service_number), dial.getDataString());
        tap(a, R.id.rl_change_phone);
        assertEquals(ChangePhoneStep1Activity.class.getName(), started());
        tap(a, R.id.setting_pwd);
        assertEquals(ResetPswdActivity.class.getName(), started());
        // With the server's default version data, the update check reports that the app is the
        // newest version.
        tap(a, R.id.rl_update_vesion);
        waitFor(() -> a.getString(R.string.update_is_newest).equals(toast()));

        // The first logout control's dialog is cancelled and the token must remain; the second
        // goes through the confirm dialog with the sure_logout text.
        tap(a, R.id.logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick(); // cancel keeps the user
        assertEquals(user.getToken(), SharePreferenceUser.readShareMember(app()).getToken());
        tap(a, R.id.item_logout);
        assertEquals(a.getString(R.string.sure_logout),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tips)).getText().toString());
        // Confirming clears the stored user but keeps the login name, starts the login screen and
        // finishes settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.okDone).performClick();
        assertNull(SharePreferenceUser.readShareMember(app()));
        assertEquals(user.getMobile(), SharePreferenceLogin.readShareMember(app()).getLoginName());
        assertEquals(LoginWithMultiTypeActivity.class.getName(), started());
        assertTrue(a.isFinishing());

        // Finally checks that the three edits reached the server, not only the screen.
        JsonObject p = MainScreenTest.onServer(user.getMobile());
        assertEquals("ming@example.com", p.get("email").getAsString());
        assertEquals("ming_wx", p.get("weChat").getAsString());
        assertEquals("123456789", p.get("qqNumber").getAsString());
    }

    @Test
    public void changePhoneByCodeToOldThenNewNumber() throws Exception {
        UserInfoDTO user = signIn();
        SharePreferenceLogin.saveShareMember(app(), new LoginInfo(user.getMobile(), null));
        String phone = user.getMobile(), newPhone = newPhone();
        ChangePhoneStep1Activity one = start(ChangePhoneStep1Activity.class);
        // The bound number is masked as its first four digits, four stars, then everything from
        // index 8; for example 13812345678 shows as 1381****678.
        assertEquals(one.getString(R.string.format_bond_phone, phone.substring(0, 4) + "****" + phone.substring(8)),
                text(one, R.id.bondphone));
        // Next stays hidden until a code has been requested.
        assertEquals(View.GONE, one.findViewById(R.id.btn_next_step).getVisibility());
        tap(one, R.id.btn_get_code);
        waitFor(() -> one.findViewById(R.id.btn_next_step).getVisibility() == View.VISIBLE);
        assertFalse(one.findViewById(R.id.btn_get_code).isEnabled()); // counting down
        // The code is the one the server recorded for the old phone.
        type(one, R.id.et_phone_code, server.lastCode(phone));
        tap(one, R.id.btn_next_step);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(ChangePhoneStep2Activity.class.getName(), started());

        ChangePhoneStep2Activity two = start(ChangePhoneStep2Activity.class);
        // A seven-digit number is rejected on the device with hefa_phone before any request is
        // made.
        type(two, R.id.et_phone, "1380000");
        tap(two, R.id.btn_get_code);
        assertEquals(two.getString(R.string.hefa_phone), toast());
        type(two, R.id.et_phone, newPhone);
        tap(two, R.id.btn_get_code);
        waitFor(() -> two.getString(R.string.code_success_text).equals(toast()));
        // Pressing next with no code entered is refused with not_code.
        tap(two, R.id.btn_next_step);
        assertEquals(two.getString(R.string.not_code), toast());
        type(two, R.id.et_phone_code, server.lastCode(newPhone));
        tap(two, R.id.btn_next_step);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // Completing the change sends the user to login and clears the saved login info, and the
        // server now finds the account under the new number.
        assertEquals(LoginWithMultiTypeActivity.class.getName(), started());
        assertNull(SharePreferenceLogin.readShareMember(app()));
        assertEquals(newPhone, MainScreenTest.onServer(newPhone).get("mobile").getAsString());
    }

    @Test
    public void changePasswordWithOldOne() throws Exception {
        UserInfoDTO user = signIn();
        // Gives the account a known old password before the screen is used.
        setPassword(user.getMobile(), "oldpass1");
        AlterPswdActivity a = start(AlterPswdActivity.class);
        type(a, R.id.et_old_pswd, "oldpass1");
        type(a, R.id.et_new_pswd, "newpass2");
        type(a, R.id.et_config_pswd, "newpass2");
        tap(a, R.id.btn_submit);
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.update_success_text), toast());
        assertEquals(LoginWithMultiTypeActivity.class.getName(), started());
        assertNull(SharePreferenceUser.readShareMember(app()));
        // The new password now signs in on the server, and the user was also signed out locally.
        assertEquals(200, loginCode(user.getMobile(), "newpass2"));
    }

    @Test
    public void changePasswordChecksEachFieldAndTheOldPassword() throws Exception {
        UserInfoDTO user = signIn();
        setPassword(user.getMobile(), "oldpass1");
        AlterPswdActivity a = start(AlterPswdActivity.class);
        // Each row holds old, new and confirm passwords plus the resource name of the expected
        // toast; new passwords of 5 and 17 characters get the same toast as an empty old one,
        // while 8 characters pass.
        String[][] cases = {{"", "newpass2", "newpass2", "input_pswd_text"}, {"oldpass1", "", "newpass2", "input_new_pswd_text"},
                {"oldpass1", "newpass2", "", "input_config_pswd_text"}, {"oldpass1", "abc12", "abc12", "input_pswd_text"},
                {"oldpass1", "a234567890123456x", "a234567890123456x", "input_pswd_text"},
                {"oldpass1", "newpass2", "newpass3", "input_pswd_disagree_text"}};
        for (String[] c : cases) {
            type(a, R.id.et_old_pswd, c[0]);
            type(a, R.id.et_new_pswd, c[1]);
            type(a, R.id.et_config_pswd, c[2]);
            tap(a, R.id.btn_submit);
            // Looks the string up by name so the table can hold names; the name is also the
            // assertion message, which identifies the failing row.
            int id = a.getResources().getIdentifier(c[3], "string", a.getPackageName());
            assertEquals(c[3], a.getString(id), toast());
        }
        // A wrong old password passes the local checks but is refused by the server: the screen
        // stays, the token is kept and the old password still signs in.
        type(a, R.id.et_old_pswd, "wrongpass");
        type(a, R.id.et_new_pswd, "newpass2");
        type(a, R.id.et_config_pswd, "newpass2");
        tap(a, R.id.btn_submit);
        waitFor(() -> a.getString(R.string.return_pswd_error_error).equals(toast()));
        assertFalse(a.isFinishing());
        assertEquals(user.getToken(), SharePreferenceUser.readShareMember(app()).getToken());
        assertEquals(200, loginCode(user.getMobile(), "oldpass1"));
    }

    @Test
    public void updateCheckOffersNewerVersionOrSaysNewest() throws Exception {
        signIn();
        SettingActivity a = start(SettingActivity.class);
        // The server fields are shared by all tests, so the finally block restores them even when
        // an assertion fails.
        try {
            // A higher version on the server than the app's makes the check offer an update with
            // the server's version name.
            server.version = 2;
            server.verName = "2.0";
            tap(a, R.id.rl_update_vesion);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(a.getString(R.string.update_found_version, "2.0"), ((TextView) dialogView(0)).getText().toString());
            assertEquals(a.getString(R.string.cancel), ((TextView) dialogView(2)).getText().toString());
            // The bar's second button starts a view intent on the server's download URL.
            dialogView(3).performClick();
            Intent view = nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(server.urlRoot() + "download/app.apk", view.getDataString());
            server.isMust = "Y"; // a forced update offers no cancel
            // Reset so the wait below sees the new dialog, not the one left by the first check.
            ShadowDialog.reset();
            tap(a, R.id.rl_update_vesion);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals(a.getString(R.string.sure), ((TextView) dialogView(2)).getText().toString());
            // With isMust Y the bar holds a single sure button, so index 3 is past the end and
            // comes back null.
            assertNull(dialogView(3));
        } finally {
            server.version = 1;
            server.verName = "1.0";
            server.isMust = "N";
        }
    }

    @Test
    public void webPageShowsTitleAndLoadsUrl() {
        String url = server.urlRoot() + "html/aboutUs_new.html";
        WebViewActivity a = start(WebViewActivity.class,
                new Intent(app(), WebViewActivity.class).putExtra("title", "关于我们").putExtra("url", url));
        // The title bar's second child shows the title passed in the intent.
        assertEquals("关于我们", ((TextView) ((ViewGroup) a.findViewById(R.id.tb_title)).getChildAt(1)).getText().toString());
        // The url extra is loaded into the web view unchanged.
        assertEquals(url, shadowOf((WebView) a.findViewById(R.id.wb_content)).getLastLoadedUrl());
    }

    @Test
    public void debugScreenOpens() {
        DebugActivity a = start(DebugActivity.class);
        assertEquals(a.getString(R.string.ls_debug),
                ((TextView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void storedPrefsRoundTrip() {
        Application c = app();
        SharePreferenceLogin.saveShareMember(c, new LoginInfo("13800001111", "pw123456"));
        assertEquals("13800001111", SharePreferenceLogin.readShareMember(c).getLoginName());
        SharePreferenceLogin.clearAll(c);
        assertNull(SharePreferenceLogin.readShareMember(c));

        UserInfoDTO u = new UserInfoDTO();
        u.setNickName("小明");
        u.setHeight(175);
        SharePreferenceUser.saveShareMember(c, u);
        assertEquals("小明", SharePreferenceUser.readShareMember(c).getNickName());
        assertEquals(Integer.valueOf(175), SharePreferenceUser.readShareMember(c).getHeight());
        SharePreferenceUser.clearAll(c);
        assertNull(SharePreferenceUser.readShareMember(c));

        // Before anything is saved the target reads a default of 10000, but after clearAll it
        // reads null, so the default does not come back.
        assertEquals("10000", SharePreferenceTarget.readShareMember(c));
        SharePreferenceTarget.saveShareMember(c, "8000");
        assertEquals("8000", SharePreferenceTarget.readShareMember(c));
        SharePreferenceTarget.clearAll(c);
        assertNull(SharePreferenceTarget.readShareMember(c));

        // The device store takes no Context, unlike the other three stores, and reads null when
        // empty.
        assertNull(SharedPrefereceDevice.read());
        SharedPrefereceDevice.save(new BleDevice("H17-01", "AA:BB:CC:DD:EE:02"));
        assertEquals("AA:BB:CC:DD:EE:02", SharedPrefereceDevice.read().getMac());
        assertEquals("H17-01", SharedPrefereceDevice.read().getName());
        SharedPrefereceDevice.clear();
        assertNull(SharedPrefereceDevice.read());
    }
}
