/*
 * Checks how ResponseInfo turns a server answer into feedback on screen: answer() wraps a JSON
 * body in a 200 HTTP response, feeds it to ResponseInfo and reads back the toast shown. One test
 * submits a password change from a session the test expects the server to refuse, then checks that
 * the app goes to login. The other walks a table of answer codes, a body that is not JSON, a
 * refused connection and a 403. The 403 clears the stored user but keeps the remembered login
 * name.
 */
package telvemex.lib.wuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.net.ServerSocket;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import telvemex.lib.wuji.Sharedpreferences.LoginInfo;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceLogin;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.mine.user.AlterPswdActivity;
import telvemex.lib.wuji.activity.mine.user.newUI.LoginWithMultiTypeActivity;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.enums.VcodeType;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;
import telvemex.lib.wuji.net.http.ResponseInfo;

/** The server's answer codes as ResponseInfo shows them; not signed in and forbidden go to login. */
public class ResponseInfoTest extends AppTestBase {

    /**
     * Its onSuccess does nothing, so only ResponseInfo's own error handling has visible effects;
     * showError goes to the superclass, and with false even code 500 shows no toast.
     */
    static class Quiet extends RequestListener<DataMessageDTO> {
        Quiet(boolean showError) {
            super(showError);
        }

        @Override
        public void onSuccess(DataMessageDTO data) {
        }
    }

    /** Hands ResponseInfo an answer with this body and returns the toast it shows (null: none). */
    static String answer(BaseActivity act, boolean showError, String body) throws Exception {
        // Reset first so a toast left by an earlier call cannot be read back as this answer's
        // result.
        ShadowToast.reset();
        // The call argument is null and the HTTP status is always 200, so any feedback depends on
        // the body alone, not on the transport status.
        new ResponseInfo(act, new Quiet(showError), DataMessageDTO.class).onResponse(null, new Response.Builder()
                .request(new Request.Builder().url(server.urlRoot()).build()).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body(ResponseBody.create(MediaType.get("application/json"), body)).build());
        // Lets queued main-looper work run before the toast is read.
        idle(10);
        return toast();
    }

    @Test
    public void expiredTokenGoesToLogin() throws Exception {
        // The password saved in the login prefs matches the old password typed below. The test
        // expects the submit to be refused as an invalid token, so the session set up here must no
        // longer be valid on the server by then.
        String phone = signIn().getMobile();
        SharePreferenceLogin.saveShareMember(RuntimeEnvironment.getApplication(), new LoginInfo(phone, "secret12"));
        codeSignIn(phone);
        AlterPswdActivity act = start(AlterPswdActivity.class);
        View v = act.getWindow().getDecorView();
        type(v, R.id.et_old_pswd, "secret12");
        type(v, R.id.et_new_pswd, "secret34");
        type(v, R.id.et_config_pswd, "secret34");
        tapToStart(v, R.id.btn_submit, LoginWithMultiTypeActivity.class);
        // An invalid token shows the token_vaild_text resource and finishes the activity, while
        // the remembered login name survives.
        assertEquals(str(R.string.token_vaild_text), toast());
        assertTrue(act.isFinishing());
        assertEquals(phone, SharePreferenceLogin.readShareMember(act).getLoginName());
    }

    @Test
    public void codesShowTheirFeedback() throws Exception {
        String phone = signIn().getMobile();
        SharePreferenceLogin.saveShareMember(RuntimeEnvironment.getApplication(), new LoginInfo(phone, "p"));
        LoginWithMultiTypeActivity act = start(LoginWithMultiTypeActivity.class);
        // Code 1005 shows the server's own msg text as sent; 1001 and the unknown 999 map to fixed
        // resources, and a non-JSON body falls back to the generic failure text.
        assertEquals("请重新登录", answer(act, true, "{\"code\":1005,\"msg\":\"请重新登录\"}"));
        assertEquals(str(R.string.return_exist_text), answer(act, true, "{\"code\":1001}"));
        assertEquals(str(R.string.return_fail_text), answer(act, true, "{\"code\":999}"));
        assertEquals(str(R.string.return_fail_text), answer(act, true, "<html>"));
        // Code 1008 shows no toast, and neither does any failure once the listener was built with
        // showError false; none of these answers opens another screen.
        assertNull(answer(act, true, "{\"code\":1008}"));
        assertNull(answer(act, false, "{\"code\":500}"));
        assertNull(nextStarted());

        int closed;
        // Binding port 0 takes a free port, and closing it at once leaves nothing listening there,
        // so the next request cannot connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // With the root URL pointed at the closed port, sendSmsCode fails at the network level,
        // and that must still yield the generic failure toast.
        com.ys.module.Config.URL_ROOT = "http://127.0.0.1:" + closed + "/";
        ShadowToast.reset();
        act.getHttp().sendSmsCode(phone, VcodeType.CODELOGIN, new Quiet(true));
        waitFor(() -> str(R.string.return_fail_text).equals(toast()));

        // A 403 shows forbidden_text, deletes the stored user, keeps the login name, finishes the
        // activity and starts the login screen.
        assertEquals(str(R.string.forbidden_text), answer(act, true, "{\"code\":403}"));
        assertNull(SharePreferenceUser.readShareMember(act));
        assertEquals(phone, SharePreferenceLogin.readShareMember(act).getLoginName());
        assertTrue(act.isFinishing());
        assertEquals(LoginWithMultiTypeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
