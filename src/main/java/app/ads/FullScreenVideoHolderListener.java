/*
 * Collects a full-screen video ad without showing it. When the cached callback delivers the ad, it
 * goes into slot 0 of a caller-supplied array and slot 0 of a second array is set to true, so both
 * arrays are shared with the caller.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * <p>仅持有全屏视频广告对象的加载监听器。不自动展示广告，
 * 缓存完成后把广告对象写入外部数组并置位就绪标志。</p>
 */
public final class FullScreenVideoHolderListener implements TTAdNative.FullScreenVideoAdListener {

    public final TTFullScreenVideoAd[] adHolder;
    public final boolean[] readyFlag;

    public FullScreenVideoHolderListener(TTFullScreenVideoAd[] adHolder, boolean[] readyFlag) {
        this.adHolder = adHolder;
        this.readyFlag = readyFlag;
    }

    @Override
    public final void onError(int code, String msg) {}

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {}

    @Override
    public final void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // Errors, the load callback and the no-argument cached callback leave both arrays
        // untouched, so readyFlag[0] keeps whatever value the caller gave it.
        adHolder[0] = ad;
        readyFlag[0] = true;
    }

    @Override
    public final void onFullScreenVideoCached() {}
}
