/*
 * Settings screen. It shows the account's phone, email, WeChat and QQ values, the cache size and
 * the app version, and routes each row tap to its own action. Email, WeChat and QQ are edited in
 * AlterEditActivity. Each edit comes back through onActivityResult, updates the label and the
 * in-memory user DTO, and is sent to the server; only after the server accepts it is the DTO saved
 * to local preferences. Logout drops the stored password, clears user data and returns to the
 * login screen with every other activity closed.
 */
package telvemex.lib.wuji.setting;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.cache.DataCleanManager;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.LoginInfo;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceLogin;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.mine.user.AlterEditActivity;
import telvemex.lib.wuji.activity.mine.user.ResetPswdActivity;
import telvemex.lib.wuji.activity.mine.user.newUI.LoginWithMultiTypeActivity;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.base.WebViewActivity;
import telvemex.lib.wuji.dialog.SureDialog;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;
import telvemex.lib.wuji.utils.AutoUpdate;

/**
 * 设置页面
 */

public class SettingActivity extends BaseActivity {
    /**
     * These four labels are bound by SettingActivity_ViewBinding, which assigns the fields
     * directly, so they are not private. The other views use xUtils injection.
     */
    @BindView(R.id.setting_email_tv)
    TextView emailTv;
    @BindView(R.id.setting_phone_tv)
    TextView phoneTv;
    @BindView(R.id.setting_wechat_tv)
    TextView wechatTv;
    @BindView(R.id.setting_qq_tv)
    TextView qqTv;
    /**
     * Request codes for startActivityForResult. onActivityResult uses them to decide which label
     * and DTO field receive the edited value.
     */
    static final int AlertEmailCode = 100, AlertWechatCode = 101, AlertQQCode = 102;
    /**
     * The same object as the inherited info after init. Edits change it in place, and
     * updateUserInfo sends and saves it as a whole.
     */
    private UserInfoDTO userInfoDTO = null;

