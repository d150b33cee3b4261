/*
 * Base class for the activities. onCreate sets the keyboard mode and orientation, tints the status
 * bar, and registers the activity with ActivityCollectorUtils. It then sets the subclass layout,
 * injects views, and calls the subclass init last. The showActivity helpers pass at most one extra
 * under the key "value", which getValue reads back as a Serializable. The success, failure and
 * info tips close themselves after a delay, while the loading dialog stays in a field until
 * dismissLoadingDialog. getToken and initUserInfo load the stored user into info, and getHttp
 * makes one OkHttp lazily.
 */
package telvemex.lib.wuji.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StatusBarUtil;
import com.ys.module.utils.StringUtils;

import java.io.Serializable;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.http.OkHttp;

/**
 * Activity的基类
 *
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * This is read once in onCreate, so it must be set before BaseActivity.onCreate runs, for
     * example by a subclass before calling super.onCreate. True skips the status bar tint.
     */
    private boolean disableStatusBar = false;
    public void setDisableStatusBar(boolean disableStatusBar) {
        this.disableStatusBar = disableStatusBar;
    }

    private Toast toast = null;
    public LocalBroadcastManager lbm;
    /**
     * This holds the user last read by getToken or initUserInfo. After either call it is never
     * null, because a missing stored user is replaced by an empty UserInfoDTO.
     */
    public UserInfoDTO info;
    QMUITipDialog qmuiSuccessTipDialog = null;
    QMUITipDialog qmuiFailureTipDialog = null;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog.Builder builder;


    public BaseActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keyboard starts hidden, and the window pans instead of resizing when the keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Orientation is requested before super.onCreate and comes from the isLandScreen hook,
        // which a subclass overrides to get landscape.
        if (isLandScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        if (!disableStatusBar) {
            // initColor supplies a color resource id, which is resolved here, and initAlph
            // supplies the alpha passed with it.
            StatusBarUtil.setColor(this, getResources().getColor(initColor()), initAlph());
        }
        ActivityCollectorUtils.addActivity(this);
        // The layout must be set before the two injection calls, which look up views in it. init
        // runs last, so the subclass sees bound views and lbm.
        setContentView(setLayoutId());
        ViewUtils.inject(this);
        ButterKnife.bind(this);
        lbm = LocalBroadcastManager.getInstance(this);
        init();
        LogUtils.e("activity::"+toString());

    }

    public void showActivity(Class<?> clazz) {
        // The null literal resolves to the String overload, the most specific one, which adds no
        // extra.
        showActivity(clazz, null);
    }

    public void showActivity(Class<?> clazz, int value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("value", value);
        startActivity(intent);
    }

    public void showActivity(Class<?> clazz, String string) {
        Intent intent = new Intent(this, clazz);
        if (string != null) {
            intent.putExtra("value", string);
        }
        startActivity(intent);
    }

    public void showActivity(Class<?> clazz, Serializable serializable) {
        Intent intent = new Intent(this, clazz);
        if (serializable != null) {
            intent.putExtra("value", serializable);
        }
        startActivity(intent);
    }

    public void showActivityForResult(Class<?> clazz, int requestCode, String string) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("value", string);
        startActivityForResult(intent, requestCode);
    }

    public void showActivityForResult(Class<?> clazz, int requestCode,
                                      Serializable serializable) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("value", serializable);
        startActivityForResult(intent, requestCode);
    }

    public void showActivityForResult(Class<?> clazz, int requestCode,
                                      Parcelable parcelable) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("value", parcelable);
        startActivityForResult(intent, requestCode);
    }

    /**
     * This reads the extra that the helpers store under "value". It returns null when none was
     * added, as after showActivity(clazz).
     */
    public Serializable getValue() {
        return getIntent().getSerializableExtra("value");
    }

    public void showActivityForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    protected boolean isLandScreen() {
        return false;
    }

    public void showActivitySetResult(int resultCode, String result) {
        Intent intent = new Intent();
        // The result string is both the extra's key and its value, so "ok" is stored as key "ok"
        // with value "ok". A null result gives the key "null" with a null value.
        intent.putExtra(result + "", result);
        setResult(resultCode, intent);
        finish();
    }

    public void showActivitySetResult(Class<?> clazz, int resultCode,
                                      Serializable serializable) {
        // This starts clazz and waits for its result, using resultCode as the request code that
        // onActivityResult receives.
        Intent intent = new Intent(this, clazz);
        if (serializable != null) {
            intent.putExtra("value", serializable);
        }
        startActivityForResult(intent, resultCode);
    }

    private long mExitTime;

    /**
     * The first back press shows a toast and records the time, and a second press within 2000 ms
     * finishes the activity. For example, presses at t=10000 and t=11500 are 1500 apart, so the
     * second one finishes; a 2500 gap shows the toast again. The method returns true for the back
     * key so the caller can report the event consumed.
     */
    protected boolean isExit(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastTool.showNormalShort(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with addActivity in onCreate, so ActivityCollectorUtils drops destroyed
        // activities.
        ActivityCollectorUtils.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private OkHttp mHttp;

    /**
     * The instance is created on first use and then reused for this activity. The check is not
     * synchronized, so call this from one thread.
     */
    public OkHttp getHttp() {
        if (mHttp == null) {
            mHttp = new OkHttp(this);
        }
        return mHttp;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each call re-reads the stored user and refreshes info. With no stored user it returns an
     * empty string and leaves info as an empty UserInfoDTO.
     */
    public String getToken() {
        info = SharePreferenceUser.readShareMember(BaseActivity.this);
        if (info != null) {
            return StringUtils.nullTanst(info.getToken());
        }
        info = new UserInfoDTO();
        return "";
    }

    public void initUserInfo() {
        info = SharePreferenceUser.readShareMember(BaseActivity.this);
        if (info == null) {
            info = new UserInfoDTO();
        }
    }

    public void showSuccessDialog(String msg) {
        try {
            qmuiSuccessTipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord(msg)
                    .create();
            qmuiSuccessTipDialog.show();
            // new Handler() binds to the calling thread's Looper, so this method must be called on
            // a Looper thread such as the UI thread. The tip closes after 1500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (qmuiSuccessTipDialog != null)
                        qmuiSuccessTipDialog.dismiss();
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showFailDialog(String msg) {
        try {
            qmuiFailureTipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                    .setTipWord(msg)
                    .create();
            qmuiFailureTipDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (qmuiFailureTipDialog != null)
                        qmuiFailureTipDialog.dismiss();
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showMessageDialog(final String argMessage) {

        // Unlike the success and failure tips, this method posts to the UI thread itself, so any
        // thread may call it. The dialog is local and closes after 1000 ms.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(BaseActivity.this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                            .setTipWord(argMessage)
                            .create();

                    tipDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();
                        }
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示正在加载中的dialog
     *
     * @param argMessage
     */
    public void showLoadingDialog(final String argMessage) {
        // The work is posted to the UI thread, so a caller on another thread returns before
        // loadingDialog is replaced. Setters called right after may still act on the previous
        // dialog or on null.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // A dialog still showing is closed before loadingDialog is replaced, so one
                    // dismiss closes all. The dialog is not cancelable unless changed afterwards.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    builder = new QMUITipDialog.Builder(BaseActivity.this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
                    loadingDialog = builder.setTipWord(argMessage).create();
                    setLoadingDialogCancelable(false);
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置loadingDialog是否可以取消
     *
     * @param cancel
     */
    public void setLoadingDialogCancelable(boolean cancel) {

        // This acts only on the current loadingDialog and does nothing once dismissLoadingDialog
        // has cleared it. To allow cancelling, call it with true after showLoadingDialog's posted
        // work has run.
        if (loadingDialog != null) {
            loadingDialog.setCancelable(cancel);
        }
    }

    public void setLoadingDialogOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(listener);
        }
    }

    /**
     * 关闭正在加载中的dialog
     */
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                LogUtils.e("关闭加载框====1");
                if (loadingDialog != null) {
                    LogUtils.e("关闭加载框====2");
                    loadingDialog.dismiss();
                    // The field is cleared so that later dismiss or setter calls do nothing until
                    // showLoadingDialog creates a new dialog.
                    loadingDialog = null;
                    LogUtils.e("关闭加载框====3");

                }
            }
        });
    }

    /**
     * This is the color resource for the status bar tint in onCreate, and a subclass overrides it
     * to change the color.
     */
    public int initColor() {
        return R.color.title_bg_color;
    }

    public int initAlph() {
        return 0;
    }

    /**
     * 设置ContentView时需要的layoutId
     *
     * @return layoutId
     */
    protected abstract int setLayoutId();

    /**
     * 初始化
     */
    protected abstract void init();


}
