/*
 * First step of changing the bound phone number. It shows the current number masked, sends a
 * verification code to that number and, once the server accepts the code the user types, opens the
 * second step. The next-step button stays hidden until a send succeeds, so checking a code can
 * only follow a send request. Both network calls go through getHttp(), and runOnUiThread is used
 * to show the button and to start step two. The title bar's back arrow hides the keyboard before
 * finishing.
 */
package telvemex.lib.wuji.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.MyCountTimer;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.enums.VcodeType;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;

/**
 * 更改手机号码步骤一
 */

public class ChangePhoneStep1Activity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;
    @ViewInject(R.id.bondphone)
    private TextView bondphone;
    @ViewInject(R.id.btn_get_code)
    private TextView btn_get_code;
    @ViewInject(R.id.et_phone_code)
    private EditText et_phone_code;
    @ViewInject(R.id.btn_next_step)
    private Button btn_next_step;

    /**
     * Holds the full stored mobile number from init, never the masked text on screen; both the
     * send and the check requests use it.
     */
    private String phoneNumber = "";
    private boolean hasPassAuth = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_phone_1;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.change_phone);
        // Shown again only in getCode's success callback, so the user cannot submit a code before
        // one has been sent.
        btn_next_step.setVisibility(View.GONE);

        // initUserInfo fills the inherited info object, so it must run before getMobile is read on
        // the next line.
        initUserInfo();
        phoneNumber = info.getMobile();
        // Keeps the first four characters and everything from index 8 on, with four stars in
        // between: 13812345678 becomes 1381****678. The number must have at least 8 characters, or
        // substring throws.
        String maskedPhone = phoneNumber.substring(0, 4) + "****" + phoneNumber.substring(8);
        bondphone.setText(getString(R.string.format_bond_phone, maskedPhone));

        tb_title.setCallback(new TitleBar.LeftCallback() {
            @Override
            public void leftClick(View v) {
                // The keyboard is hidden while the activity still has a focused window, before
                // finish tears it down.
                closeInut();
                finish();
            }
        });
    }

    private void closeInut() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the focused view's window token, so it relies on getCurrentFocus() returning a view
        // at the moment the back arrow is pressed.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @OnClick({R.id.btn_get_code, R.id.btn_next_step})
    private void onCLick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.btn_next_step: // 步骤二
                authPhone();
                break;
        }
    }

    /**
     * 认证手机号码
     */
    private void authPhone() {
        // An empty or all-whitespace code is stopped here with a toast, and no request is sent.
        String code = et_phone_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastTool.showNormalLong(this,R.string.not_code);
            return;
        }
        // The server checks the typed code against the same number that getCode sent it to. Only
        // the success callback is handled, and it opens step two on the UI thread.
        getHttp().checkSmsCode(phoneNumber, code, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO dto) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showActivity(ChangePhoneStep2Activity.class);
                    }
                });

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // AUTHTYPE marks this as a code that confirms the current number. The success path reveals
        // the next-step button, starts the countdown on the get-code view and shows a toast.
        getHttp().sendSmsCode(phoneNumber, VcodeType.AUTHTYPE, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(final DataMessageDTO dto) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // View changes must run on the UI thread, so the button is shown through
                        // runOnUiThread.
                        btn_next_step.setVisibility(View.VISIBLE);
                    }
                });
                hasPassAuth = true;
                //开始计时
                new MyCountTimer(btn_get_code).start();
                ToastTool.showNormalShort(ChangePhoneStep1Activity.this,R.string.code_success_text);

            }


        });

    }
}
