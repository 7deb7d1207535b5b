package com.qq.e.ads.nativ;

/** Stand-in for the Tencent GDT SDK's self-rendered native ad data; the app only passes it on. */
public interface NativeUnifiedADData {
}
