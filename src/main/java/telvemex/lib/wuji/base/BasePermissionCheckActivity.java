/*
 * Runs a two-step permission flow around one stored RequestPermissionInfo. requestPermission saves
 * the config, collects what is missing and shows the first explanation. The system's answer comes
 * back through onRequestPermissionsResult, which checks the same config again and either calls
 * onGetAllPermission or shows the second explanation. Subclasses supply a config through
 * loadPermissionsConfig and override onGetAllPermission to act once everything is held.
 */
package telvemex.lib.wuji.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import ycpermission.runchinaup.core.RequestPermissionInfo;

/**
 * An activity that needs runtime permissions. requestPermission explains and asks for the ones
 * still missing; when all are held onGetAllPermission runs, and a refusal explains again and
 * offers the app's settings page.
 */
public abstract class BasePermissionCheckActivity extends BaseActivity {

    /**
     * Marks this class's own request, so results of other permission requests in the activity are
     * passed over.
     */
    private static final int REQUEST_PERMISSION_CODE = 0x7e;
    /**
     * Config of the latest requestPermission call, read by the result handler and by
     * getMissingPermissions. It must be set before either of them runs.
     */
    private RequestPermissionInfo permissionInfo;

    protected abstract RequestPermissionInfo loadPermissionsConfig();

    public void requestPermission(RequestPermissionInfo info) {
        permissionInfo = info;
        // The list is computed once and captured by the dialog, so the system is asked only for
        // what was lacking at this call.
        final List<String> missing = getMissingPermissions();
        // With nothing missing no dialog appears and onGetAllPermission runs at once.
        if (missing.isEmpty()) {
            onGetAllPermission();
            return;
        }
        // Cancel only closes the dialog, so onGetAllPermission does not run and no system prompt
        // appears.
        new AlertDialog.Builder(this)
                .setMessage(info.getPermissionMessage())
                .setNegativeButton(info.getPermissionCancelText(), null)
                .setPositiveButton(info.getPermissionSureText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(BasePermissionCheckActivity.this,
                                missing.toArray(new String[0]), REQUEST_PERMISSION_CODE);
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A result with another request code, or one arriving before any requestPermission, goes
        // to super only.
        if (requestCode != REQUEST_PERMISSION_CODE || permissionInfo == null) return;
        // Every configured permission is checked again instead of reading grantResults, so one
        // refusal among several still leads to the second dialog.
        if (getMissingPermissions().isEmpty()) {
            onGetAllPermission();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(permissionInfo.getAginPermissionTitle())
                .setMessage(permissionInfo.getAginPermissionMessage())
                .setNegativeButton(permissionInfo.getAginPermissionCancelText(), null)
                .setPositiveButton(permissionInfo.getAginPermissionSureText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                }).show();
    }

    /**
     * Keeps the order of getPermissionArr. An empty array gives an empty list, which callers treat
     * as all held.
     */
    private List<String> getMissingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissionInfo.getPermissionArr()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    /**
     * Every permission of the last request is held.
     */
    public void onGetAllPermission() {
    }
}
