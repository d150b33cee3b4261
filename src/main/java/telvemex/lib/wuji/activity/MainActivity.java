/*
 * Main screen with a three-tab bottom bar that switches check, record and mine fragments by hiding
 * and showing them in one container rather than replacing them. init sets the tab icons, starts
 * GPS, builds the fragments, wires the tab listener and shows the check tab. It then tries to
 * reconnect the saved Bluetooth device and opens the profile-completion screen if a required user
 * field is missing. A location callback uploads the current address and coordinates. The last
 * fragment shown and its container id are saved with the instance state and shown again on
 * restore.
 */
package telvemex.lib.wuji.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.lidroid.xutils.util.LogUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.List;

import telvemex.lib.wuji.MyApp;
import telvemex.lib.wuji.R;
import telvemex.lib.wuji.Sharedpreferences.SharePreferenceUser;
import telvemex.lib.wuji.Sharedpreferences.SharedPrefereceDevice;
import telvemex.lib.wuji.activity.check.CheckFragment;
import telvemex.lib.wuji.activity.info.InfoCompleteActiviy;
import telvemex.lib.wuji.activity.mine.MineFragment;
import telvemex.lib.wuji.activity.record.RecordFragment;
import telvemex.lib.wuji.base.BaseActivity;
import telvemex.lib.wuji.bleModule.BleManager;
import telvemex.lib.wuji.gpsLocation.GpsLocationHelper;
import telvemex.lib.wuji.net.dto.UserInfoDTO;
import telvemex.lib.wuji.net.dto.base.DataMessageDTO;
import telvemex.lib.wuji.net.http.RequestListener;
import telvemex.lib.wuji.utils.PhoneFunctionUtil;
import telvemex.runchinaup.core.BleScaner;
import telvemex.runchinaup.device.BleDevice;

public class MainActivity extends BaseActivity {

	/**
	 * Matched in onActivityResult so that only the result of the Bluetooth-enable prompt resumes
	 * the scan.
	 */
	private static final int REQUEST_ENABLE_BT = 101;

	@BindView(R.id.mainPageGroup)
	RadioGroup mainPageGroup;
	@BindView(R.id.menu_nav_check)
	RadioButton menuNavCheck;
	@BindView(R.id.menu_nav_mine)
	RadioButton menuNavMine;
	@BindView(R.id.menu_nav_record)
	RadioButton menuNavRecord;

	private CheckFragment checkFragment = null;
	private RecordFragment recordFragment = null;
	private MineFragment mineFragment = null;
	private BleManager bleManager = BleManager.getBleManager();
	/**
	 * Container for the fragments; switchFragment overwrites it and onSaveInstanceState stores it.
	 */
	private int layoutId = R.id.contentlayout;
	/**
	 * Last fragment passed to switchFragment; while it is null, onSaveInstanceState saves nothing.
	 */
	private Fragment mLastFragment = null;

	private ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();
	/**
	 * Built on first use by dialogForLocation and then reused for later prompts.
	 */
	QMUIDialog qmuiDialog = null;

