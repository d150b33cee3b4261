package telvemex.lib.wuji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import appserver.AppServer;
import butterknife.internal.DebouncingOnClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;

/**
 * Shared by the tests: the server replacement on a free loopback port with the app pointed at it,
 * waiting for answers that come back on the main looper, and a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static AppServer server;
    private static int phones = 0;

    @Before
    public void pointAppAtServer() throws IOException {
        if (server == null) {
            server = AppServer.start(0);
        }
        com.ys.module.Config.URL_ROOT = server.urlRoot();
        // ButterKnife's clicks stay off until a posted runnable runs; a test that ended first left them off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs the main looper, letting real time pass for the network, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> clazz) {
        return Robolectric.buildActivity(clazz).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> clazz, Intent intent) {
        return Robolectric.buildActivity(clazz, intent).setup().get();
    }

    /** The next activity the app asked to start, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String newPhone() {
        return String.format("1380000%04d", ++phones);
    }

    /** Posts a form to the server replacement directly, as another device would, and returns the JSON. */
    protected static String post(String path, String... nameValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < nameValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(nameValues[i]).append('=')
                    .append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.urlRoot() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Signs a new account in with an SMS code and stores it as the app does after signing in. */
    protected static UserInfoDTO signIn() throws IOException {
        String phone = newPhone();
        post("api/member/sendSmsCode.v1", "mobileOrEmail", phone, "type", "CODELOGIN");
        String json = post("api/member/registerBySmsCode.v1", "mobileOrEmail", phone,
                "smsCode", server.lastCode(phone));
        DataMessageDTO<UserInfoDTO> answer = new Gson().fromJson(json,
                new TypeToken<DataMessageDTO<UserInfoDTO>>() { }.getType());
        SharePreferenceUser.saveShareMember(RuntimeEnvironment.getApplication(), answer.getData());
        return answer.getData();
    }
}
