package com.bytedance.sdk.openadsdk.e;

import com.bytedance.sdk.openadsdk.TTAdManager;

/** Stand-in for the CSJ (Pangle) SDK's ad-manager holder: ix() answers the one TTAdManager. */
public final class a {
    private static final TTAdManager MANAGER = new TTAdManager();

    private a() {
    }

    public static TTAdManager ix() {
        return MANAGER;
    }
}
