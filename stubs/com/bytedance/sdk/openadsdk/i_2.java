package com.bytedance.sdk.openadsdk;

/** Stand-in for a CSJ (Pangle) SDK base class that the app's AdSdkAdapter extends; no member of it is used. */
public class i_2 {
}
