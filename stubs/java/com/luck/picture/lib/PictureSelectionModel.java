// Stand-in for PictureSelector's selection options: which picker to open (Android's gallery via
// ACTION_GET_CONTENT, optionally with the camera offered beside it, or the camera via
// ACTION_IMAGE_CAPTURE writing to a file in the app's cache dir) and how to crop the result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.config.PictureConfig;

import java.io.File;

public class PictureSelectionModel {
    private final Activity activity;
    private final boolean camera;
    private boolean showCamera;
    private int mode = PictureConfig.SINGLE;
    boolean crop;
    int cropW, cropH, ratioX, ratioY;
    File dir, shot;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public PictureSelectionModel isCamera(boolean show) { showCamera = show; return this; }

    public PictureSelectionModel enableCrop(boolean enable) { crop = enable; return this; }

    public PictureSelectionModel cropWH(int width, int height) { cropW = width; cropH = height; return this; }

    /** The crop is a fixed centred one, so there is no crop frame to scale. */
    public PictureSelectionModel scaleEnabled(boolean enable) { return this; }

    /** The crop is a fixed centred one, so there is no crop frame to drag. */
    public PictureSelectionModel freeStyleCropEnabled(boolean enable) { return this; }

    public PictureSelectionModel selectionMode(int mode) { this.mode = mode; return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { ratioX = x; ratioY = y; return this; }

    public void forResult(int requestCode) {
        dir = new File(activity.getCacheDir(), "picture");
        dir.mkdirs();
        shot = null;
        Intent capture = null;
        if (camera || showCamera) {
            shot = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            // a content Uri from the FileProvider the manifest declares for the cache dir
            Uri out = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", shot);
            capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, out)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent intent = capture;
        if (!camera) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode != PictureConfig.SINGLE);
            if (capture != null) {
                intent = Intent.createChooser(intent, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
            }
        }
        PictureSelector.last = this;
        PictureSelector.context = activity.getApplicationContext();
        activity.startActivityForResult(intent, requestCode);
    }
}
