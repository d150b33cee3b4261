/*
 * Runs each request method of the app's OkHttp against the server held in the `server` field
 * within one signed-in session, and checks the return code of each call and, for many of them, the
 * data. listener() resets the shared code and returns a callback that stores the code and payload.
 * ans() waits for that callback, and data() unwraps the payload. The calls must run in this order
 * because later steps use earlier results: the member saved after sign-in, the uploaded record,
 * and SMS codes read back from the server.
 */
package telvemex.lib.wuji.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static telvemex.lib.wuji.net.http.ReturnCodeType.NOTEXIST;
import static telvemex.lib.wuji.net.http.ReturnCodeType.PSWDERROR;
import static telvemex.lib.wuji.net.http.ReturnCodeType.SUCCESS;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import telvemex.lib.wuji.AppTestBase;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.record.CheckResultActivity;
import telvemex.lib.wuji.activity.record.RecordsTest;
import telvemex.lib.wuji.database.ecgData.EcgAvgData;
import telvemex.lib.wuji.enums.VcodeType;
import telvemex.lib.wuji.net.dto.UpdatedVersionDTO;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.dto.base.ListMessageDTO;
import telvemex.lib.wuji.net.http.OkHttp;
import telvemex.lib.wuji.net.http.RequestListener;
import telvemex.lib.wuji.net.http.ReturnCodeType;
import telvemex.lib.wuji.net.param.ThiredLoginParam;

/** Every path of AbstractHttpClient, called through the app's OkHttp, is answered by the server. */
public class ClientPathsTest extends AppTestBase {

    /**
     * Null means no answer yet; ans() waits for a callback to set it.
     */
    private ReturnCodeType code;
    /**
     * The raw payload of the last answer, either a list or a data message, which data() unwraps.
     */
    private Object got;

    /**
     * Clearing code before each request keeps ans() from returning the previous call's code at
     * once.
     */
    private <T> RequestListener<T> listener() {
        code = null;
        return new RequestListener<T>() {
            @Override
            public void onSuccess(T data) {
                got = data;
                code = SUCCESS;
            }

            @Override
            public boolean onError(ReturnCodeType c, T data) {
                got = data;
                code = c;
                return false;
            }
        };
    }

    /**
     * Returns only after a callback of the current request has set code, through waitFor.
     */
    private ReturnCodeType ans() {
        waitFor(() -> code != null);
        return code;
    }

    @SuppressWarnings("unchecked")
    private <T> T data() {
        // A ListMessageDTO yields its list; any other payload is cast as a DataMessageDTO.
        return got instanceof ListMessageDTO ? (T) ((ListMessageDTO<?>) got).getData() : (T) ((DataMessageDTO<?>) got).getData();
    }

    @Test
    public void everyPathIsAnswered() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UserInfoDTO me = signIn();
        String phone = me.getMobile(), id = me.getId();
        OkHttp http = new OkHttp(start(CheckResultActivity.class));

        // Password by SMS code, then password sign-in (its new token stored as the app stores it).
        http.sendSmsCode(phone, VcodeType.ALTERPSWD, listener());
        assertEquals(SUCCESS, ans());
        // The code is read back from the server, so the sendSmsCode above must come first. The
        // password becomes abc123.
        http.seekPassword(phone, "abc123", server.lastCode(phone), listener());
        assertEquals(SUCCESS, ans());
        // A wrong password must give PSWDERROR before the right one succeeds.
        http.login(phone, "abc124", "android", listener());
        assertEquals(PSWDERROR, ans());
        http.login(phone, "abc123", "android", listener());
        assertEquals(SUCCESS, ans());
        // Later calls rely on this stored member, whose token changed with this sign-in.
        SharePreferenceUser.saveShareMember(app, this.<UserInfoDTO>data());
        // The old password abc123 must match. From here on the password is new456, which
        // updatePhone needs further down.
        http.updatePassword(phone, "new456", "abc123", listener());
        assertEquals(SUCCESS, ans());

