/*
 * Changes the signed-in user's password. The submit button runs validation, which reads and checks
 * the old, new and confirm fields and stores them in fields. It then sends the token, new password
 * and old password to the server. On success it clears the stored user data, finishes the other
 * screens, shows a toast and opens the multi-type login screen so the user signs in again.
 * validation must run before the request, because the request reads the fields validation fills.
 */
package telvemex.lib.wuji.activity.mine.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.mine.user.newUI.LoginWithMultiTypeActivity;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;

/**
 * 修改密码
 */
public class AlterPswdActivity extends BaseActivity {


    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;

    @ViewInject(R.id.et_old_pswd)
    private EditText et_old_pswd;

    @ViewInject(R.id.et_new_pswd)
    private EditText et_new_pswd;

    @ViewInject(R.id.et_config_pswd)
    private EditText et_config_pswd;

    /**
     * These three fields are filled by validation right before each request and are read by the
     * request callback's arguments.
     */
    private String password;//旧密码
    private String newPwd;//新密码
    private String surePwd;//确定密码

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alter_pswd;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.alter_pswd_text);
    }



    @OnClick({R.id.btn_submit})
    private void config(View view){


        if(validation()){
            // The argument order is new password, then old. Only onSuccess is overridden, so a
            // failed request is left to RequestListener's default handling.
            getHttp().updatePassword(getToken(), newPwd, password, new RequestListener<DataMessageDTO>() {
                @Override
                public void onSuccess(DataMessageDTO data) {
                    //清除缓存记录
                    SharePreferenceUser.clearAll(AlterPswdActivity.this);
                    //清除其他页面
                    ActivityCollectorUtils.finishOther();
                    ToastTool.showNormalShort(AlterPswdActivity.this,R.string.update_success_text);
                    // The stored user data and the other screens are cleared before the login
                    // screen is opened. This screen then finishes itself.
                    showActivity(LoginWithMultiTypeActivity.class);
                    finish();
                }
            });

        }

    }



    /**
     * Checks run in order and stop at the first failure with a toast: empty old, empty new, empty
     * confirm, new length outside 6 to 16, then a mismatch. Lengths are counted after trimming.
     * For example, "abc12" (5 characters) fails the length check even when the confirm field
     * matches.
     */
    private boolean validation(){
        password=et_old_pswd.getText().toString().trim();
        newPwd=et_new_pswd.getText().toString().trim();
        surePwd=et_config_pswd.getText().toString().trim();

        if(TextUtils.isEmpty(password)){
            ToastTool.showNormalShort(this, R.string.input_pswd_text);
            return false;
        }else if(TextUtils.isEmpty(newPwd)){
            ToastTool.showNormalShort(this,R.string.input_new_pswd_text);
            return false;
        }else if(TextUtils.isEmpty(surePwd)){
            ToastTool.showNormalShort(this,R.string.input_config_pswd_text);
            return false;
        }else if(!(newPwd.length()>=6&&newPwd.length()<=16)){
            ToastTool.showNormalShort(this, R.string.input_pswd_text);
            return false;
        }else if(!newPwd.equals(surePwd)){
            ToastTool.showNormalShort(this,R.string.input_pswd_disagree_text);
            return false;
        }
        return true;
    }




}
