package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ (Pangle) SDK's entry point: getAdManager() answers the one TTAdManager. */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