        // Profile, avatar, version.
        http.updateInfo("1", "1990-01-01", "小明", "170", "60", null, null, listener());
        assertEquals(SUCCESS, ans());
        UserInfoDTO dto = data();
        // Both fields go into one string so a single assert reports both.
        assertEquals("小明 170", dto.getNickName() + " " + dto.getHeight());
        dto.setArea("北京市");
        // The returned DTO is sent back with one field changed, covering the DTO form of
        // updateInfo.
        http.updateInfo(dto, listener());
        assertEquals(SUCCESS, ans());
        assertEquals("北京市", this.<UserInfoDTO>data().getArea());
        File png = new File(app.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Only the four signature bytes of a PNG are written; the test needs a file body, not
            // a valid image.
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        http.upload(png.getPath(), listener());
        assertEquals(SUCCESS, ans());
        // The answer is a URL under the server's root.
        assertTrue(this.<String>data().startsWith(server.urlRoot()));
        http.curApp("wuji", listener());
        assertEquals(SUCCESS, ans());
        assertEquals(server.version, this.<UpdatedVersionDTO>data().getVersion().intValue());

        // The paths no screen calls: feedback, models, records, friends, phone.
        http.addFeekBack(id, "很好用", "13900000000", "Robolectric", listener());
        assertEquals(SUCCESS, ans());
        http.deleteModel("1,2", listener());
        assertEquals(NOTEXIST, ans()); // the server keeps no models
        // The id follows the time_user form the app uses for saved records.
        EcgAvgData r = RecordsTest.rec(id, "2024-05-01 10:00:00", 66);
        r.setDataId("2024-05-01 10:00:00_" + id);
        http.uploadEcgData(Collections.singletonList(r), listener());
        assertEquals(SUCCESS, ans());
        http.queryData(1, listener());
        assertEquals(SUCCESS, ans());
        List<EcgAvgData> list = data();
        // One record with hr 66 and the same id shows that the upload came back intact.
        assertEquals("1 66 " + r.getDataId(), list.size() + " " + list.get(0).getAvgHr() + " " + list.get(0).getDataId());
        http.deleteData(r.getDataId(), listener());
        assertEquals(SUCCESS, ans());
        // A second delete of the same id gives NOTEXIST, which shows the first delete removed it.
        http.deleteData(r.getDataId(), listener());
        assertEquals(NOTEXIST, ans());
        http.queryData(1, listener());
        assertEquals(SUCCESS, ans());
        assertTrue(this.<List<?>>data().isEmpty());
        http.getUserList(id, listener());
        assertEquals(SUCCESS, ans());
        // Asking with the user's own id returns just this user, under the nickname set above.
        List<UserInfoDTO> friends = data();
        assertEquals("1 小明", friends.size() + " " + friends.get(0).getNickName());
        // The friend entry must carry no token.
        assertNull(friends.get(0).getToken());

        http.sendSmsCode(phone, VcodeType.AUTHTYPE, listener());
        assertEquals(SUCCESS, ans());
        // This checks the code sent for AUTHTYPE just above.
        http.checkSmsCode(phone, server.lastCode(phone), listener());
        assertEquals(SUCCESS, ans());
        // Two fresh numbers from newPhone, one for each change of phone.
        String changedPhone = newPhone(), updatedPhone = newPhone();
        http.sendSmsCode(changedPhone, VcodeType.ALTERPHONE, listener());
        assertEquals(SUCCESS, ans());
        // This moves the account to changedPhone. updatePhone below moves it again and also sends
        // the current password, new456.
        http.updateMobileOrEamil(changedPhone, server.lastCode(changedPhone), listener());
        assertEquals(SUCCESS, ans());
        http.sendSmsCode(updatedPhone, VcodeType.ALTERPHONE, listener());
        assertEquals(SUCCESS, ans());
        http.updatePhone(updatedPhone, "new456", server.lastCode(updatedPhone), listener());
        assertEquals(SUCCESS, ans());
        assertEquals(updatedPhone, this.<UserInfoDTO>data().getMobile());

        // New accounts: register, code sign-in, open-id sign-in.
        String registerPhone = newPhone(), codePhone = newPhone();
        http.sendSmsCode(registerPhone, VcodeType.REGISTER, listener());
        assertEquals(SUCCESS, ans());
        // Registration needs the REGISTER code sent to the same number just before.
        http.register(registerPhone, "pw1234", server.lastCode(registerPhone), "android", "新用户", null, listener());
        assertEquals(SUCCESS, ans());
        assertEquals("新用户", this.<UserInfoDTO>data().getNickName());
        http.sendSmsCode(codePhone, VcodeType.CODELOGIN, listener());
        assertEquals(SUCCESS, ans());
        // A number that has no account yet signs in by code.
        http.codeLogin(codePhone, server.lastCode(codePhone), listener());
        assertEquals(SUCCESS, ans());
        ThiredLoginParam open = new ThiredLoginParam();
        // Deriving the open id from the fresh codePhone gives a value not used before in this run.
        open.openId = "open-" + codePhone;
        http.thriedLogin(open, listener());
        assertEquals(SUCCESS, ans());
        // Open-id sign-in must return a token like the other sign-ins.
        assertNotNull(this.<UserInfoDTO>data().getToken());
    }
}
