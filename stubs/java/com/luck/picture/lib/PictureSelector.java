// Stand-in for the PictureSelector library: opens Android's own gallery or camera (see
// PictureSelectionModel) and turns the answer into a readable image file in the app's cache dir,
// with a centred crop of the requested ratio and size as its cut path.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    static PictureSelectionModel last;
    static Context context;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored, and Android's own gallery opens for images, where the library shows its
     * own picker for the media type asked.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true);
    }

    /** The picked image (empty when nothing readable came back) for the last request. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads the selection from the result Intent; this stub rebuilds it from the
        // last forResult call kept in static fields, so an empty list comes back once that state
        // is gone.
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel m = last;
        if (m == null) return result;
        try {
            Uri uri = data == null ? null : data.getData();
            File file = null;
            if (uri != null && "file".equals(uri.getScheme())) {
                file = new File(uri.getPath());
            } else if (uri != null) {
                file = new File(m.dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                copy(context.getContentResolver().openInputStream(uri), new FileOutputStream(file));
            } else if (m.shot != null && m.shot.length() > 0) {
                file = m.shot;
            } else if (data != null && data.getParcelableExtra("data") instanceof Bitmap) { // thumbnail only
                file = save((Bitmap) data.getParcelableExtra("data"), new File(m.dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
            }
            if (file != null && file.canRead()) {
                result.add(new LocalMedia(file.getPath(), m.crop ? crop(m, file).getPath() : file.getPath()));
            }
        } catch (IOException | RuntimeException e) {
            Log.e("PictureSelector", "no image", e);
        }
        return result;
    }

    /**
     * A fixed centred cut of the set ratio, scaled to cropW by cropH, stands in for the library's
     * interactive crop screen.
     */
    private static File crop(PictureSelectionModel m, File file) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(file, o);
        o.inJustDecodeBounds = false;
        if (m.cropW > 0 && m.cropH > 0) o.inSampleSize = Math.max(1, Math.min(o.outWidth / m.cropW, o.outHeight / m.cropH));
        Bitmap src = decode(file, o);
        if (src == null) return file;
        int w = src.getWidth(), h = src.getHeight(), cw = w, ch = h;
        if (m.ratioX > 0 && m.ratioY > 0) { // the largest centred part of that ratio
            ch = w * m.ratioY / m.ratioX;
            if (ch > h) {
                ch = h;
                cw = h * m.ratioX / m.ratioY;
            }
        }
        Bitmap part = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
        if (m.cropW > 0 && m.cropH > 0) part = Bitmap.createScaledBitmap(part, m.cropW, m.cropH, true);
        return save(part, new File(m.dir, "CUT_" + file.getName()));
    }

    private static Bitmap decode(File file, BitmapFactory.Options o) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(in, null, o);
        } finally {
            in.close();
        }
    }

    private static File save(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } finally {
            out.close();
            in.close();
        }
    }
}
