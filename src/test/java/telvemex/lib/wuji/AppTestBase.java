package telvemex.lib.wuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;
import butterknife.internal.DebouncingOnClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.net.dto.UserInfoDTO;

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

    /** Signs the phone in by SMS code straight at the server (a new phone registers) and returns the answer's data. */
    protected static JsonObject codeSignIn(String phone) throws IOException {
        post("api/member/sendSmsCode.v1", "mobileOrEmail", phone, "type", "CODELOGIN");
        String json = post("api/member/registerBySmsCode.v1", "mobileOrEmail", phone, "smsCode", server.lastCode(phone));
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonObject("data");
    }

    /** Signs a new account in with an SMS code and stores it as the app does after signing in. */
    protected static UserInfoDTO signIn() throws IOException {
        UserInfoDTO user = new Gson().fromJson(codeSignIn(newPhone()), UserInfoDTO.class);
        SharePreferenceUser.saveShareMember(app(), user);
        return user;
    }

    // the application under test
    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    // the app's string of that id
    protected static String str(int id) {
        return app().getString(id);
    }

    // the text shown by that view of the activity
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // sets the text of that field under root
    protected static void type(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    // the same, under the activity's views
    protected static void type(Activity a, int id, String s) {
        type(a.getWindow().getDecorView(), id, s);
    }

    // taps that view, then runs the looper: ButterKnife takes no second tap until it has run
    protected static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle(10);
    }

    // the same, under the activity's views
    protected static void tap(Activity a, int id) {
        tap(a.getWindow().getDecorView(), id);
    }

    // taps and waits for the toast of that string
    protected static void tapToToast(View root, int id, int text) {
        ShadowToast.reset();
        tap(root, id);
        waitFor(() -> str(text).equals(toast()));
    }

    // taps and waits for the next started activity, which must be of that class (null: WeChat's)
    protected static Intent tapToStart(View root, int id, Class<? extends Activity> cls) {
        tap(root, id);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(cls == null ? "com.tencent.mm.plugin.base.stub.WXEntryActivity" : cls.getName(),
                next[0].getComponent().getClassName());
        return next[0];
    }

    // the class name of the next started activity, or null
    protected static String started() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    // the newest dialog's texts, each followed by '|'
    protected static String dialogText() {
        StringBuilder s = new StringBuilder();
        texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s);
        return s.toString();
    }

    // taps the view with this text in the newest dialog, which must be showing
    protected static void tapInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("dialog showing", d != null && d.isShowing());
        View b = find(d.getWindow().getDecorView(), text);
        assertTrue("button " + text, b != null);
        b.performClick();
    }

    private static void texts(View v, StringBuilder s) {
        if (v instanceof TextView) s.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), s);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
