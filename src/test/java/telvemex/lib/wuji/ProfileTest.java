/*
 * Drives profile editing through its real dialogs: InfoCompleteActiviy for a new account, and
 * UserInfoActivity for a complete one. Each change is checked in the stored profile and, through
 * MainScreenTest.onServer, on the server. NumberPicker dialogs are worked through turn, so their
 * listeners fire as they would for a finger. pickDate and pickValue choose by displayed label and
 * then confirm. The area picker is found by child position in the latest dialog, and waitForCities
 * must run first so that CityChoiceHelper's city lists are loaded.
 */
package telvemex.lib.wuji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.activity.info.InfoCompleteActiviy;
import telvemex.lib.wuji.activity.mine.user.AlterEditActivity;
import telvemex.lib.wuji.activity.mine.user.newUI.UserInfoActivity;
import telvemex.lib.wuji.citychoice.CityChoiceHelper;
import telvemex.lib.wuji.debug.DebugActivity;
import telvemex.lib.wuji.net.dto.UserInfoDTO;

/** Completing the profile, user info, and CityChoiceHelper's matching of a stored area to the picker. */
public class ProfileTest extends AppTestBase {

    private static UserInfoDTO stored() {
        // Reads preferences again on every call, so waitFor conditions see writes made after the
        // test began waiting.
        return SharePreferenceUser.readShareMember(app());
    }

