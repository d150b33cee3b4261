/*
 * Phone-and-password sign-in screen that also acts as an entry gate. When login info is already
 * stored, it opens the main screen and closes at once. On the login button, vaild checks the input
 * and fills the phone and password fields. login sends them with the device IMEI, and on success
 * stores the credentials for automatic login plus the returned user record before opening the main
 * screen. Other links open the forgot-password and registration screens.
 */
package telvemex.lib.wuji.activity.mine.user;

import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.StringUtils;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.LoginInfo;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceLogin;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.MainActivity;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;

public class LoginActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;

    @ViewInject(R.id.et_phone)
    private EditText et_phone;

    @ViewInject(R.id.et_password)
    private EditText et_password;

    private String phone;
    private String password;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * When true, init fills the fields with fixed test input and skips the stored-login check.
     */
    private boolean isDebug = false;
    @Override
    protected void init() {
        tb_title.setTitle(R.string.login_text);
        tb_title.gone();

        if(isDebug){
            et_phone.setText("13800000000");
            et_password.setText("PASSWORD_PLACEHOLDER");
        }else{
            LoginInfo info = SharePreferenceLogin.readShareMember(this);
            // Any non-null stored LoginInfo counts as signed in. It is not checked with the server
            // here.
            if (info != null) {// 如果有用户信息说明登陆过，直接跳到主界面
                showActivity(MainActivity.class);
                finish();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_password, R.id.tv_register})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.tv_forget_password://忘记密码
                showActivity(ForgetPswdActivity.class);
                break;
            case R.id.btn_login://登录
                if(vaild()){
                    login();
                }
                break;
            case R.id.tv_register://注册
                showActivity(RegisterActivity.class);
                break;
        }
    }




    /**
     * 登录
     */
    private void login(){
        getHttp().login(phone, password, AppUtils.getIMEI(this), new RequestListener<DataMessageDTO<UserInfoDTO>>() {
            @Override
            public void onSuccess(DataMessageDTO<UserInfoDTO> data) {
                // The LoginInfo saved here is the record whose presence makes init skip this
                // screen next time. The trimmed phone and password from vaild are stored.
                LoginInfo loginInfo=new LoginInfo(phone,password);
                //保存登录信息（用于自动登录)
                SharePreferenceLogin.saveShareMember(LoginActivity.this, loginInfo);
                //保存用户信息
                SharePreferenceUser.saveShareMember(LoginActivity.this, data.getData());
                //进入主界面
                showActivity(MainActivity.class);
                finish();
            }
        });
    }

    /**
     * 检验
     * @return
     */
    private boolean vaild(){
        phone=et_phone.getText().toString().trim();
        password=et_password.getText().toString().trim();

        if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(this, R.string.input_vaild_phone_text);
            return false;
        }

        if (StringUtils.isEmpty(password) || !(password.length()>=6&&password.length()<=16)) {
            ToastTool.showNormalShort(this, R.string.input_pswd_text);
            return false;
        }
        return true;
    }



}
