/*
 * Second step of changing the phone number. The user enters a new number, requests a code for it,
 * then submits the number together with the code. A successful submit clears the stored login,
 * closes every open activity and opens the login screen, so the user must sign in again with the
 * new number. The number that gets submitted is the one captured when the code was requested.
 */
package telvemex.lib.wuji.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.MyCountTimer;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceLogin;
import telvemex.lib.wuji.activity.mine.user.newUI.LoginWithMultiTypeActivity;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.enums.VcodeType;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;

/**
 * 更改手机号码步骤二
 */

public class ChangePhoneStep2Activity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.btn_get_code)
    private TextView btn_get_code;
    @ViewInject(R.id.et_phone_code)
    private EditText et_phone_code;


    /**
     * Set only when the get-code button is pressed, and null before that. submit sends this value,
     * not whatever the phone field holds at submit time.
     */
    private String phone;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_change_phone_2;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.change_phone);
    }

    @OnClick({R.id.btn_get_code,R.id.btn_next_step})
    private void onCLick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // The field is read and trimmed at the moment of the press, so later edits do not
                // change the number a code was sent to.
                phone=et_phone.getText().toString().trim();
                getCode(phone);
                break;
            case R.id.btn_next_step: // 提交
                submit();
                break;
        }
    }


    /**
     * 获取验证码
     *
     * @param newPhone
     */
    private void getCode(String newPhone) {
        // 判断手机号
        if (TextUtils.isEmpty(newPhone) || newPhone.length() != 11) {
            // Reached for empty input or any length other than 11. A 10-character entry is
            // rejected here, while any 11-character entry passes, because only the length is
            // checked.
            ToastTool.showNormalLong(this,R.string.hefa_phone);
            return;
        }

        // ALTERPHONE sends the code to the new number. On success the get-code view starts its
        // countdown and a toast confirms the send.
        getHttp().sendSmsCode(newPhone, VcodeType.ALTERPHONE, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO dto) {
                //开始计时
                new MyCountTimer(btn_get_code).start();
                ToastTool.showNormalShort(ChangePhoneStep2Activity.this,R.string.code_success_text);

            }


        });
    }

    /**
     * 提交更换的手机号
     */
    private void submit() {
        // The typed code must not be empty after trimming, or a toast is shown and nothing is
        // sent.
        final String code = et_phone_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastTool.showNormalLong(this,R.string.not_code);
            return;
        }
        // Sends the number stored by the last get-code press together with the code, which ties
        // the code to the number it was sent to.
        getHttp().updateMobileOrEamil(phone, code, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO dto) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The stored login data is cleared before the activity stack is closed and
                        // the login screen opens.
                        SharePreferenceLogin.clearAll(ChangePhoneStep2Activity.this);

                        // Every tracked activity is closed first, so the login screen is left as
                        // the only screen after the number changes.
                        ActivityCollectorUtils.finishAll();
                        showActivity(LoginWithMultiTypeActivity.class);
                    }
                });

            }
        });


    }
}
