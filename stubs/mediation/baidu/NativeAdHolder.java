package mediation.baidu;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.function.Function;

/** Stand-in for the GroMore adapter's holder of one GDT template ad view and its event callback. */
public class NativeAdHolder {
    public boolean rendered;
    public NativeExpressAdapter adapter;
    public NativeExpressADView view;
    public Function<SparseArray<Object>, Object> callback;
}