    @ViewInject(R.id.tb_title)
    private TitleBar tb_title;
    @ViewInject(R.id.tv_cache_size)
    private TextView tv_cache_size;
    @ViewInject(R.id.tv_vesion)
    private TextView tv_vesion;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.setting_text);


        // The phone label shows the stored login name, and only when one is present. Otherwise the
        // layout's own text stays.
        LoginInfo loginInfo = SharePreferenceLogin.readShareMember(this);
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getLoginName())) {
            phoneTv.setText(loginInfo.getLoginName());
        }

        // 设置视图
        initUserInfo();
        // Each contact field below replaces the label text only when it is non-empty, so a blank
        // value keeps the layout default.
        userInfoDTO = info;
        if (!TextUtils.isEmpty(userInfoDTO.getEmail())) {
            emailTv.setText(userInfoDTO.getEmail());
        }
        if (!TextUtils.isEmpty(userInfoDTO.getWeChat())) {
            wechatTv.setText(userInfoDTO.getWeChat());
        }
        if (!TextUtils.isEmpty(userInfoDTO.getQqNumber())) {
            qqTv.setText(userInfoDTO.getQqNumber());
        }
        initShow();
    }

    private void initShow() {
        try {
            // Any exception while reading the cache size or the version is swallowed, which leaves
            // both labels with their previous text.
            tv_cache_size.setText(DataCleanManager.getTotalCacheSize(this));
            tv_vesion.setText(AppUtils.getVersion(this));
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.rl_about_us, R.id.rl_clear_cache, R.id.logout,
            R.id.rl_phone, R.id.item_logout,
            R.id.rl_update_vesion, R.id.rl_change_phone,
            R.id.setting_email_item, R.id.setting_wechat_item, R.id.setting_qq_item, R.id.setting_pwd})
    private void click(View view) {
        switch (view.getId()) {

            case R.id.rl_about_us:
                aboutUs();
                break;

            case R.id.rl_change_phone:
                showActivity(ChangePhoneStep1Activity.class);
                break;

            // Both logout entries go through the same confirmation dialog.
            case R.id.item_logout:
            case R.id.logout:
                logOut();
                break;
            case R.id.rl_phone:
                // 打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                intent.setData(Uri.parse("tel:4000000000"));
                this.startActivity(intent);

                break;

            case R.id.rl_update_vesion:
                // Creating the AutoUpdate object is all this case does.
                new AutoUpdate(this, true);
                break;
            case R.id.rl_clear_cache: //清空缓存
                DataCleanManager.clearAllCache(this);
                // Called again after clearing so the cache-size label shows the new total.
                initShow();

                break;
            case R.id.setting_pwd:
                showActivity(ResetPswdActivity.class);
                break;
            case R.id.setting_email_item:
                // The intent variable was declared in the rl_phone case. All cases share one
                // switch scope, so this case reuses the name and must assign it before use.
                intent = new Intent(this, AlterEditActivity.class);
                intent.putExtra("value", emailTv.getText().toString().trim());
                intent.putExtra("type", AlterEditActivity.type_email);
                // The label's current trimmed text goes in as the starting value, and the type
                // extra tells the editor which field it is editing.
                startActivityForResult(intent, AlertEmailCode);
                break;
            case R.id.setting_wechat_item:
                intent = new Intent(this, AlterEditActivity.class);
                intent.putExtra("value", wechatTv.getText().toString().trim());
                intent.putExtra("type", AlterEditActivity.type_wechat);
                startActivityForResult(intent, AlertWechatCode);
                break;
            case R.id.setting_qq_item:
                intent = new Intent(this, AlterEditActivity.class);
                intent.putExtra("value", qqTv.getText().toString().trim());
                intent.putExtra("type", AlterEditActivity.type_qq);
                startActivityForResult(intent, AlertQQCode);
                break;
            default:

                break;
        }
    }

    private void logOut() {
        new SureDialog(this) {
            @Override
            protected void onSure() {
                // 把服务密码设置为NULL
                LoginInfo loginInfo = SharePreferenceLogin.readShareMember(SettingActivity.this);
                if (loginInfo != null) {
                    loginInfo.setLoginPswd(null);
                    SharePreferenceLogin.saveShareMember(SettingActivity.this, loginInfo);
                    SharePreferenceUser.clearAll(SettingActivity.this);
                }

                // Runs whether or not login info existed, so user data is cleared in both cases
                // before all activities close.
                SharePreferenceUser.clearAll(SettingActivity.this);
                ActivityCollectorUtils.finishAll();
                SettingActivity.this.showActivity(LoginWithMultiTypeActivity.class);
            }
        }.showTipss(R.string.sure_logout);
    }

    /**
     * 关于我们
     */
    private void aboutUs() {
        // WebViewActivity receives the page title and the page address as the title and url
        // extras.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", getString(R.string.about_us_text));
        intent.putExtra("url", "http://203.0.113.10/html/aboutUs_new.html");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit returns without RESULT_OK, which leaves the labels and the
        // DTO unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AlertEmailCode:
                    // The label, the DTO and the server each receive the returned value. This case
                    // assumes the result intent carries a value extra.
                    emailTv.setText(data.getStringExtra("value"));
                    userInfoDTO.setEmail(data.getStringExtra("value"));
                    updateUserInfo();
                    break;
                case AlertWechatCode:
                    wechatTv.setText(data.getStringExtra("value"));
                    userInfoDTO.setWeChat(data.getStringExtra("value"));
                    updateUserInfo();
                    break;
                case AlertQQCode:
                    qqTv.setText(data.getStringExtra("value"));
                    userInfoDTO.setQqNumber(data.getStringExtra("value"));
                    updateUserInfo();
                    break;
                default:
                    break;
            }
        }
    }

    private void updateUserInfo() {
        // Sends the whole DTO. If the request fails, the screen and the in-memory DTO keep the new
        // value, but the preferences copy is not updated.
        getHttp().updateInfo(userInfoDTO, new RequestListener<DataMessageDTO<UserInfoDTO>>() {
            @Override
            public void onSuccess(DataMessageDTO<UserInfoDTO> dto) {
                // The local copy is written only after the server accepts the change.
                SharePreferenceUser.saveShareMember(SettingActivity.this, userInfoDTO);
            }
        });
    }

}
