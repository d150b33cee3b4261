/*
 * Splash screen that waits 800 ms, then opens MainActivity when the user info set by initUserInfo
 * has a non-empty token, otherwise opens the multi-type login screen, and finishes itself.
 */
package telvemex.lib.wuji;

import android.os.Handler;

import com.ys.module.utils.StringUtils;

import telvemex.lib.wuji.activity.MainActivity;
import telvemex.lib.wuji.activity.mine.user.newUI.LoginWithMultiTypeActivity;
import telvemex.lib.wuji.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {
    private boolean isDebug = false;
    private Handler handler = new Handler();

    @Override
    protected void init() {
        // With isDebug set to true, the delay and the token check are skipped and the login screen
        // opens straight away.
        if (isDebug) {
            showActivity(LoginWithMultiTypeActivity.class);
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initUserInfo();
                if (info != null && !StringUtils.isEmpty(info.getToken()))
                    showActivity(MainActivity.class);
                else
                    showActivity(LoginWithMultiTypeActivity.class);
                finish();
            }
        }, 800);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks stops the delayed runnable from opening another screen after
        // this activity is destroyed.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }
}
