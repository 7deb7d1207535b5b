/*
 * Receives both unified banner callbacks and self-rendered native ad callbacks and relays them to
 * a shared AdLoader as SparseArray messages passed to a callback's apply method. Load events
 * (onADLoaded, onADReceive) go to loader.callback, with the result object placed under key 50005.
 * Click, close, exposure and leave-application events go to the callback of loader.bannerResult
 * instead, so they reach no one until a BannerResult with a non-null callback is stored on the
 * loader. Failures go through AdLoader.notifyError.
 */
package mediation.baidu;

import android.util.SparseArray;

import com.cysania.android.ktslwnykq.util.AppUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 横幅广告与自渲染广告的回调，转发给 AdLoader
 */
public final class BannerListener implements UnifiedBannerADListener, NativeADUnifiedListener {
    /**
     * Shared loader: read for its callback, bannerView and bannerResult, and written with a new
     * BannerResult in onADReceive.
     */
    public final AdLoader loader;
    /**
     * Selects the branch taken in onNoAD; no other method here reads it.
     */
    public final int mode;

    public BannerListener(AdLoader loader, int mode) {
        this.mode = mode;
        this.loader = loader;
    }

    //---------------
    // UnifiedBannerADListener
    @Override
    public void onADClicked() {
        AppUtils.d("onADClicked ");
        // Read once into a local so the null check and the apply call see the same object even if
        // the loader's field is replaced in between.
        final BannerResult result = loader.bannerResult;
        if (result != null && result.callback != null) {
            SparseArray data = new SparseArray();
            // Every interaction handler uses this same call shape, and only the first code
            // changes: 60004 here, then 60006, 60009 and 60012.
            com.bytedance.msdk.adapter.baidu.a_2.r(60004, data, -99999987, -99999985, Void.class);
            result.callback.apply(data);
        }
    }

    @Override
    public void onADClosed() {
        AppUtils.d("onADClosed ");
        final BannerResult result = loader.bannerResult;
        if (result != null && result.callback != null) {
            SparseArray data = new SparseArray();
            com.bytedance.msdk.adapter.baidu.a_2.r(60006, data, -99999987, -99999985, Void.class);
            result.callback.apply(data);
        }
    }

    @Override
    public void onADExposure() {
        AppUtils.d("onADExposure ");
        final BannerResult result = loader.bannerResult;
        if (result != null && result.callback != null) {
            SparseArray data = new SparseArray();
            com.bytedance.msdk.adapter.baidu.a_2.r(60009, data, -99999987, -99999985, Void.class);
            result.callback.apply(data);
        }
    }

    @Override
    public void onADLeftApplication() {
        AppUtils.d("onADLeftApplication ");
        final BannerResult result = loader.bannerResult;
        if (result != null && result.callback != null) {
            SparseArray data = new SparseArray();
            com.bytedance.msdk.adapter.baidu.a_2.r(60012, data, -99999987, -99999985, Void.class);
            result.callback.apply(data);
        }
    }

    @Override
    public void onADLoaded(List list) {
        AppUtils.d("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
        // Nothing is sent when the loader has no callback or the list is null or empty, so an
        // empty load reports neither success nor error.
        if (loader.callback != null && list != null && list.size() > 0) {
            final SparseArray data = new SparseArray();
            // Key -99999987 carries the event code and key -99999985 a null value, the same pair
            // that the load paths of ExpressListener use.
            data.put(-99999987, 60000);
            data.put(-99999985, null);
            // todo: 目前只用第一个
            final NativeUnifiedADData nativeData = (NativeUnifiedADData) list.get(0);
            final NativeResult result = new NativeResult();
            result.loaded = false;
            // The NativeCallback is given the result it belongs to, linking the pair before the
            // result is handed out under key 50005.
            result.callback = new NativeCallback(result);
            result.data = nativeData; // todo: 目前只用第一个
            data.put(50005, result);
            // The native result is not stored on the loader, so the banner interaction handlers
            // above never see it.
            loader.callback.apply(data);
        }
    }

    /**
     * 广告被加载和渲染时回调
     * 此时可以获取广告视图
     */
    @Override
    public void onADReceive() {
        AppUtils.d("onADReceive");
        if (loader.callback != null) {
            // When the loader holds a banner view, a fresh BannerResult built with argument 0
            // wraps it and replaces loader.bannerResult; otherwise the previously stored result,
            // possibly null, is forwarded unchanged.
            final UnifiedBannerView view = loader.bannerView;
            if (view != null) {
                final BannerResult result = new BannerResult(0);
                result.view = view;
                loader.bannerResult = result;
            }
            final SparseArray data = new SparseArray();
            data.put(-99999987, 60008);
            data.put(-99999985, null);
            data.put(50005, loader.bannerResult);
            loader.callback.apply(data);
        }
    }

    @Override
    public final void onNoAD(AdError adError) {
        // Both the default branch and mode 0 log the error and forward it through
        // AdLoader.notifyError, so every mode ends the same way.
        switch (mode) {
            default:
                AppUtils.d("onNoAD adError = " + adError);
                AdLoader.notifyError(loader, adError);
                break;
            case 0:
                AppUtils.d("onNoAD adError = " + adError);
                AdLoader.notifyError(loader, adError);
                break;
        }
    }
}
