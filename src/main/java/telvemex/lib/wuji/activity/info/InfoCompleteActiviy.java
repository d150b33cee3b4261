/*
 * Collects the user's profile (nickname, sex, phone, birthday, height, weight, area) and sends it
 * to the server. init() takes the base class's info object as userInfoDTO and fills the form from
 * it. It also registers a city-pick callback on the shared CityChoiceHelper, which onDestroy()
 * clears. Sex, birthday, height, weight and area are chosen in dialogs whose callbacks write
 * straight into userInfoDTO, while name and phone are copied from their text fields only when the
 * start button is pressed. After every field has been checked, updateUserInfo sends the object
 * and, on success, stores it and closes the screen.
 */
package telvemex.lib.wuji.activity.info;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ys.module.toast.ToastTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import telvemex.lib.wuji.MyApp;
import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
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

public class InfoCompleteActiviy extends BaseActivity {

    /**
     * Current year, computed once when the class loads. The birthday picker offers the 50 years
     * from maxYear - 50 to maxYear - 1, so the current year itself is not in the list.
     */
    static int maxYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
    @BindView(R.id.info_name_et)
    EditText infoNameEt;
    @BindView(R.id.info_sex_tv)
    TextView infoSexTv;
    @BindView(R.id.info_phone_et)
    EditText infoPhoneEt;
    @BindView(R.id.info_birthday_tv)
    TextView infoBirthdayTv;
    @BindView(R.id.info_height_tv)
    TextView infoHeightTv;
    @BindView(R.id.info_weight_tv)
    TextView infoWeightTv;
    @BindView(R.id.info_area_tv)
    TextView infoAreaTv;

    /**
     * Defaults to GIRL, so a profile without a sex shows the female label and saves GIRL unless
     * the user picks otherwise.
     */
    private SexType sexType = SexType.GIRL;
    private UserInfoDTO userInfoDTO;
    private String area;

    @Override
    protected void init() {
        initUserInfo();
        // userInfoDTO and the base-class info refer to the same object, so every edit made here
        // also changes info.
        userInfoDTO = info;
        CityChoiceHelper.getInstance().setCityPickCallback(new CityChoiceHelper.CityPickCallback() {
            @Override
            public void onPick(String province, String city) {
                // Example: province A and city B give the area A-B, and the label shows B, the
                // last piece of the split.
                area = province + "-" + city;
                String[] str = area.split("-");
                infoAreaTv.setText(str[str.length - 1]);
                userInfoDTO.setArea(area);
            }
        });
        if (!TextUtils.isEmpty(userInfoDTO.getNickName())) {
            infoNameEt.setText(userInfoDTO.getNickName());
        }
        // Moves the cursor to the end of any prefilled nickname.
        infoNameEt.setSelection(infoNameEt.length());

        if (!TextUtils.isEmpty(userInfoDTO.getSex())) {
            sexType = SexType.mapping(userInfoDTO.getSex());
        }
        initSex();

        if (!TextUtils.isEmpty(userInfoDTO.getMobile())) {
            infoPhoneEt.setText(userInfoDTO.getMobile());
        }
        if (!TextUtils.isEmpty(userInfoDTO.getBirthday())) {
            infoBirthdayTv.setText(userInfoDTO.getBirthday());
        }

        // A height or weight of zero counts as unset and leaves the label as laid out; the same
        // zero check makes the start button reject the form.
        if (userInfoDTO.getHeight() != null && userInfoDTO.getHeight() != 0) {
            infoHeightTv.setText(userInfoDTO.getHeight() + " cm");
        }

        if (userInfoDTO.getWeight() != null && userInfoDTO.getWeight() != 0) {
            infoWeightTv.setText(userInfoDTO.getWeight() + " kg");
        }

        if (!TextUtils.isEmpty(userInfoDTO.getArea())) {
            area = userInfoDTO.getArea();
            String[] str = userInfoDTO.getArea().split("-");
            // Stored areas may hold three parts or two: A-B-C shows the middle part B, and A-B
            // shows B. Any other count leaves the label unchanged.
            if (str.length == 3) {
                infoAreaTv.setText(str[1]);
            } else if (str.length == 2) {
                infoAreaTv.setText(str[str.length - 1]);
            }
        }
    }

