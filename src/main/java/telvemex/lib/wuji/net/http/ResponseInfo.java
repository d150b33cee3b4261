/*
 * Maps the return code of a finished request to user feedback: toasts with the server's message or
 * fixed string resources, and for account problems a forced return to the login screen. It
 * overrides responseInfo from OktCallback and only chooses the reaction for each code.
 */
package telvemex.lib.wuji.net.http;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.LoginInfo;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceLogin;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.mine.user.newUI.LoginWithMultiTypeActivity;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.net.dto.base.MessageDTO;

public class ResponseInfo extends OktCallback {

    /**
     * Passes the activity, listener and expected result classes unchanged to OktCallback.
     */
    public ResponseInfo(Activity act, RequestListener listener,
                        Class<?>... clss) {
        super(act, listener, clss);
    }

    @Override
    public void responseInfo(ReturnCodeType returnCode, MessageDTO messageDTO) {
        switch (returnCode) {
            // Shows the server's own message; messageDTO must be non-null here and in the default
            // branch.
            case RESIGNIN:
                ToastTool.showNormalShort(mContext, messageDTO.getMsg());
                break;
            case TOKEN:
                if (mContext instanceof BaseActivity) {
                }
                break;
            case DIMISSION:
                if (mContext instanceof BaseActivity) {
                }
                break;
            // Disabled account: clears the saved password to null and all stored user data, closes
            // every tracked activity and opens the multi-type login screen.
            case FORBIDDEN://禁用问题
                ToastTool.showNormalShort(mContext, R.string.forbidden_text);
                // The rest of the saved LoginInfo is written back unchanged; only the password is
                // cleared.
                LoginInfo info = SharePreferenceLogin.readShareMember(mContext);
                if (info != null) {
                    info.setLoginPswd(null);
                    SharePreferenceLogin.saveShareMember(mContext, info);
                    SharePreferenceUser.clearAll(mContext);
                }
                SharePreferenceUser.clearAll(mContext);
                ActivityCollectorUtils.finishAll();
                mContext.startActivity(new Intent(mContext, LoginWithMultiTypeActivity.class));
                break;
            // Expired session: unlike FORBIDDEN, the password becomes an empty string and stored
            // user data is left in place before login reopens.
            case NOTLOGIN:
                ToastTool.showNormalShort(mContext,
                        R.string.token_vaild_text);
                ActivityCollectorUtils.finishAll();
                LoginInfo expiredLogin = SharePreferenceLogin.readShareMember(mContext);
                if (expiredLogin != null) {
                    expiredLogin.setLoginPswd("");
                    SharePreferenceLogin.saveShareMember(mContext, expiredLogin);
                }
                mContext.startActivity(new Intent(mContext, LoginWithMultiTypeActivity.class));
                break;
            // These codes show fixed string resources and ignore the server message.
            case FAIL:
                Toast.makeText(mContext, R.string.return_fail_text, Toast.LENGTH_SHORT).show();
                break;
            case EXIST://被注册
                Toast.makeText(mContext, R.string.return_exist_text, Toast.LENGTH_SHORT).show();
                break;
            case NOTEXIST://不存在
                Toast.makeText(mContext, R.string.return_not_exist_text, Toast.LENGTH_SHORT).show();
                break;
            // FINSH produces no feedback.
            case FINSH:
                break;
            case RECOIDERROR://验证码错误
                Toast.makeText(mContext, R.string.return_code_text, Toast.LENGTH_SHORT).show();
                break;
            case PSWDERROR://密码错误
                Toast.makeText(mContext, R.string.return_pswd_error_error, Toast.LENGTH_SHORT).show();
                break;
            // Any other code falls back to the server's message text.
            default:
                ToastTool.showNormalShort(mContext, messageDTO.getMsg());
                break;
        }
    }
}
