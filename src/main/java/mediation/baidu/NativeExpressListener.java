/*
 * Forwards events from the ad SDK's native express listener to the callbacks held by a
 * NativeExpressAdapter. When ads load, each returned view is wrapped in a new NativeAdHolder and
 * stored in the adapter's holders map, keyed by that view. The list of holders then goes to
 * adapter.callback in a SparseArray. Later per-view events look up the view's holder and, if it
 * has a callback, send it a SparseArray built around an event code. Closing a view also drops its
 * holder and destroys the view, so events that arrive for it after that are ignored.
 */
package mediation.baidu;

import android.util.SparseArray;

import com.cysania.android.ktslwnykq.util.AppUtils;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import adevent.AdEventReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class NativeExpressListener implements NativeExpressAD.NativeExpressADListener {
    /**
     * Shared with the holders this listener creates; onADLoaded may create adapter.holders, and
     * every per-view handler reads it.
     */
    public final NativeExpressAdapter adapter;

    public NativeExpressListener(NativeExpressAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADClicked(NativeExpressADView nativeExpressADView) {
        AppUtils.d("onADClicked nativeExpressADView = " + nativeExpressADView);
        // holders stays null until the first onADLoaded that has a callback and a list, so click
        // events before then are dropped, as are events for views never registered or already
        // closed.
        if (this.adapter.holders != null) {
            NativeAdHolder nativeAdHolder = (NativeAdHolder) this.adapter.holders.get(nativeExpressADView);
            if (nativeAdHolder != null && nativeAdHolder.callback != null) {
                SparseArray<Object> sparseArray = new SparseArray<>();
                // Each per-view handler makes this same call and differs only in the leading code:
                // 60004 here, 60006 for close, 60009 for exposure, 60016 for render failure and
                // 60017 for render success.
                com.bytedance.msdk.adapter.baidu.a_2.r(60004, sparseArray, -99999987, -99999985, Void.class);
                nativeAdHolder.callback.apply(sparseArray);
            }
        }
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADClosed(NativeExpressADView nativeExpressADView) {
        AppUtils.d("onADClosed nativeExpressADView = " + nativeExpressADView);
        NativeExpressAdapter nativeExpressAdapter = this.adapter;
        if (nativeExpressAdapter.holders != null) {
            NativeAdHolder nativeAdHolder = (NativeAdHolder) nativeExpressAdapter.holders.get(nativeExpressADView);
            // The callback runs before the remove below, while the holder can still be found.
            if (!(nativeAdHolder == null || nativeAdHolder.callback == null)) {
                SparseArray<Object> sparseArray = new SparseArray<>();
                com.bytedance.msdk.adapter.baidu.a_2.r(60006, sparseArray, -99999987, -99999985, Void.class);
                nativeAdHolder.callback.apply(sparseArray);
            }
            // The entry is removed even when the holder had no callback, so a closed view never
            // stays in the map.
            nativeExpressAdapter.holders.remove(nativeExpressADView);
        }
        // The view is destroyed even when no holder was found for it.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADExposure(NativeExpressADView nativeExpressADView) {
        AppUtils.d("onADExposure nativeExpressADView = " + nativeExpressADView);
        if (this.adapter.holders != null) {
            NativeAdHolder nativeAdHolder = (NativeAdHolder) this.adapter.holders.get(nativeExpressADView);
            if (nativeAdHolder != null && nativeAdHolder.callback != null) {
                SparseArray<Object> sparseArray = new SparseArray<>();
                com.bytedance.msdk.adapter.baidu.a_2.r(60009, sparseArray, -99999987, -99999985, Void.class);
                nativeAdHolder.callback.apply(sparseArray);
            }
        }
    }

    /**
     * Nothing is forwarded for this event.
     */
    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onADLoaded(List<NativeExpressADView> list) {
        // A null list is logged with a size of 0.
        AppUtils.d("onADLoaded express list = " + list + " list.size = " + (list != null ? list.size() : 0));
        // With no adapter callback or a null list, no holders are registered, so every later event
        // for these views finds nothing and is ignored.
        if (this.adapter.callback != null && list != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            ArrayList arrayList = new ArrayList(list.size());
            if (this.adapter.holders == null) {
                this.adapter.holders = new ConcurrentHashMap();
            }
            for (NativeExpressADView nativeExpressADView : list) {
                NativeAdHolder nativeAdHolder = new NativeAdHolder();
                // A new holder's callback is still unset, so its per-view events are passed on
                // only after some other code assigns holder.callback.
                nativeAdHolder.rendered = false;
                nativeAdHolder.adapter = this.adapter;
                nativeAdHolder.view = nativeExpressADView;
                arrayList.add(nativeAdHolder);
                // For example, two loaded views give two holders in arrayList and two new map
                // entries; a view that is already present gets a fresh holder in place of its old
                // one.
                this.adapter.holders.put(nativeExpressADView, nativeAdHolder);
            }
            // The holder list goes under 50015, and the same two keys the per-view handlers use
            // carry 60000 and null.
            sparseArray.put(50015, arrayList);
            sparseArray.put(-99999987, 60000);
            sparseArray.put(-99999985, null);
            this.adapter.callback.apply(sparseArray);
        }
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onNoAD(AdError adError) {
        AppUtils.d("onNoAD adError = " + adError);
        // Failure handling is left entirely to the adapter; no holder is touched here.
        NativeExpressAdapter.handleNoAd(this.adapter, adError);
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onRenderFail(NativeExpressADView nativeExpressADView) {
        AppUtils.d("onRenderFail nativeExpressADView = " + nativeExpressADView);
        if (this.adapter.holders != null) {
            NativeAdHolder nativeAdHolder = (NativeAdHolder) this.adapter.holders.get(nativeExpressADView);
            if (nativeAdHolder != null && nativeAdHolder.callback != null) {
                SparseArray<Object> sparseArray = new SparseArray<>();
                com.bytedance.msdk.adapter.baidu.a_2.r(60016, sparseArray, -99999987, -99999985, Void.class);
                nativeAdHolder.callback.apply(sparseArray);
            }
        }
    }

    @Override // com.qq.e.ads.nativ.NativeExpressAD.NativeExpressADListener
    public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        AppUtils.d("onRenderSuccess nativeExpressADView = " + nativeExpressADView);
        if (this.adapter.holders != null) {
            NativeAdHolder nativeAdHolder = (NativeAdHolder) this.adapter.holders.get(nativeExpressADView);
            if (nativeAdHolder != null && nativeAdHolder.callback != null) {
                SparseArray<Object> sparseArray = new SparseArray<>();
                com.bytedance.msdk.adapter.baidu.a_2.r(60017, sparseArray, -99999987, -99999985, Void.class);
                // Only render success makes this extra call on the array before it is passed on.
                AdEventReporter.j(-1, sparseArray, 50014, -2, 50016);
                nativeAdHolder.callback.apply(sparseArray);
            }
        }
    }
}
