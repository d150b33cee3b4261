/*
 * Drives MainActivity against the test server: a new account is sent to profile completion while
 * the check tab shows, the bottom menu switches which tagged fragment is visible, a simulated GPS
 * fix is geocoded and uploaded, and a saved band reconnects once the Bluetooth and location
 * prompts are answered. completeUser and onServer are also used by other test classes.
 * completeUser writes the local profile, and onServer reads the server's copy through a fresh code
 * sign-in. The mine tab test checks the profile labels, and which screen each row opens.
 */
package telvemex.lib.wuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.Sharedpreferences.SharedPrefereceDevice;
import telvemex.lib.wuji.activity.MainActivity;
import telvemex.lib.wuji.activity.device.BandTest;
import telvemex.lib.wuji.activity.device.AddBandDeviceActivity;
import telvemex.lib.wuji.activity.device.MyDeviceActivity;
import telvemex.lib.wuji.activity.info.InfoCompleteActiviy;
import telvemex.lib.wuji.activity.mine.MineFragment;
import telvemex.lib.wuji.activity.mine.user.newUI.UserInfoActivity;
import telvemex.lib.wuji.base.WebViewActivity;
import telvemex.lib.wuji.bleModule.BleManager;
import telvemex.lib.wuji.gpsLocation.GpsLocationHelper;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.setting.SettingActivity;
import telvemex.runchinaup.core.BleConnState;
import telvemex.runchinaup.device.BleDevice;

/** The main screen (tabs, profile prompt, band reconnect, location upload) and the mine tab. */
public class MainScreenTest extends AppTestBase {

    /** Signs a new account in and stores it with every profile field filled. */
    static UserInfoDTO completeUser() throws Exception {
        // signIn gives a new account with empty profile fields. The setters fill every field on
        // the local copy only, and saveShareMember writes it to the preferences MainActivity
        // reads; nothing here sends these values to the server.
        UserInfoDTO u = signIn();
        u.setNickName("小明");
        u.setSex("BOY");
        u.setBirthday("1990-05-06");
        u.setHeight(175);
        u.setWeight(70);
        u.setArea("广东省-深圳市");
        SharePreferenceUser.saveShareMember(RuntimeEnvironment.getApplication(), u);
        return u;
    }

    /** The account's profile as the server keeps it (signs in again by code, so the app's token goes stale). */
    static JsonObject onServer(String phone) throws Exception {
        return codeSignIn(phone);
    }

    /**
     * A fragment counts as shown only when it has been added and is not hidden. A tab left behind
     * therefore reads false, whether it was hidden or never added.
     */
    private static boolean shown(MainActivity main, String tag) {
        FragmentManager fm = main.getSupportFragmentManager();
        return fm.findFragmentByTag(tag) != null && !fm.findFragmentByTag(tag).isHidden();
    }

