/*
 * Shows the signed-in user's profile summary from locally stored user info and sends taps on the
 * menu rows to other screens. init runs updateShow once when the fragment is set up. refreshUi
 * re-runs the same display on the UI thread, so other code can refresh it after the stored data
 * changes. Clicks are dispatched by view id. The device row picks the device screen or the pairing
 * screen depending on whether a saved device has a MAC. Three rows open a web view with a title
 * and a page, and one row starts an update check.
 */
package telvemex.lib.wuji.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.utils.ImageUtils;

import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.Sharedpreferences.SharedPrefereceDevice;
import telvemex.lib.wuji.activity.device.AddBandDeviceActivity;
import telvemex.lib.wuji.activity.device.MyDeviceActivity;
import telvemex.lib.wuji.activity.mine.user.newUI.UserInfoActivity;
import telvemex.lib.wuji.base.BaseFragment;
import telvemex.lib.wuji.base.WebViewActivity;
import telvemex.lib.wuji.enums.SexType;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.setting.SettingActivity;
import telvemex.lib.wuji.utils.AutoUpdate;
import telvemex.runchinaup.device.BleDevice;

public class MineFragment extends BaseFragment {


    @ViewInject(R.id.iv_head)
    private ImageView iv_head;

    @ViewInject(R.id.tv_nickname)
    private TextView tv_nickname;

    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;

    @ViewInject(R.id.tv_height)
    private TextView tv_height;

    @ViewInject(R.id.tv_weight)
    private TextView tv_weight;

    @ViewInject(R.id.user_brithday)
    private TextView user_brithday;

    /**
     * Holds the record last read by updateShow. Missing sex, height and weight are filled with
     * defaults in this object only, so after a display it carries those defaults and not the raw
     * stored values.
     */
    UserInfoDTO userInfoDTO=null;//用户信息

    @Override
    protected void init() {
       updateShow();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_info;
    }

    /**
     * xUtils binds this method to the listed ids. The switch matches on resource ids, so any
     * listed id that matches no case falls through without action.
     */
    @OnClick({2131296313, 2131296663, 2131296666, 2131296660, 2131296492, 2131296496, 2131296493, 2131296495, 2131296491, 2131296498})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.item_user_info://个人信息
                showActivity(UserInfoActivity.class);
                break;

            case R.id.item_my_device://我的设备
                // The locally saved device decides where to go. A device with a non-empty MAC
                // opens the device screen; a null device or an empty MAC opens the add-band
                // pairing screen.
                BleDevice device=SharedPrefereceDevice.read();//查看本地设备
                LogUtils.e("debug==我的设备:"+new Gson().toJson(device));

                if(device!=null&&!TextUtils.isEmpty(device.getMac())){//有
                    showActivity(MyDeviceActivity.class);
                }else {//无
                    showActivity(AddBandDeviceActivity.class);
                }
                break;

            case R.id.item_help_and_instructions://帮助说明
                // The page is passed through the "title" and "url" extras, the same two keys used
                // by the question row and by aboutUs.
                Intent helpIntent = new Intent(getActivity(), WebViewActivity.class);
                helpIntent.putExtra("title", getString(R.string.help_and_instructions_text));
                helpIntent.putExtra("url", "http://203.0.113.10/html/helpAndInstruction.html");
                startActivity(helpIntent);
                break;

            case R.id.item_questions_and_suggestions://常见问题与建议
                Intent questionsIntent = new Intent(getActivity(), WebViewActivity.class);
                questionsIntent.putExtra("title", getString(R.string.questions_and_suggestions_text));
                questionsIntent.putExtra("url", "http://203.0.113.10/html/questionsAndAdvise.html");
                startActivity(questionsIntent);
                break;

            case R.id.rl_setting://设置
                showActivity(SettingActivity.class);
                break;

            case R.id.item_check_update://检查更新
                new AutoUpdate(getActivity(), true);
                break;

            case R.id.item_about_us://关于我们
                aboutUs();
                break;
        }
    }

    private void aboutUs() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("title", getString(R.string.about_us_text));
        intent.putExtra("url", "http://203.0.113.10/html/aboutUs_new.html");
        startActivity(intent);
    }


    /**
     * 刷新页面数据
     */
    private void updateShow(){
        //取出本地存储的信息
        userInfoDTO=SharePreferenceUser.readShareMember(getActivity());
        // With no stored user, every view keeps its layout default and userInfoDTO stays null.
        if(userInfoDTO==null){
            return;
        }

        if(!TextUtils.isEmpty(userInfoDTO.getNickName())){
            tv_nickname.setText(userInfoDTO.getNickName());
        }

        if(!TextUtils.isEmpty(userInfoDTO.getAvatar())){
            ImageUtils.loadHead(mActivity, userInfoDTO.getAvatar(), iv_head);
        }

        // An empty sex is set to GIRL before mapping, so it shows the woman label. Any value that
        // SexType.mapping does not turn into BOY also shows the woman label.
        if (TextUtils.isEmpty(userInfoDTO.getSex())) {
            userInfoDTO.setSex(SexType.GIRL.toString());
        }
        tv_sex.setText(SexType.mapping(userInfoDTO.getSex()) == SexType.BOY ? R.string.man_text : R.string.woman_text);
        if(!TextUtils.isEmpty(userInfoDTO.getBirthday())){
            user_brithday.setText(userInfoDTO.getBirthday());
        }


        // A null or zero height becomes 165, so a stored 0 shows "165 cm". Weight below works the
        // same way: 0 or null shows "50 kg".
        if(userInfoDTO.getHeight()==null||userInfoDTO.getHeight()==0){
            userInfoDTO.setHeight(165);
        }
        tv_height.setText(userInfoDTO.getHeight()+" cm");

        if(userInfoDTO.getWeight()==null||userInfoDTO.getWeight()==0){
            userInfoDTO.setWeight(50);
        }
        tv_weight.setText(userInfoDTO.getWeight()+" kg");
    }



    public void refreshUi() {
        // A null tv_weight means the injected views are not bound yet. That case, like a detached
        // fragment with no activity, returns without refreshing.
        if (getActivity() == null||tv_weight==null) {
            return;
        }
        // Views must be changed on the main thread, so the refresh is posted there and refreshUi
        // can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateShow();
            }
        });

    }






}
