/*
 * Phone-and-SMS-code login screen. The user types a phone number and asks the server for a login
 * code, then enters it; on success the phone and the returned user data are saved to shared
 * preferences and MainActivity replaces the host activity. init adds a watcher that makes the code
 * button clickable only at 11 characters, and prefills the phone from the saved login. click sends
 * the code button to getCode and the login button through vaild to login. login reads phone and
 * code from fields that vaild has just filled, so vaild must run first.
 */
package telvemex.lib.wuji.activity.mine.user.newUI.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ys.module.toast.ToastTool;
import com.ys.module.utils.MyCountTimer;
import com.ys.module.utils.StringUtils;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.LoginInfo;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceLogin;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.MainActivity;
import telvemex.lib.wuji.base.BaseFragment;
import telvemex.lib.wuji.enums.VcodeType;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;
import telvemex.lib.wuji.net.http.ReturnCodeType;

public class LoginWithPhoneFragment extends BaseFragment {

    @BindView(R.id.login_phone_et)
    EditText loginPhoneEt;
    @BindView(R.id.login_phone_code_et)
    EditText loginPhoneCodeEt;
    @BindView(R.id.get_code_btn)
    TextView getCodeTv;

    /**
     * Input shared between methods: vaild sets both, getCode sets only phone, and login sends
     * whatever they last held.
     */
    private String phone,code;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_login_with_phone_layout;
    }

    @OnClick({R.id.login_btn,R.id.get_code_btn})
    void click(View view) {
        switch (view.getId()) {
            case R.id.get_code_btn://获取验证码
                getCode();
                break;
            case R.id.login_btn://登录
                if (vaild()) login();
                break;
        }
    }


    /**
     * 初始化
     */
    @Override
    protected void init() {
        loginPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the raw length, not the trimmed text, so 11 characters that include spaces
                // still enable the button; 10 or 12 characters make it unclickable and grey it
                // with disableColor.
                if (loginPhoneEt.length() != 11) {
                    getCodeTv.setClickable(false);
                    getCodeTv.setTextColor(getResources().getColor(R.color.disableColor));
                } else {
                    getCodeTv.setClickable(true);
                    getCodeTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Prefills the phone with the saved login name when there is one; setText also fires the
        // watcher added above, so the button state matches the prefilled number.
        LoginInfo info = SharePreferenceLogin.readShareMember(getActivity());
        if (info != null && !TextUtils.isEmpty(info.getLoginName())) {
            loginPhoneEt.setText(info.getLoginName());
        }
        // Moves the cursor to the end; with no saved name the length is 0 and the cursor stays at
        // the start.
        loginPhoneEt.setSelection(loginPhoneEt.length());
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Re-reads and trims the number itself rather than relying on vaild, because a code can be
        // requested before any login attempt.
        phone = loginPhoneEt.getText().toString().trim();
        if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(getActivity(), R.string.input_vaild_phone_text);
            return;
        }
        // Only onSuccess is overridden, so failures go to RequestListener's default handling; the
        // countdown and toast start only after the server accepts the request.
        getHttp().sendSmsCode(phone, VcodeType.CODELOGIN, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO dataMessageDTO) {
                new MyCountTimer(getCodeTv).start();
                ToastTool.showNormalShort(getActivity(), R.string.code_success_text);
            }
        });
    }

    /**
     * 登录
     */
    private void login() {
        // Sends the phone and code that vaild assigned just before.
        getHttp().codeLogin(phone, code, new RequestListener<DataMessageDTO<UserInfoDTO>>() {
            @Override
            public void onSuccess(DataMessageDTO<UserInfoDTO> dto) {
                // Saves the phone, with an empty second value, and then the user data, before
                // opening MainActivity and finishing the host so the login screen is not left
                // behind it.
                SharePreferenceLogin.saveShareMember(getActivity(), new LoginInfo(phone, ""));
                SharePreferenceUser.saveShareMember(getActivity(), dto.getData());
                showActivity(MainActivity.class);
                getActivity().finish();
            }

            @Override
            public boolean onError(ReturnCodeType type,DataMessageDTO<UserInfoDTO> data) {
                // FORBIDDEN gets its own toast and returns false; every other error type goes to
                // the parent listener's default handling.
                if (type == ReturnCodeType.FORBIDDEN) {
                    ToastTool.showNormalShort(mActivity, R.string.forbidden_text);
                    return false;
                }
                return super.onError(type,data);
            }
        });
    }


    /**
     * 输入预检测
     */
    private boolean vaild() {
        // Checks in order: phone format, empty code, then a length of exactly 6, with one toast
        // for the first failure; for example, code "12345" passes the empty check but fails the
        // length check.
        phone = loginPhoneEt.getText().toString().trim();
        code = loginPhoneCodeEt.getText().toString().trim();
        if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(getActivity(), R.string.input_vaild_phone_text);
            return false;
        }
        if (StringUtils.isEmpty(code)) {
            ToastTool.showNormalShort(getActivity(), R.string.input_code_text);
            return false;
        }
        if (code.length() != 6) {
            ToastTool.showNormalShort(getActivity(), R.string.input_code_len_6);
            return false;
        }
        return true;
    }
}
