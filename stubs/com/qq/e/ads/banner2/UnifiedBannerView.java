package com.qq.e.ads.banner2;

/** Stand-in for the Tencent GDT SDK's banner view; the app only passes it on. */
public class UnifiedBannerView {
}
