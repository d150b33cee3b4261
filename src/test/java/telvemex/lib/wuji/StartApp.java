/*
 * Runs the app once under Robolectric for a look at its first screen: it starts the local
 * AppServer, points the app's root URL at it and runs WelcomeActivity. It idles the main looper so
 * the splash can request its next screen, then builds that screen from the captured intent. After
 * another second of idling it lays out the decor view at the display size, draws it into a bitmap
 * and writes a PNG.
 */
package telvemex.lib.wuji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import appserver.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): brings up the server replacement,
 * starts the launcher activity as Android would, lets the splash run, prints the screen reached
 * and saves a PNG of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port comes from the server.port system property, or 0 for any free port.
        AppServer server = AppServer.start(Integer.getInteger("server.port", 0));
        com.ys.module.Config.URL_ROOT = server.urlRoot();
        System.out.println("server replacement at " + com.ys.module.Config.URL_ROOT);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The splash gets 900 ms to start its next screen; if it has not by then, next is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not launch activities from intents, so the next screen is built from
        // the intent's class name with the intent attached.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("reached " + screen.getName());
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measures and lays out at the exact display size, 1080 by 1920 pixels for 360 by 640 dp
        // at xxhdpi, because a view never laid out has zero size and draws nothing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The output path comes from the start.png property and defaults to target/start.png.
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png);
        server.stop();
    }
}
