package mediation.baidu;

import android.util.SparseArray;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.function.Function;

/** Stand-in for the GroMore adapter's self-rendered ad result (the data and its event callback). */
public class NativeResult {
    public boolean loaded;
    public NativeUnifiedADData data;
    public Function<SparseArray<Object>, Object> callback;
}
