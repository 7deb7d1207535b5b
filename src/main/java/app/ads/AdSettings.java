/*
 * Holds the ad ids and eCPM-counting settings as mutable statics shared across the app, together
 * with the dialog shown over the second splash. createQrCode renders text through a ZXing Writer
 * into a 400-pixel black-on-white bitmap. The two conversion methods either log a finished
 * conversion report or count it in analytics.
 */
package app.ads;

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
 * that go with them. The names follow the readers, where they disagree with the config labels
 * the writer uses; ecpmCountMode == 2 counts the eCPM of all three ad kinds. The ids are empty
 * until the config arrives.
 */
public final class AdSettings {
    /** The loading dialog shown over the second splash. */
    public static LoadingDialog loadingDialog;

    /**
     * The ids start as "" rather than null, so a check like AdConfig.notEmpty sees an unset id as
     * absent and a read never meets null.
     */
    public static String appId = "";
    public static String splashCodeId = "";
    public static String secondSplashCodeId = "";
    public static String interstitialCodeId = "";
    public static String feedCodeId = "";
    public static String fullScreenCodeId = "";
    public static String rewardCodeId = "";
    public static String drawCodeId = "";

    public static boolean countSplashEcpm;
    public static boolean countInterstitialEcpm;
    public static boolean countRewardEcpm;

    public static int maxEcpmShows;
    public static int minShowsForAverage;
    public static int ecpmCountMode;
    public static double minAverageEcpm;

    /** Side of the QR bitmap in pixels. */
    private static final int QR_SIZE = 400;

    private AdSettings() {
    }

    /** Dismisses the loading dialog, if one is showing. */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        // The field is cleared even when the dialog was not showing, so the old dialog is not kept
        // and a second call does nothing.
        loadingDialog = null;
    }

    /** The text as a QR code bitmap (black on white), encoded as UTF-8. */
    public static Bitmap createQrCode(String text) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // QrAdCallback(0) serves as the ZXing Writer. The UTF-8 hint makes non-ASCII text, such as
        // Chinese, encode as UTF-8 bytes.
        Writer writer = new QrAdCallback(0);
        BitMatrix matrix;
        try {
            matrix = writer.encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException ex) {
            // Wrapping the checked WriterException means callers need no catch clause but get an
            // unchecked IllegalArgumentException on failure.
            throw new IllegalArgumentException(ex);
        }
        // The size is read back from the matrix instead of assumed to be QR_SIZE, because the
        // encoder's result may differ from the size requested.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The pixels are in row-major order, so (x, y) sits at y*width+x. For example, (3,
                // 2) in a 400-wide matrix lands at index 803.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Conversion report accepted: logged. */
    public static void logConversionReported(Context context) {
        android.util.Log.d("AdEventHelper", "归因上报完成: " + context.getPackageName());
    }

    /** Conversion report accepted: counted in analytics with the same properties as a failure. */
    public static void countConversionReported(Context context, String oaid, String channel) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("channel", channel);
        // oAid is the channel followed by the oaid, so channel "official" with oaid "abc" sends
        // "officialabc".
        properties.put("oAid", channel + oaid);
        MobclickAgent.onEventObject(context, "ASCRIBE_SUCCESS", properties);
    }
}
