/*
 * Static helpers: a key field filled at start-up, a debug logger under the "mediation" tag, and a
 * bitmap export into the shared pictures collection through MediaStore.
 */
package com.cysania.android.ktslwnykq.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.OutputStream;

/** A key set at start-up, the mediation log, the gallery save. */
public final class AppUtils {
    /** App key from the start-up config (SplashCallbacks). */
    public static String appKey;

    public static void d(String msg) {
        // Goes through LogX.d, so nothing is written unless LogX.isDebug is true.
        LogX.d("mediation", msg);
    }

    /** Writes bitmap as NAME.png to the shared pictures collection and toasts the outcome. */
    public static void saveToGallery(Context context, Bitmap bitmap, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH exists only from API 29; on older versions MediaStore chooses the folder.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        boolean saved = false;
        try {
            // insert returns null when the row cannot be created. Nothing is then written and the
            // toast reports failure.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    // saved is true only when the stream opened and compress succeeded; the
                    // quality of 100 does not change a lossless PNG.
                    saved = out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (Exception e) {
            // Any exception here is logged and leaves saved false, so the user still gets the
            // failure toast.
            LogX.e("AppUtils", "save failed", e);
        }
        Toast.makeText(context, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
