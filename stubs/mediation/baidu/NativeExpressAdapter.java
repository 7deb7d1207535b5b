package mediation.baidu;

import android.util.Log;
import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.function.Function;

/** Stand-in for the GroMore adapter of GDT template ads: the request's callback and one holder per loaded view. */
public class NativeExpressAdapter {
    public Function<SparseArray<Object>, Object> callback;
    public Map<NativeExpressADView, NativeAdHolder> holders;

    public static void handleNoAd(NativeExpressAdapter adapter, AdError error) {
        Log.w("NativeExpressAdapter", "no ad: " + error);
    }
}
