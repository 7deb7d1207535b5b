package mediation.baidu;

import android.util.Log;
import android.util.SparseArray;

import java.util.function.Function;

/** Stand-in for the GroMore adapter's event callback of one self-rendered ad: it logs the event code. */
public class NativeCallback implements Function<SparseArray<Object>, Object> {
    public final NativeResult result;

    public NativeCallback(NativeResult result) {
        this.result = result;
    }

    @Override
    public Object apply(SparseArray<Object> data) {
        Log.d("NativeCallback", "event " + data.get(-99999987) + " for " + result.data);
        return null;
    }
}
