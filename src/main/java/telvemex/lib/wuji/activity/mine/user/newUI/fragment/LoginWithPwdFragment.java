/*
 * Phone-and-password login screen. init prefills the phone from the saved login; click sends the
 * login button through vaild to login and the forgot-password text to ForgetPswdActivity. vaild
 * stores the trimmed phone and password in fields that login then sends together with the device
 * IMEI. On success the phone and the returned user data are saved and MainActivity replaces the
 * host activity.
 */
package telvemex.lib.wuji.activity.mine.user.newUI.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.StringUtils;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.LoginInfo;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceLogin;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.MainActivity;
import telvemex.lib.wuji.activity.mine.user.ForgetPswdActivity;
import telvemex.lib.wuji.base.BaseFragment;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;
import telvemex.lib.wuji.net.http.ReturnCodeType;

public class LoginWithPwdFragment extends BaseFragment {

    @BindView(R.id.login_phone_et)
    EditText loginPhoneEt;
    @BindView(R.id.login_pwd_et)
    EditText loginPwdEt;

    /**
     * Set by vaild and read by login, so they hold the last validated input.
     */
    private String phone,password;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_login_with_pwd_layout;
    }

    @Override
    protected void init() {
        LoginInfo info = SharePreferenceLogin.readShareMember(getActivity());
        if (info != null) {
            if (!TextUtils.isEmpty(info.getLoginName())) {
                loginPhoneEt.setText(info.getLoginName());
            }
            // The cursor moves only when a saved login exists; with none the field is left
            // untouched.
            loginPhoneEt.setSelection(loginPhoneEt.length());
        }
    }

    @OnClick({R.id.login_with_pwd_btn,R.id.forget_pwd_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.login_with_pwd_btn://登录
                if (vaild()) login();
                break;
            case R.id.forget_pwd_tv:
                showActivity(ForgetPswdActivity.class);
                break;
        }
    }

    /**
     * 密码登录
     */
    private void login() {
        // The IMEI from AppUtils is sent along with the credentials.
        getHttp().login(phone, password, AppUtils.getIMEI(getActivity()),new RequestListener<DataMessageDTO<UserInfoDTO>>() {
            @Override
            public void onSuccess(DataMessageDTO<UserInfoDTO> dto) {
                // Same persistence as the code login: the phone with an empty second value, then
                // the user data, then MainActivity and finishing the host.
                SharePreferenceLogin.saveShareMember(getActivity(), new LoginInfo(phone, ""));
                SharePreferenceUser.saveShareMember(getActivity(), dto.getData());
                showActivity(MainActivity.class);
                getActivity().finish();
            }

            @Override
            public boolean onError(ReturnCodeType type,DataMessageDTO<UserInfoDTO> data) {
                // FORBIDDEN shows its own toast and returns false; other types go to the parent
                // listener's default handling.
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
        phone = loginPhoneEt.getText().toString().trim();
        password = loginPwdEt.getText().toString().trim();
        if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(getActivity(), R.string.input_vaild_phone_text);
            return false;
        }
        // After trimming, the password must be 6 to 16 characters inclusive: "12345" (5) and a
        // 17-character string fail, "123456" passes, and leading or trailing spaces do not count
        // toward the length.
        if (StringUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            ToastTool.showNormalShort(getActivity(), R.string.input_pswd_text);
            return false;
        }
        return true;
    }
}
