/*
 * Shows the signed-in user's stored profile and lets each field be edited in place. init reads the
 * profile from shared preferences into userInfoDTO, fills gaps with defaults and draws the labels.
 * After that, every edit writes into that same object and calls updateUserInfo, whether it comes
 * from a picker dialog, the sex or photo dialog via handler, the city helper callback or an
 * activity result. updateUserInfo sends the whole object to the server and writes it back to
 * preferences only when the request succeeds. Clicks are ignored when no profile was stored, so
 * the edit paths can assume userInfoDTO is set.
 */
package telvemex.lib.wuji.activity.mine.user.newUI;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import telvemex.lib.wuji.MyApp;
import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.mine.user.AlterEditActivity;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.citychoice.CityChoiceHelper;
import telvemex.lib.wuji.dialog.DatePickerDialog;
import telvemex.lib.wuji.dialog.DialogUtils;
import telvemex.lib.wuji.dialog.ValuePickerDialog;
import telvemex.lib.wuji.dialog.WhatConstans;
import telvemex.lib.wuji.enums.SexType;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.user_info_nick_tv)
    TextView nickNameTv;

    @BindView(R.id.user_info_head_iv)
    ImageView headerIv;

    /**
     * Single in-memory copy of the profile that every editor mutates and every update sends; it
     * stays null when nothing was stored.
     */
    UserInfoDTO userInfoDTO = null;

    @BindView(R.id.user_info_birthday_tv)
    TextView birthdayTv;

    @BindView(R.id.user_info_sex_tv)
    TextView sexTv;

    @BindView(R.id.user_info_height_tv)
    TextView heightTv;

    @BindView(R.id.user_info_weight_tv)
    TextView weightTv;

    @BindView(R.id.user_info_area_tv)
    TextView areaTv;

    /**
     * Area string with its parts joined by dashes, taken from the stored profile or built by the
     * city picker.
     */
    private String area;

    /**
     * Drives the sex label and is handed to the sex dialog as the current choice.
     */
    private SexType sexType = SexType.GIRL;

    @Override
    protected void init() {
        tb_title.setTitle(R.string.user_info_text);

        userInfoDTO = SharePreferenceUser.readShareMember(this);

        // Without a stored profile the labels keep their layout text and the city callback is
        // never registered.
        if(userInfoDTO == null) return;

        if(!TextUtils.isEmpty(userInfoDTO.getNickName()))
            nickNameTv.setText(userInfoDTO.getNickName());

        if(!TextUtils.isEmpty(userInfoDTO.getAvatar()))
            ImageUtils.loadHead(this, userInfoDTO.getAvatar(), headerIv);

        // Missing values are filled into the DTO itself, not only into the labels. Dialogs
        // therefore open on a value and the next update sends it, but nothing is saved until some
        // edit succeeds.
        if(TextUtils.isEmpty(userInfoDTO.getSex()))
            userInfoDTO.setSex(SexType.GIRL.toString());
        sexType = SexType.mapping(userInfoDTO.getSex());
        initSex();

        if(TextUtils.isEmpty(userInfoDTO.getBirthday()))
            userInfoDTO.setBirthday("1991-01-01");
        birthdayTv.setText(userInfoDTO.getBirthday());

        if(userInfoDTO.getHeight() == null || userInfoDTO.getHeight() == 0)
            userInfoDTO.setHeight(165);
        heightTv.setText(userInfoDTO.getHeight() + " cm");

        if(userInfoDTO.getWeight() == null || userInfoDTO.getWeight() == 0)
            userInfoDTO.setWeight(50);
        weightTv.setText(userInfoDTO.getWeight() + " kg");

        if (!TextUtils.isEmpty(userInfoDTO.getArea())) {
            area = userInfoDTO.getArea();
            // Only the second part is shown: "A-B-C" shows B and "A-B" shows B. A value with no
            // dash leaves the label as laid out.
            String[] ss = userInfoDTO.getArea().split("-");
            if (ss.length == 3)
                areaTv.setText(ss[1]);
            else if (ss.length == 2)
                areaTv.setText(ss[ss.length - 1]);
        }
        // The helper is a shared singleton, so this screen's callback replaces any earlier one
        // until onDestroy clears it.
        CityChoiceHelper.getInstance().setCityPickCallback(new CityChoiceHelper.CityPickCallback() {
            @Override
            public void onPick(String province, String city) {
                // Joining with a dash keeps the format the stored value is split by above, so
                // province P and city C store "P-C" and show C.
                area = province + "-" + city;
                String[] ss = area.split("-");
                if (ss.length == 3)
                    areaTv.setText(ss[1]);
                else if (ss.length == 2)
                    areaTv.setText(ss[ss.length - 1]);
                userInfoDTO.setArea(area);
                updateUserInfo(userInfoDTO);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared helper no longer holds this screen's callback once it is gone.
        CityChoiceHelper.getInstance().setCityPickCallback(null);
    }

    @OnClick({R.id.item_user_info_nick,
            R.id.user_info_birthday,
            R.id.user_info_sex,
            R.id.user_info_height,
            R.id.user_info_weight,
            R.id.user_info_head,
            R.id.user_info_area})
    void click(View view) {
        // Nickname editing comes back through onActivityResult, while the sex and photo dialogs
        // report back through handler. With no stored profile there is nothing to edit.
        if (userInfoDTO == null) return;
        // These ids must match the @OnClick list and the listeners wired in the view binding
        // class.
        switch (view.getId()) {
            case R.id.item_user_info_nick:
                // AlterEditActivity gets the current name to edit and returns the new one under
                // "name", which onActivityResult reads back.
                Intent it = new Intent(this, AlterEditActivity.class);
                it.putExtra("value", userInfoDTO.getNickName());
                it.putExtra("type", AlterEditActivity.type_nick_name);
                startActivityForResult(it, AlertNameCode);
                break;
            case R.id.user_info_birthday:
                showBirthdayDialog();
                break;
            case R.id.user_info_sex:
                DialogUtils.creatDialogForSex(UserInfoActivity.this, handler, sexType);
                break;
            case R.id.user_info_height:
                showHeightDialog();
                break;
            case R.id.user_info_weight:
                showWeightDialog();
                break;
            case R.id.user_info_head:
                DialogUtils.creatDialogForPhoto(UserInfoActivity.this, handler);
                break;
            case R.id.user_info_area:
                // The current area is handed over as the picker's starting value.
                CityChoiceHelper.getInstance().showPicker(UserInfoActivity.this, userInfoDTO.getArea());
                break;
        }
    }

    /**
     * Receives the choices made in the sex and photo dialogs. Photo choices start the picture
     * selector; sex choices update the field, push the profile and redraw the label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WhatConstans.TAKE_PHOTO:
                    selImage(true, true);
                    break;
                case WhatConstans.LOCAL_SELECT_PHOTO:
                    selImage(false, true);
                    break;
                case WhatConstans.SEX_MAN:
                    sexType = SexType.BOY;
                    // The DTO is changed before updateUserInfo so the request carries the new
                    // value.
                    userInfoDTO.setSex(sexType.toString());
                    updateUserInfo(userInfoDTO);
                    initSex();
                    break;
                case WhatConstans.SEX_WOMAN:
                    sexType = SexType.GIRL;
                    userInfoDTO.setSex(sexType.toString());
                    updateUserInfo(userInfoDTO);
                    initSex();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped, so the profile only changes on RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AlertNameCode:
                    String name = data.getStringExtra("name");
                    nickNameTv.setText(name);
                    userInfoDTO.setNickName(name);
                    updateUserInfo(userInfoDTO);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The selector is opened in single-choice mode or straight to the camera, so
                    // onImageSelect reads only the first entry.
                    onImageSelect(selectList);
                    break;
            }
        }
    }

    /**
     * Chooses camera or gallery; both paths crop to a square and report back under
     * PictureConfig.CHOOSE_REQUEST.
     */
    void selImage(boolean isCamera, final boolean isCrop) {
        if (isCamera)
            jump2Camera();
        else
            jump2Gallery();
    }

    private void showWeightDialog() {
        // A null or zero weight falls back to a preset so the picker has something to preselect;
        // the value is matched against the list entries as a string.
        Integer weight = userInfoDTO.getWeight();
        if (weight == null) weight = 170;
        if (weight == 0) weight = 50;
        new ValuePickerDialog(this) {

            @Override
            public void onSure(int value) {
                // The picker returns an index into loadWeight, whose entries start at 30, so index
                // 20 stores 50 kg.
                userInfoDTO.setWeight(30 + value);
                updateUserInfo(userInfoDTO);
                weightTv.setText(userInfoDTO.getWeight() + " kg");

            }

        }.showDialog().setValueArr(loadWeight(), weight + "").setTitleText(R.string.select_weight_text);
    }

    private void showHeightDialog() {
        Integer height = userInfoDTO.getHeight();
        if (height == null) height = 170;
        if (height == 0) height = 170;
        new ValuePickerDialog(this) {

            @Override
            public void onSure(int value) {
                // The index points into loadHeight, which starts at 120, so index 45 stores 165
                // cm.
                userInfoDTO.setHeight(120 + value);
                updateUserInfo(userInfoDTO);
                heightTv.setText(userInfoDTO.getHeight() + " cm");
            }

        }.showDialog().setValueArr(loadHeight(), height + "").setTitleText(R.string.select_height_text);
    }

    private void initSex() {
        // Anything other than BOY, including null, shows the woman label.
        if ((sexType != null) && (sexType == SexType.BOY)) {
            sexTv.setText(R.string.man_text);
        } else {
            sexTv.setText(R.string.woman_text);
        }
    }

    private void showBirthdayDialog() {
        String[] birthday = null;
        // Stored birthdays are expected as year, month and day joined by dashes, which gives three
        // parts.
        if (TextUtils.isEmpty(userInfoDTO.getBirthday()))
            birthday = new String[]{"1991", "01", "01"};
        else
            birthday = userInfoDTO.getBirthday().split("-");
        // Month and day go through Integer.valueOf so "03" becomes "3", matching the unpadded
        // entries built by loadMonthArr and loadDayArr when the dialog preselects them.
        new DatePickerDialog(this) {

            @Override
            public void onSure(int year, int month, int day) {
                // year is an index into the year list, which starts at maxYear - 50
                String s = String.format("%04d-%02d-%02d", year + (maxYear - 50), month, day);
                userInfoDTO.setBirthday(s);
                updateUserInfo(userInfoDTO);
                birthdayTv.setText(s);
            }

        }.setTitleText(R.string.birthday_tips).
                setYearMonthDayArr(loadYearArr(), loadMonthArr(), loadDayArr())
                .withYearMonthDay(getString(R.string.format_year, birthday[0]), getString(R.string.format_month,
                        Integer.valueOf(birthday[1]) + ""), getString(R.string.format_day, Integer.valueOf(birthday[2]) + ""));
    }

    /**
     * Request code for the nickname editor, matched in onActivityResult.
     */
    private static final int AlertNameCode = 100;

    /**
     * Current year, read once when the class is loaded; it is the upper bound of the year list and
     * the base for decoding the picked year.
     */
    static int maxYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));

    public static ArrayList<String> loadYearArr() {
        ArrayList<String> arrayList = new ArrayList<String>();
        // Fifty entries from maxYear - 50 up to maxYear - 1, so the current year itself is not
        // offered.
        for (int i = maxYear - 50; i < maxYear; i++) {
            arrayList.add(MyApp.getApplication().getString(R.string.format_year, i + ""));
        }
        return arrayList;
    }

    public static ArrayList<String> loadMonthArr() {
        ArrayList<String> arrayList = new ArrayList<String>();
        for (int i = 1; i <= 12; i++) {
            arrayList.add(MyApp.getApplication().getString(R.string.format_month, i + ""));
        }
        return arrayList;
    }

    public static ArrayList<String> loadDayArr() {
        ArrayList<String> arrayList = new ArrayList<String>();
        // The day list always holds 31 entries, whatever month is picked.
        for (int i = 1; i <= 31; i++) {
            arrayList.add(MyApp.getApplication().getString(R.string.format_day, i + ""));
        }
        return arrayList;
    }

    private static ArrayList<String> loadHeight() {
        ArrayList<String> arrayList = new ArrayList<String>();
        // 100 entries, "120" to "219", where index i stands for i + 120 cm.
        for (int i = 0; i < 100; i++) {
            arrayList.add((i + 120) + "");
        }
        return arrayList;
    }

    private static ArrayList<String> loadWeight() {
        ArrayList<String> arrayList = new ArrayList<String>();
        // 201 entries, "30" to "230", where index i stands for i + 30 kg.
        for (int i = 0; i <= 200; i++) {
            arrayList.add((i + 30) + "");
        }
        return arrayList;
    }

    /**
     * Opens the camera with a 1:1 crop at 300 by 300; the cropped result arrives in
     * onActivityResult.
     */
    public void jump2Camera() {
        PictureSelector.
                create(this).
                openCamera(PictureMimeType.ofImage()).
                enableCrop(true).                       // 是否裁剪
                cropWH(300, 300).                       // 裁剪宽高
                scaleEnabled(true).                     // 是否可裁剪比例
                freeStyleCropEnabled(true).             // 裁剪框是否可拖拽
                withAspectRatio(1, 1).                  // 裁剪z宽高比，设置1：1
                forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Uses the same crop settings as jump2Camera, but starts from the gallery with single
     * selection and a camera shortcut.
     */
    public void jump2Gallery() {
        PictureSelector.
                create(this).
                openGallery(PictureMimeType.ofImage()).
                isCamera(true).                         // 是否显示拍照按钮
                enableCrop(true).                       // 是否裁剪
                cropWH(300, 300).                       // 裁剪宽高
                scaleEnabled(true).                     // 是否可裁剪比例
                selectionMode(PictureConfig.SINGLE).    // 多选 or 单选
                freeStyleCropEnabled(true).             // 裁剪框是否可拖拽
                withAspectRatio(1, 1).                  // 裁剪z宽高比，设置1：1
                forResult(PictureConfig.CHOOSE_REQUEST);
    }

    protected void onImageSelect(List<LocalMedia> result) {
        LocalMedia media = result.get(0);
        // The local picture is shown at once, while the cropped file is the one uploaded.
        ImageUtils.loadHead(UserInfoActivity.this, media.getPath(), headerIv);
        getHttp().upload(media.getCutPath(), new RequestListener<DataMessageDTO<String>>() {

            @Override
            public void onSuccess(DataMessageDTO<String> data) {
                // The data the server returns is taken as the new avatar URL and pushed with the
                // rest of the profile.
                updataSuccess(data.getData());
            }
        });
    }


    public void updataSuccess(String imageUrl) {
        userInfoDTO.setAvatar(imageUrl);
        updateUserInfo(userInfoDTO);
    }

    /**
     * Only the success callback writes the local copy, so preferences are updated only after the
     * server accepts a request. dto is the shared userInfoDTO, so later edits keep building on the
     * same object.
     */
    private void updateUserInfo(final UserInfoDTO dto) {
        getHttp().updateInfo(dto, new RequestListener<DataMessageDTO<UserInfoDTO>>() {

            @Override
            public void onSuccess(DataMessageDTO<UserInfoDTO> dataMessageDTO) {
                SharePreferenceUser.saveShareMember(UserInfoActivity.this, dto);
            }
        });
    }
}