    private void initSex() {
        // Anything but BOY, including null, shows the female label.
        if (sexType != null && sexType == SexType.BOY) {
            infoSexTv.setText(R.string.man_text);
        } else {
            infoSexTv.setText(R.string.woman_text);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_info_complete;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared helper no longer holds this screen's callback once it is gone.
        CityChoiceHelper.getInstance().setCityPickCallback(null);
    }

    @OnClick({R.id.info_sex_tv, R.id.start_btn, R.id.info_birthday_tv, R.id.info_height_tv, R.id.info_weight_tv, R.id.info_area_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.info_sex_tv:
                DialogUtils.creatDialogForSex(this, handler, sexType);
                break;
            case R.id.start_btn:
                // Name and phone are read from their fields only here, trimmed, so input made only
                // of spaces counts as empty in the check below.
                userInfoDTO.setNickName(infoNameEt.getText().toString().trim());
                userInfoDTO.setMobile(infoPhoneEt.getText().toString().trim());
                userInfoDTO.setSex(sexType.toString());

                // Any missing field shows a toast and returns without a request; height and weight
                // must be non-null and non-zero.
                if (TextUtils.isEmpty(userInfoDTO.getNickName()) || TextUtils.isEmpty(userInfoDTO.getSex())
                        || TextUtils.isEmpty(userInfoDTO.getMobile()) || TextUtils.isEmpty(userInfoDTO.getBirthday())
                        || userInfoDTO.getHeight() == null || userInfoDTO.getHeight() == 0
                        || userInfoDTO.getWeight() == null || userInfoDTO.getWeight() == 0
                        || TextUtils.isEmpty(userInfoDTO.getArea())) {
                    ToastTool.showNormalLong(this, R.string.pls_complete_info);
                    return;
                }
                updateUserInfo(userInfoDTO);
                break;
            case R.id.info_birthday_tv:
                showBirthdayDialog();
                break;
            case R.id.info_height_tv:
                showHeightDialog();
                break;
            case R.id.info_weight_tv:
                showWeightDialog();
                break;
            case R.id.info_area_tv:
                // The current area is handed to the picker, and the user's choice comes back
                // through the callback set in init().
                CityChoiceHelper.getInstance().showPicker(this, userInfoDTO.getArea());
                break;
        }
    }


    // receives the choice from the sex dialog: 3 = male, 4 = female
    Handler handler = new Handler() {
        // Messages other than the two sex codes are ignored. Each pick sets sexType and
        // userInfoDTO together so the label, the field and the object agree.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WhatConstans.SEX_MAN:
                    sexType = SexType.BOY;
                    userInfoDTO.setSex(sexType.toString());
                    initSex();
                    break;
                case WhatConstans.SEX_WOMAN:
                    sexType = SexType.GIRL;
                    userInfoDTO.setSex(sexType.toString());
                    initSex();
                    break;
            }
        }
    };

    private void showBirthdayDialog() {
        String birthday = "";
        if (TextUtils.isEmpty(userInfoDTO.getBirthday())) {
            birthday = "1991-01-01";
        } else {
            birthday = userInfoDTO.getBirthday();
        }

        // The birthday is split into three dash-separated parts. Month and day go through
        // Integer.valueOf so a leading zero is dropped (07 becomes 7), matching the labels built
        // by loadMonthArr and loadDayArr.
        String birthdayArr[] = birthday.split("-");
        DatePickerDialog datePickerDialog = new DatePickerDialog(this) {
            @Override
            public void onSure(int year, int month, int day) {
                // year is an index into the list starting at maxYear - 50
                String birthday = String.format("%04d-%02d-%02d", year + (maxYear - 50), month, day);
                // With year index 49 the saved year is maxYear - 1, the newest entry of
                // loadYearArr; index 0 gives maxYear - 50.
                userInfoDTO.setBirthday(birthday);
                infoBirthdayTv.setText(birthday);
            }
        };
        datePickerDialog.setTitleText(R.string.birthday_tips)
                .setYearMonthDayArr(loadYearArr(), loadMonthArr(), loadDayArr())
                .withYearMonthDay(getString(R.string.format_year, birthdayArr[0]), getString(R.string.format_month, "" + Integer.valueOf(birthdayArr[1])),
                        getString(R.string.format_day, "" + Integer.valueOf(birthdayArr[2])));
    }

    private void showHeightDialog() {
        Integer currHeight = userInfoDTO.getHeight();
        // Null and zero both fall back to 170 cm, which is position 50 of loadHeight.
        if (currHeight == null) {
            currHeight = 170;
        }
        if (currHeight == 0) {
            currHeight = 170;
        }
        ValuePickerDialog valuePickerDialog = new ValuePickerDialog(this) {
            @Override
            public void onSure(int position) {
                // The position maps back to centimetres by adding 120, matching loadHeight:
                // position 0 is 120 cm and position 99 is 219 cm.
                userInfoDTO.setHeight(position + 120);
                infoHeightTv.setText(userInfoDTO.getHeight() + " cm");
            }
        };
        // The current height is passed as its string form, which matches an entry of loadHeight
        // when it lies between 120 and 219.
        valuePickerDialog.showDialog().setValueArr(loadHeight(), "" + currHeight).setTitleText(R.string.select_height_text);
    }

    /**
     * Each entry is formatted with the application's string resources, so no activity instance is
     * needed to build the list.
     */
    public static ArrayList<String> loadYearArr() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = maxYear - 50; i < maxYear; i++) {
            list.add(MyApp.getApplication().getString(R.string.format_year, i + ""));
        }
        return list;
    }

    public static ArrayList<String> loadMonthArr() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            list.add(MyApp.getApplication().getString(R.string.format_month, i + ""));
        }
        return list;
    }

    public static ArrayList<String> loadDayArr() {
        ArrayList<String> list = new ArrayList<>();
        // The list always has 31 entries, whatever the month.
        for (int i = 1; i <= 31; i++) {
            list.add(MyApp.getApplication().getString(R.string.format_day, i + ""));
        }
        return list;
    }

    private static ArrayList<String> loadHeight() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            list.add(i + 120 + "");
        }
        return list;
    }

    /**
     * 201 entries from 30 to 230 kg; position p stands for p + 30, as onSure in showWeightDialog
     * assumes.
     */
    private static ArrayList<String> loadWeight() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= 200; i++) {
            list.add(i + 30 + "");
        }
        return list;
    }

    private void showWeightDialog() {
        Integer currWeight = userInfoDTO.getWeight();
        // Null and zero both fall back to 60 kg, which is position 30 of loadWeight.
        if (currWeight == null) {
            currWeight = 60;
        }
        if (currWeight == 0) {
            currWeight = 60;
        }
        ValuePickerDialog valuePickerDialog = new ValuePickerDialog(this) {
            @Override
            public void onSure(int position) {
                userInfoDTO.setWeight(position + 30);
                infoWeightTv.setText(userInfoDTO.getWeight() + " kg");
            }
        };
        valuePickerDialog.showDialog().setValueArr(loadWeight(), "" + currWeight).setTitleText(R.string.select_weight_text);
    }

    /**
     * The parameter shadows the field but is the same object in the one call made here. On success
     * the profile goes to SharePreferenceUser.saveShareMember, and finish() runs through
     * runOnUiThread so it happens on the main thread whichever thread the listener reports on.
     */
    private void updateUserInfo(final UserInfoDTO userInfoDTO) {
        getHttp().updateInfo(userInfoDTO, new RequestListener<DataMessageDTO<UserInfoDTO>>() {
            @Override
            public void onSuccess(DataMessageDTO<UserInfoDTO> dto) {
                SharePreferenceUser.saveShareMember(InfoCompleteActiviy.this, userInfoDTO);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
    }
}
