// Stand-in for the maker's ImageUtils: loadHead shows a head picture in an ImageView, from a local file or from a
// URL (read on a background thread with HttpURLConnection, then posted back to the view). A path that is neither a
// file nor an absolute URL is taken relative to Config.URL_ROOT.
package com.ys.module.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.ys.module.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {
    public static void loadHead(Context context, final String path, final ImageView view) {
        if (path == null || path.isEmpty()) return;
        if (new File(path).isFile()) {
            view.setImageBitmap(BitmapFactory.decodeFile(path));
            return;
        }
        final String url = path.startsWith("http://") || path.startsWith("https://") ? path : Config.URL_ROOT + path;
        view.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(10000);
                    c.setReadTimeout(10000);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = c.getInputStream()) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    } finally {
                        c.disconnect();
                    }
                    final Bitmap bmp = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
                    if (bmp != null) view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(view.getTag())) view.setImageBitmap(bmp);
                        }
                    });
                } catch (Exception e) {
                    Log.w("ImageUtils", "head not loaded: " + url, e);
                }
            }
        }).start();
    }
}