    /** Turns a picker as a finger would, telling its listener. */
    private static void turn(NumberPicker p, int value) {
        // Passing true makes NumberPicker notify its value-change listener. setValue would change
        // the value silently, and the dialog's linked columns and result would not follow.
        ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, p, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    private static NumberPicker np(int id) {
        // Always searches the dialog shown most recently.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The latest date dialog: picks the displayed year, month and day, then confirms. */
    private static void pickDate(String year, String month, String day) {
        // Each row pairs a picker id with the label to choose. The label is looked up among the
        // displayed values, for example "5月" in the month column, and that index is what turn
        // receives.
        for (Object[] c : new Object[][]{{R.id.np_year, year}, {R.id.np_month, month}, {R.id.np_day, day}}) {
            NumberPicker p = np((Integer) c[0]);
            turn(p, Arrays.asList(p.getDisplayedValues()).indexOf(c[1]));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
    }

    /** The latest value dialog: picks the displayed value, then confirms. */
    private static void pickValue(String value) {
        NumberPicker p = np(R.id.np_value);
        turn(p, Arrays.asList(p.getDisplayedValues()).indexOf(value));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
    }

    /** The province and city columns and the confirm button of the area picker on show. */
    private static View[] areaPicker() {
        // Child 0 of the content root is a title bar whose child 2 is the confirm button. Child 1
        // is the row of columns, with the province first and the city second.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup columns = (ViewGroup) root.getChildAt(1);
        return new View[]{columns.getChildAt(0), columns.getChildAt(1), ((ViewGroup) root.getChildAt(0)).getChildAt(2)};
    }

    private static void waitForCities() {
        // options2Items must hold at least four entries, because the cases below select province
        // index 3.
        waitFor(() -> ((List<?>) ReflectionHelpers.getField(CityChoiceHelper.getInstance(), "options2Items")).size() >= 4);
    }

    @Test
    public void completeProfileChecksEveryFieldSavesAndCloses() throws Exception {
        UserInfoDTO user = signIn();
        waitForCities();
        InfoCompleteActiviy a = start(InfoCompleteActiviy.class);
        // The phone field is prefilled with the signed-in account's number.
        assertEquals(user.getMobile(), text(a, R.id.info_phone_et));
        // With the fields empty, start shows pls_complete_info and the screen stays open.
        tap(a, R.id.start_btn);
        assertEquals(a.getString(R.string.pls_complete_info), toast());
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.info_name_et)).setText("小红");
        tap(a, R.id.info_sex_tv);
        // Choosing ll_man shows 男, and the stored profile later holds BOY.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_man).performClick();
        idle(10);
        assertEquals("男", text(a, R.id.info_sex_tv));
        tap(a, R.id.info_birthday_tv);
        // The pickers display labels with unit suffixes, such as 1990年, 5月 and 6日, while the field
        // shows the zero-padded date 1990-05-06.
        pickDate("1990年", "5月", "6日");
        assertEquals("1990-05-06", text(a, R.id.info_birthday_tv));
        tap(a, R.id.info_height_tv);
        pickValue("175");
        tap(a, R.id.info_weight_tv);
        pickValue("70");
        assertEquals("175 cm", text(a, R.id.info_height_tv));
        assertEquals("70 kg", text(a, R.id.info_weight_tv));
        tap(a, R.id.start_btn); // area still missing
        assertFalse(a.isFinishing());
        tap(a, R.id.info_area_tv);
        View[] picker = areaPicker();
        // Province index 2 and city index 1 give 广东省 and 深圳市. Only the city is shown, but the
        // stored area joins the two with a dash.
        turn((NumberPicker) picker[0], 2); // 广东省
        turn((NumberPicker) picker[1], 1); // 深圳市
        picker[2].performClick();
        assertEquals("深圳市", text(a, R.id.info_area_tv));

        tap(a, R.id.start_btn);
        // Finishing is the sign that the save succeeded, so the local and server copies are
        // checked only after it.
        waitFor(a::isFinishing);
        UserInfoDTO s = stored();
        assertEquals("小红", s.getNickName());
        assertEquals("BOY", s.getSex());
        assertEquals("广东省-深圳市", s.getArea());
        // onServer signs in again by code, so it runs only after the app's own upload is done.
        JsonObject p = MainScreenTest.onServer(user.getMobile());
        assertEquals("小红", p.get("nickName").getAsString());
        assertEquals("1990-05-06", p.get("birthday").getAsString());
        assertEquals(175, p.get("height").getAsInt());
        assertEquals(70, p.get("weight").getAsInt());
        assertEquals("广东省-深圳市", p.get("area").getAsString());
    }

    @Test
    public void userInfoEditsEachFieldAndUploadsAvatar() throws Exception {
        // Without a stored profile, tapping the nickname row opens nothing.
        tap(start(UserInfoActivity.class), R.id.item_user_info_nick); // no profile stored: nothing opens
        assertNull(nextStarted());
        UserInfoDTO user = MainScreenTest.completeUser();
        waitForCities();
        UserInfoActivity a = start(UserInfoActivity.class);
        assertEquals("小明", text(a, R.id.user_info_nick_tv));
        assertEquals("深圳市", text(a, R.id.user_info_area_tv));
        assertEquals("男", text(a, R.id.user_info_sex_tv));
        tap(a, R.id.user_info_sex);
        // The sex dialog opens with the stored sex already chosen: cb_man is checked and cb_woman
        // is not.
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_man)).isChecked());
        assertFalse(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_woman)).isChecked());
        ShadowDialog.getLatestDialog().dismiss();

        tap(a, R.id.item_user_info_nick);
        // The nickname editor is started for a result. AlterEditActivity's result intent is handed
        // back to UserInfoActivity through receiveResult, as the system would do.
        Intent edit = nextStarted();
        AlterEditActivity e = start(AlterEditActivity.class, edit);
        assertEquals("小明", text(e, R.id.et_nickname));
        ((EditText) e.findViewById(R.id.et_nickname)).setText("大明");
        ((ViewGroup) e.findViewById(R.id.tb_title)).getChildAt(2).performClick(); // the title's confirm button
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, shadowOf(e).getResultIntent());
        assertEquals("大明", text(a, R.id.user_info_nick_tv));
        // The save happens in the background, so waitFor polls the stored profile instead of
        // asserting at once.
        waitFor(() -> "大明".equals(stored().getNickName()));

        tap(a, R.id.user_info_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_woman).performClick();
        waitFor(() -> "GIRL".equals(stored().getSex()));
        assertEquals("女", text(a, R.id.user_info_sex_tv));
        tap(a, R.id.user_info_birthday);
        pickDate("1988年", "12月", "31日");
        waitFor(() -> "1988-12-31".equals(stored().getBirthday()));
        tap(a, R.id.user_info_height);
        pickValue("168");
        waitFor(() -> stored().getHeight() == 168);
        tap(a, R.id.user_info_weight);
        pickValue("55");
        waitFor(() -> stored().getWeight() == 55);
        assertEquals("168 cm", text(a, R.id.user_info_height_tv));
        assertEquals("55 kg", text(a, R.id.user_info_weight_tv));
        tap(a, R.id.user_info_area);
        View[] picker = areaPicker();
        turn((NumberPicker) picker[1], 2); // 珠海市, in the stored 广东省
        picker[2].performClick();
        waitFor(() -> "广东省-珠海市".equals(stored().getArea()));
        assertEquals("珠海市", text(a, R.id.user_info_area_tv));

        // Choosing a local photo must start a chooser that wraps an ACTION_GET_CONTENT intent.
        tap(a, R.id.user_info_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_local_photo).performClick();
        idle(10);
        Intent pick = nextStarted();
        assertTrue(pick.toString(), pick.getAction().equals(Intent.ACTION_CHOOSER)
                && Intent.ACTION_GET_CONTENT.equals(((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction()));
        // A 400 x 300 PNG written to the cache dir is returned as the picked image's Uri.
        File image = new File(a.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The stored avatar becomes a URL under server.urlRoot() once the upload has finished.
        waitFor(() -> stored().getAvatar() != null && stored().getAvatar().startsWith(server.urlRoot()));
        byte[] served;
        try (InputStream in = new URL(stored().getAvatar()).openStream()) {
            // ISO-8859-1 maps each byte to one char and back, so the image bytes pass through
            // Scanner unchanged. The \A delimiter makes the whole stream a single token.
            served = new Scanner(in, "ISO-8859-1").useDelimiter("\\A").next().getBytes("ISO-8859-1");
        }
        Bitmap head = BitmapFactory.decodeByteArray(served, 0, served.length); // the 300 x 300 crop asked for
        assertEquals(300, head.getWidth());
        assertEquals(300, head.getHeight());
        // The server copy must hold the same avatar URL and every field edited above.
        JsonObject p = MainScreenTest.onServer(user.getMobile());
        assertEquals(stored().getAvatar(), p.get("avatar").getAsString());
        assertEquals("大明", p.get("nickName").getAsString());
        assertEquals("GIRL", p.get("sex").getAsString());
        assertEquals("1988-12-31", p.get("birthday").getAsString());
        assertEquals(168, p.get("height").getAsInt());
        assertEquals(55, p.get("weight").getAsInt());
        assertEquals("广东省-珠海市", p.get("area").getAsString());
    }

    @Test
    public void storedAreaSelectsProvinceAndCityInPicker() {
        waitForCities();
        DebugActivity a = start(DebugActivity.class);
        // Each case is {stored area, province index, city index}. A known pair selects both
        // columns, and an empty or unknown city falls back to city 0. A missing dash, an unknown
        // province or null falls back to 0 and 0.
        String[][] cases = {{"广东省-深圳市", "2", "1"}, {"浙江省-", "3", "0"},
                {"浙江省", "0", "0"}, {"火星-深圳市", "0", "0"}, {"广东省-火星", "2", "0"}, {null, "0", "0"}};
        for (String[] c : cases) {
            // showPicker opens a new dialog each time, and areaPicker reads the latest one, so
            // each case checks the picker it has just opened.
            CityChoiceHelper.getInstance().showPicker(a, c[0]);
            View[] picker = areaPicker();
            // The area string serves as the failure message, naming the case that failed.
            assertArrayEquals(c[0], new int[]{Integer.parseInt(c[1]), Integer.parseInt(c[2])},
                    new int[]{((NumberPicker) picker[0]).getValue(), ((NumberPicker) picker[1]).getValue()});
        }
    }
}
