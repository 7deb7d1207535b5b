package com.qq.e.ads.nativ;

/** Stand-in for the Tencent GDT SDK's template (express) ad view; it holds nothing to release. */
public class NativeExpressADView {
    /**
     * The SDK's destroy() frees the ad view; this one does nothing.
     */
    public void destroy() {
    }
}