	@Override
	protected void init() {
		initRadioButtons();
		GpsLocationHelper.getInstance().initGps(this);
		// initPagers runs before the listener and the first switchFragment, so the fragment fields
		// are filled when those use them.
		initPagers();
		mainPageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the group's checked id; any id not listed leaves the shown fragment
				// unchanged.
				switch (group.getCheckedRadioButtonId()) {
					case R.id.menu_nav_check:
						switchFragment(checkFragment, layoutId);
						break;
					case R.id.menu_nav_mine:
						switchFragment(mineFragment, layoutId);
						break;
					case R.id.menu_nav_record:
						switchFragment(recordFragment, layoutId);
						break;
					default:
						break;
				}
			}
		});
		// Shows the check tab directly; the listener above only reacts to later tab changes.
		switchFragment(checkFragment, layoutId);
		connMyDevice();//蓝牙
		//判断用户信息是否完善
		UserInfoDTO dto = SharePreferenceUser.readShareMember(this);
		// One blank text field, or a height or weight that is null or whose int value is 0, opens
		// the completion screen; this repeats on every init while the profile stays incomplete.
		if (TextUtils.isEmpty(dto.getNickName()) || TextUtils.isEmpty(dto.getSex())
			|| TextUtils.isEmpty(dto.getMobile()) || TextUtils.isEmpty(dto.getBirthday())
			|| dto.getHeight() == null || dto.getHeight().intValue() == 0
			|| dto.getWeight() == null || dto.getWeight().intValue() == 0
			|| TextUtils.isEmpty(dto.getArea()))
			showActivity(InfoCompleteActiviy.class);

		// Each fix copies the address and coordinates into info and sends updateInfo; stopLocation
		// is called only when an upload succeeds, so a failed upload does not stop location here.
		GpsLocationHelper.getInstance().setLocationCallback(new GpsLocationHelper.LocationCallback() {
			@Override
			public void onLocation(AMapLocation aMapLocation) {
				initUserInfo();
				info.setAddress_now(aMapLocation.getAddress());
				// Appending "" turns the double into its decimal string, e.g. 116.4 becomes
				// "116.4".
				info.setLongitude(aMapLocation.getLongitude()+"");
				info.setLatitude(aMapLocation.getLatitude()+"");
				getHttp().updateInfo(info, new RequestListener<DataMessageDTO<UserInfoDTO>>(false) {
					@Override
					public void onSuccess(DataMessageDTO<UserInfoDTO> dataMessageDTO) {
						GpsLocationHelper.getInstance().stopLocation();
					}
				});
			}
		});
	}

	/**
	 * Fragments are created once and kept, so the list always holds the same three, in check,
	 * record, mine order. Ones the system restored are found by their tags and reused.
	 */
	private void initPagers() {
		// Cleared first so that repeated calls keep the list at exactly three entries.
		fragmentArrayList.clear();
		if (checkFragment == null) {
			checkFragment = (CheckFragment) getFragmentInstance(CheckFragment.class);
		}
		if (recordFragment == null) {
			recordFragment = (RecordFragment) getFragmentInstance(RecordFragment.class);
		}
		if (mineFragment == null) {
			mineFragment = (MineFragment) getFragmentInstance(MineFragment.class);
		}
		fragmentArrayList.add(checkFragment);
		fragmentArrayList.add(recordFragment);
		fragmentArrayList.add(mineFragment);
	}

	private void initRadioButtons() {
		// 24dp converted to pixels for the screen density, e.g. 72px at 3x; setCompoundDrawables
		// draws nothing without bounds, hence setBounds on each icon.
		int iconSize = QMUIDisplayHelper.dp2px(MyApp.getApplication(), 24);
		Drawable checkIcon = getResources().getDrawable(R.drawable.main_menu_item_check);
		checkIcon.setBounds(0, 0, iconSize, iconSize);
		menuNavCheck.setCompoundDrawables(null, checkIcon, null, null);

		Drawable recordIcon = getResources().getDrawable(R.drawable.main_menu_item_record);
		recordIcon.setBounds(0, 0, iconSize, iconSize);
		menuNavRecord.setCompoundDrawables(null, recordIcon, null, null);

		Drawable mineIcon = getResources().getDrawable(R.drawable.main_menu_item_mine);
		mineIcon.setBounds(0, 0, iconSize, iconSize);
		menuNavMine.setCompoundDrawables(null, mineIcon, null, null);
	}

	/**
	 * 进入主页面后连接已保存的设备
	 */
	private void connMyDevice() {
		BleDevice bleDevice = SharedPrefereceDevice.read();
		// With no saved device or an empty MAC there is nothing to reconnect.
		if (null == bleDevice || TextUtils.isEmpty(bleDevice.getMac())) {
			return;
		}
		LogUtils.e("debug==我的设备===>" + bleDevice.toString());
		// If Bluetooth is off, the user is asked to turn it on and the scan resumes in
		// onActivityResult.
		if (!BleScaner.getBleScaner().isEnabled()) {
			Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(intent, REQUEST_ENABLE_BT);
			return;
		}
		// If this location check fails, the dialog offers the settings screen and no scan starts.
		if (!PhoneFunctionUtil.isLocationModeOpenWith23(this)) {
			dialogForLocation();
			return;
		}
		bleManager.scanAndConn(bleDevice.getMac(), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A denied Bluetooth prompt falls through, leaving the device unconnected; on success the
		// saved device is read again because connMyDevice returned early.
		if (resultCode == RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
			if (!PhoneFunctionUtil.isLocationModeOpenWith23(this)) {
				dialogForLocation();
				return;
			}
			BleDevice bleDevice = SharedPrefereceDevice.read();
			if (null != bleDevice && !TextUtils.isEmpty(bleDevice.getMac())) {
				bleManager.scanAndConn(bleDevice.getMac(), 0);
			}
		}
	}

	private void dialogForLocation() {
		if (qmuiDialog == null) {
			qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
				.setTitle(R.string.scan_need_location_open_title)
				.setMessage(getString(R.string.scan_need_location_open_message))
				.addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
					@Override
					public void onClick(QMUIDialog dialog, int index) {
						dialog.dismiss();
					}
				})
				.addAction(0, getString(R.string.sure), 0, new QMUIDialogAction.ActionListener() {
					@Override
					public void onClick(QMUIDialog dialog, int index) {
						dialog.dismiss();
						PhoneFunctionUtil.jump2LocationSetting(MainActivity.this);
					}
				}).create();
		}
		qmuiDialog.show();
	}

	protected Fragment getFragmentInstance(Class clazz) {
		// switchFragment tags each added fragment with its simple class name, so a fragment the
		// system restored is found here and reused instead of a duplicate being added.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName());
		if (fragment != null) {
			return fragment;
		}
		try {
			// Needs a public no-argument constructor; on failure the stack trace is printed and
			// null is returned.
			fragment = (Fragment) clazz.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return fragment;
	}


	/**
	 * 切换Fragment
	 *
	 * @param layoutId      资源ID，Fragment即将填充的容器ID
	 */
	protected void switchFragment(Fragment targetFragment, int layoutId) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Nothing is stored or committed when the container id is not positive.
		if (fragmentManager == null || layoutId <= 0) {
			return;
		}
		// The chosen fragment and container are stored for onSaveInstanceState.
		this.mLastFragment = targetFragment;
		this.layoutId = layoutId;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// With a null target the transaction commits empty, while mLastFragment has already become
		// null.
		if (targetFragment != null) {
			List<Fragment> fragments = fragmentManager.getFragments();
			if (fragments != null) {
				// Every visible fragment is hidden, the target included; the show below makes the
				// target visible again in the same transaction.
				for (Fragment fragment : fragments) {
					if (!fragment.isHidden()) {
						transaction.hide(fragment);
					}
				}
			}
			if (!targetFragment.isAdded()) {
				// The simple-class-name tag is the key getFragmentInstance looks up later.
				transaction.add(layoutId, targetFragment, targetFragment.getClass().getSimpleName());
			} else {
				transaction.show(targetFragment);
			}
		}
		transaction.commit();
	}

	/**
	 * 保存Fragment状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (mLastFragment != null) {
			// The full class name is stored so onRestoreInstanceState can load the class with
			// Class.forName.
			outState.putString("fragment", mLastFragment.getClass().getName());
			outState.putInt("layoutId", layoutId);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * 恢复Fragment状态
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String strFragment = savedInstanceState.getString("fragment");
		// isEmpty also covers a missing key, which happens when mLastFragment was null at save
		// time.
		if (!TextUtils.isEmpty(strFragment)) {
			try {
				mLastFragment = getFragmentInstance(Class.forName(strFragment));
				// Only a hidden fragment is switched to; one restored visible is left as it is.
				if (mLastFragment.isHidden()) {
					switchFragment(mLastFragment, savedInstanceState
						.getInt("layoutId"));
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mineFragment != null) {
			// Runs on every return to the front, e.g. after the completion screen closes, so the
			// mine tab shows current data.
			mineFragment.refreshUi();
		}
		// Location starts again on each resume; the callback stops it after the next successful
		// upload.
		GpsLocationHelper.getInstance().startLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the callback on the shared helper so it no longer refers to this destroyed
		// activity.
		GpsLocationHelper.getInstance().setLocationCallback(null);
	}

	@Override
	public int setLayoutId() {
		return R.layout.activity_main;
	}
}
