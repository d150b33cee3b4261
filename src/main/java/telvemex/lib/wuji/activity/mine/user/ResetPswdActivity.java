/*
 * Resets a forgotten password using a phone number, an SMS code and a new password entered twice.
 * It follows the same sequence as registration: the watcher in init gates the code button by
 * length, and getCode requests an SMS of the ALTERPSWD type. The submit button runs verify, which
 * fills the phone, password and code fields that resetPassword sends with seekPassword. On success
 * the collected activities are closed, stored user data is cleared and the login screen opens, so
 * the user signs in again with the new password.
 */
package telvemex.lib.wuji.activity.mine.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.MyCountTimer;
import com.ys.module.utils.StringUtils;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.mine.user.newUI.LoginWithMultiTypeActivity;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.enums.VcodeType;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;

public class ResetPswdActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar titleBar;
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_code)
    private EditText et_code;
    @ViewInject(R.id.btn_get_code)
    private TextView btn_get_code;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.et_password_again)
    private EditText et_password_again;

    /**
     * Set by verify, and phone also by getCode, then read by resetPassword, so resetPassword must
     * follow a successful verify.
     */
    private String phone;
    private String password;
    private String code;

    @OnClick({R.id.btn_get_code, R.id.btn_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                getCode();
                break;
            case R.id.btn_submit:
                if (verify()) resetPassword();
                break;
        }
    }

    private void getCode() {
        phone = et_phone.getText().toString().trim();
        // Validated again because the button's 11-character gate counts untrimmed text, spaces
        // included.
        if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(this, R.string.input_vaild_phone_text);
            return;
        }
        getHttp().sendSmsCode(phone, VcodeType.ALTERPSWD, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO entity) {
                // The countdown starts only once the SMS request has succeeded.
                new MyCountTimer(btn_get_code).start();
                ToastTool.showNormalShort(ResetPswdActivity.this, R.string.code_success_text);
            }
        });
    }

    private void resetPassword() {
        getHttp().seekPassword(phone, password, code, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO entity) {
                // Closes the activities ActivityCollectorUtils has collected and clears the saved
                // user before opening the login screen; the stored user is cleared rather than
                // replaced because this handler never reads any data from the response.
                ActivityCollectorUtils.finishAll();
                SharePreferenceUser.clearAll(ResetPswdActivity.this);
                showActivity(LoginWithMultiTypeActivity.class);
            }
        });
    }

    /**
     * Same ordered checks as registration, stopping at the first failure: phone format, non-empty
     * code, new password 6 to 16 characters after trimming, the repeat's length, then equality.
     * Only the toast strings for the two length checks differ; for example "123456" with a repeat
     * of "1234567" passes both length checks and fails on equality.
     */
    private boolean verify() {
        phone = et_phone.getText().toString().trim();
        password = et_password.getText().toString().trim();
        String confirmPswd = et_password_again.getText().toString().trim();
        code = et_code.getText().toString().trim();
        if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(this, R.string.input_vaild_phone_text);
            return false;
        }
        if (StringUtils.isEmpty(code)) {
            ToastTool.showNormalShort(this, R.string.input_code_text);
            return false;
        }
        if (StringUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            ToastTool.showNormalShort(this, R.string.input_vaild_old_pswd_text);
            return false;
        }
        if (StringUtils.isEmpty(confirmPswd) || confirmPswd.length() < 6 || confirmPswd.length() > 16) {
            ToastTool.showNormalShort(this, R.string.input_vaild_old_pswd2_text);
            return false;
        }
        if (!confirmPswd.equals(password)) {
            ToastTool.showNormalShort(this, R.string.input_pswd_disagree_text);
            return false;
        }
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_pswd;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.reset_pswd_text);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same gate as registration: exactly 11 raw characters, spaces included, makes the
                // code button clickable with the enabled background, and any other length disables
                // it.
                if (et_phone.length() == 11) {
                    btn_get_code.setClickable(true);
                    btn_get_code.setBackgroundResource(R.drawable.btn_border_radius);
                } else {
                    btn_get_code.setClickable(false);
                    btn_get_code.setBackgroundResource(R.drawable.btn_border_radius_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
