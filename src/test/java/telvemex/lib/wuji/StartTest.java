package telvemex.lib.wuji;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import telvemex.lib.wuji.activity.MainActivity;
import telvemex.lib.wuji.activity.mine.user.newUI.LoginWithMultiTypeActivity;

/** The splash leads to login with no stored user, and to the main screen with a token. */
public class StartTest extends AppTestBase {

    @Test
    public void splashGoesToLoginWithoutUser() {
        start(WelcomeActivity.class);
        idle(800);
        assertEquals(LoginWithMultiTypeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void splashGoesToMainWithToken() throws Exception {
        signIn();
        start(WelcomeActivity.class);
        idle(800);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