    @Test
    public void tabsProfilePromptAndLocationUpload() throws Exception {
        UserInfoDTO user = signIn(); // a new account has no nickname, sex, birthday, height, weight or area
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the activity starts, because the listener assertion
        // further down needs location updates to have been requested at start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = start(MainActivity.class);
        // Because the profile is incomplete, the first activity started is InfoCompleteActiviy,
        // and the check tab is the visible fragment behind it.
        assertEquals(InfoCompleteActiviy.class.getName(), started());
        assertTrue(shown(main, "CheckFragment"));
        // Each menu click is followed by idle(10) so the fragment transaction runs before
        // visibility is checked. Each pair of assertions shows the new tab visible and the
        // previous one not.
        main.findViewById(R.id.menu_nav_record).performClick();
        idle(10);
        assertTrue(shown(main, "RecordFragment"));
        assertFalse(shown(main, "CheckFragment"));
        main.findViewById(R.id.menu_nav_mine).performClick();
        idle(10);
        assertTrue(shown(main, "MineFragment"));
        assertFalse(shown(main, "RecordFragment"));
        main.findViewById(R.id.menu_nav_check).performClick();
        idle(10);
        assertTrue(shown(main, "CheckFragment"));
        assertFalse(shown(main, "MineFragment"));

        // The Geocoder sits inside GpsLocationHelper's client, reached by reflection through the
        // fields mlocationClient and geocoder. Its shadow is primed with one address line, which
        // the server is later expected to hold as address_now.
        Object client = ReflectionHelpers.getField(GpsLocationHelper.getInstance(), "mlocationClient");
        Geocoder geocoder = ReflectionHelpers.getField(client, "geocoder");
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "广东省深圳市南山区科技园");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(address));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // A registered listener proves that updates were requested before the fix is simulated,
        // since simulateLocation only reaches listeners already registered.
        assertFalse(shadowOf(lm).getLocationUpdateListeners().isEmpty());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        waitFor(() -> shadowOf(lm).getLocationUpdateListeners().isEmpty()); // stops after the upload
        // The server copy is read only after the listeners are gone. The primed address and the
        // exact coordinates must already be stored there, and the 1e-9 tolerance leaves no room to
        // round 22.54 or 113.95.
        JsonObject p = onServer(user.getMobile());
        assertEquals("广东省深圳市南山区科技园", p.get("address_now").getAsString());
        assertEquals(22.54, p.get("latitude").getAsDouble(), 1e-9);
        assertEquals(113.95, p.get("longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void savedBandReconnectsOnceBluetoothAndLocationAreOn() throws Exception {
        // resetBand runs at both ends, so a connection made here does not carry into other tests
        // through BleManager.getBleManager(), which is read below as shared state.
        BandTest.resetBand();
        completeUser();
        // The saved device with BandTest.MAC is what MainActivity reconnects to. Bluetooth and
        // location both start off, so the two prompts come one after the other.
        SharedPrefereceDevice.save(new BleDevice("H17-ECG", BandTest.MAC));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(false);
        // The controller is kept so that the activity can be destroyed at the end of the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Intent bt = nextStarted();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, bt.getAction());
        // The adapter is enabled before RESULT_OK is delivered, as an accepted request would leave
        // it. The activity then finds location off and shows the location dialog.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(main).receiveResult(bt, Activity.RESULT_OK, null);
        assertTrue(dialogText().contains(main.getString(R.string.scan_need_location_open_title)));
        tapInDialog(main.getString(R.string.sure));
        // Confirming the dialog opens the system location settings. Location is then turned on and
        // the same Bluetooth result is delivered again, so the checks run once more and both now
        // pass.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(main).receiveResult(bt, Activity.RESULT_OK, null);
        // idle(2000) gives the scan and connect time to reach CONNECTED.
        idle(2000);
        assertEquals(BleConnState.CONNECTED, BleManager.getBleManager().getBleConnState());
        controller.destroy();
        BandTest.resetBand();
    }

    @Test
    public void completeProfileOpensNoPrompt() throws Exception {
        completeUser();
        start(MainActivity.class);
        // With every field filled, no activity is started, so started() gives null.
        assertNull(started());
        UserInfoDTO u = SharePreferenceUser.readShareMember(RuntimeEnvironment.getApplication());
        u.setHeight(0); // zero counts as missing
        SharePreferenceUser.saveShareMember(RuntimeEnvironment.getApplication(), u);
        // The second start reads the stored profile again, so the zero height alone brings
        // InfoCompleteActiviy back.
        start(MainActivity.class);
        assertEquals(InfoCompleteActiviy.class.getName(), started());
    }

    @Test
    public void mineTabShowsProfileAndOpensEachRow() throws Exception {
        completeUser();
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.menu_nav_mine).performClick();
        idle(10);
        // The fragment's view is fetched once, and its TextViews are read again after refreshUi,
        // so the refresh must update them in place.
        View mine = main.getSupportFragmentManager().findFragmentByTag("MineFragment").getView();
        assertEquals("小明", ((TextView) mine.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("1990-05-06", ((TextView) mine.findViewById(R.id.user_brithday)).getText().toString());
        // Height and weight are shown with units: 175 becomes "175 cm" and 70 becomes "70 kg". The
        // stored sex BOY is shown as 男.
        assertEquals("175 cm", ((TextView) mine.findViewById(R.id.tv_height)).getText().toString());
        assertEquals("70 kg", ((TextView) mine.findViewById(R.id.tv_weight)).getText().toString());
        assertEquals("男", ((TextView) mine.findViewById(R.id.tv_sex)).getText().toString());
        // Sex is changed only in preferences. The refreshUi call below makes the fragment read it
        // again, so GIRL shows as 女.
        UserInfoDTO girl = SharePreferenceUser.readShareMember(main);
        girl.setSex("GIRL");
        SharePreferenceUser.saveShareMember(main, girl);
        ((MineFragment) main.getSupportFragmentManager().findFragmentByTag("MineFragment")).refreshUi(); // as MainActivity.onResume does
        idle(10);
        assertEquals("女", ((TextView) mine.findViewById(R.id.tv_sex)).getText().toString());

        // After each click, started() names the activity that the click launched.
        mine.findViewById(R.id.item_user_info).performClick();
        assertEquals(UserInfoActivity.class.getName(), started());
        // With no device saved, this row opens AddBandDeviceActivity. After one is saved the same
        // row opens MyDeviceActivity, so the row reads the saved device on every click.
        mine.findViewById(R.id.item_my_device).performClick();
        assertEquals(AddBandDeviceActivity.class.getName(), started());
        SharedPrefereceDevice.save(new BleDevice("H17-test", "AA:BB:CC:DD:EE:01"));
        mine.findViewById(R.id.item_my_device).performClick();
        assertEquals(MyDeviceActivity.class.getName(), started());
        mine.findViewById(R.id.rl_setting).performClick();
        assertEquals(SettingActivity.class.getName(), started());
        // rows and titles are parallel arrays. Index i pairs each web row with its expected title,
        // and each row must open WebViewActivity with that title and an http URL.
        int[] rows = {R.id.item_help_and_instructions, R.id.item_questions_and_suggestions, R.id.item_about_us};
        int[] titles = {R.string.help_and_instructions_text, R.string.questions_and_suggestions_text, R.string.about_us_text};
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            Intent web = nextStarted();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(main.getString(titles[i]), web.getStringExtra("title"));
            assertTrue(web.getStringExtra("url").startsWith("http"));
        }
        mine.findViewById(R.id.item_check_update).performClick();
        // waitFor polls until the latest toast equals update_is_newest, so this test expects the
        // check to find no newer version.
        waitFor(() -> main.getString(R.string.update_is_newest).equals(toast()));
    }
}
