package mediation.baidu;

import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.function.Function;

/** Stand-in for the GroMore adapter's banner result (the view and its event callback). */
public class BannerResult {
    public final int type;
    public UnifiedBannerView view;
    public Function<SparseArray<Object>, Object> callback;

    public BannerResult(int type) {
        this.type = type;
    }
}
