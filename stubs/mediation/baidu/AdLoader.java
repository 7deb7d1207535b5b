package mediation.baidu;

import android.util.Log;
import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.function.Function;

/**
 * Stand-in for the GroMore custom-adapter side that the GDT banner, self-rendered and template
 * listeners report to: it holds the request's callback and the results the listeners store.
 */
public class AdLoader {
    public Function<SparseArray<Object>, Object> callback;
    public UnifiedBannerView bannerView;
    public BannerResult bannerResult;
    public ExpressResult expressResult;

    public static void notifyError(AdLoader loader, AdError error) {
        Log.w("AdLoader", "no ad: " + error);
    }
}
