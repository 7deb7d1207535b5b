package mediation.baidu;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.function.Function;

/** Stand-in for the GroMore adapter's template ad result (the view and its event callback). */
public class ExpressResult {
    public boolean loaded;
    public NativeExpressADView view;
    public Function<SparseArray<Object>, Object> callback;
}
