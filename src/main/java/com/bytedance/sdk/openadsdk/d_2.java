package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import app.callback.QrAdCallback;
import widget.LoadingDialog;

/**
 * The app's ad settings (filled from the server config by SplashCallbacks) and a few helpers
 * that go with them. The slot names disagree with the config labels the writer uses; the readers
 * decide: c splash code id, d second-splash code id, f interstitial code id, h feed code id,
 * j reward code id; e/g/k count splash/interstitial/reward eCPM, o == 2 counts all three;
 * m shows before the average check, n_3 the lowest average eCPM, l the most shows. The ids are
 * empty until the config arrives.
 */
public final class d_2 {
    /** The loading dialog shown over the second splash. */
    public static LoadingDialog a;

    public static String b = "";
    public static String c = "";
    public static String d = "";
    public static String f = "";
    public static String h = "";
    public static String i = "";
    public static String j = "";
    public static String p = "";

    public static boolean e;
    public static boolean g;
    public static boolean k;

    public static int l;
    public static int m;
    public static int o;
    public static double n_3;

    /** Side of the QR bitmap in pixels. */
    private static final int QR_SIZE = 400;

    private d_2() {
    }

    /** Dismisses the loading dialog, if one is showing. */
    public static void h() {
        if (a != null && a.isShowing()) a.dismiss();
        a = null;
    }

    /** The text as a QR code bitmap (black on white), encoded as UTF-8. */
    public static Bitmap e(String text) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        Writer writer = new QrAdCallback(0);
        BitMatrix matrix;
        try {
            matrix = writer.encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException ex) {
            throw new IllegalArgumentException(ex);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Conversion report accepted: logged. */
    public static void l(Context context) {
        android.util.Log.d("AdEventHelper", "归因上报完成: " + context.getPackageName());
    }

    /** Conversion report accepted: counted in analytics with the same properties as a failure. */
    public static void m(Context context, String oaid, String channel) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("channel", channel);
        properties.put("oAid", channel + oaid);
        MobclickAgent.onEventObject(context, "ASCRIBE_SUCCESS", properties);
    }
}
