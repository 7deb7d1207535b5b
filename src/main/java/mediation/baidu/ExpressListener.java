/*
 * Relays template-rendered native ad callbacks to a shared AdLoader as SparseArray messages.
 * onADLoaded wraps the first delivered view in an ExpressResult, stores it in loader.expressResult
 * and reports it through loader.callback. onRenderSuccess later sends a second message with code
 * 60017 and no result attached. Click, close, exposure and leave-application events go to the
 * callback of the stored ExpressResult, so they are dropped until a stored result has a callback.
 * No-ad and render failures both end in AdLoader.notifyError.
 */
package mediation.baidu;

import android.util.SparseArray;

import com.cysania.android.ktslwnykq.util.AppUtils;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 模板渲染广告的回调，转发给 AdLoader
 */
public final class ExpressListener implements NativeExpressAD.NativeExpressADListener {
    /**
     * Shared loader: onADLoaded writes its expressResult, and every other handler reads that
     * result or the loader's callback.
     */
    public final AdLoader loader;

    public ExpressListener(AdLoader loader) {
        this.loader = loader;
    }

    //---------------
    // NativeExpressADListener
    @Override
    public final void onADClicked(NativeExpressADView nativeExpressADView) {
        AppUtils.d("onADClicked nativeExpressADView = " + nativeExpressADView);
        // The view argument is used only for logging; the event is always routed to
        // loader.expressResult, whichever view fired it.
        final ExpressResult result = loader.expressResult;
        if (result != null && result.callback != null) {
            SparseArray data = new SparseArray();
            com.bytedance.msdk.adapter.baidu.a_2.r(60004, data, -99999987, -99999985, Void.class);
            result.callback.apply(data);
        }
    }

    @Override
    public final void onADClosed(NativeExpressADView nativeExpressADView) {
        AppUtils.d("onADClosed nativeExpressADView = " + nativeExpressADView);
        final ExpressResult result = loader.expressResult;
        if (result != null && result.callback != null) {
            SparseArray data = new SparseArray();
            com.bytedance.msdk.adapter.baidu.a_2.r(60006, data, -99999987, -99999985, Void.class);
            result.callback.apply(data);
        }
    }

    @Override
    public final void onADExposure(NativeExpressADView nativeExpressADView) {
        AppUtils.d("onADExposure nativeExpressADView = " + nativeExpressADView);
        final ExpressResult result = loader.expressResult;
        if (result != null && result.callback != null) {
            SparseArray data = new SparseArray();
            com.bytedance.msdk.adapter.baidu.a_2.r(60009, data, -99999987, -99999985, Void.class);
            result.callback.apply(data);
        }
    }

    @Override
    public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        AppUtils.d("onADClosed onADLeftApplication = " + nativeExpressADView);
        final ExpressResult result = loader.expressResult;
        if (result != null && result.callback != null) {
            SparseArray data = new SparseArray();
            com.bytedance.msdk.adapter.baidu.a_2.r(60012, data, -99999987, -99999985, Void.class);
            result.callback.apply(data);
        }
    }

    @Override
    public final void onADLoaded(List list) {
        AppUtils.d("onADLoaded express list = " + list + " list.size = " + (list != null ? list.size() : 0));
        // A null or empty list sends nothing and stores nothing.
        if (list != null && list.size() > 0) {
            // todo: 目前只用第一个
            final NativeExpressADView view = (NativeExpressADView) list.get(0);
            final ExpressResult result = new ExpressResult();
            result.loaded = false;
            result.view = view; // todo: 目前只用第一个
            // Stored before the message is sent, so the interaction handlers can find the result
            // both while the callback runs and afterwards.
            loader.expressResult = result;
            final SparseArray data = new SparseArray();
            data.put(-99999987, 60000);
            data.put(-99999985, null);
            data.put(50005, loader.expressResult);
            loader.callback.apply(data);
        }
    }

    @Override
    public final void onNoAD(AdError adError) {
        AppUtils.d("onNoAD adError = " + adError);
        AdLoader.notifyError(loader, adError);
    }

    @Override
    public final void onRenderFail(NativeExpressADView nativeExpressADView) {
        AppUtils.d("onRenderFail nativeExpressADView = " + nativeExpressADView);
        // The SDK passes no error here, so a fixed AdError with code 80001 and message "render
        // fail" is built and sent along the same path as onNoAD.
        AdLoader.notifyError(loader, new AdError(80001, "render fail"));
    }

    @Override
    public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        AppUtils.d("onRenderSuccess nativeExpressADView = " + nativeExpressADView);
        if (loader.callback != null) {
            final SparseArray data = new SparseArray();
            // Only the event code is sent, with no result under key 50005; the ExpressResult
            // reached the receiver earlier through onADLoaded.
            data.put(-99999987, 60017);
            data.put(-99999985, null);
            loader.callback.apply(data);
        }
    }
}
