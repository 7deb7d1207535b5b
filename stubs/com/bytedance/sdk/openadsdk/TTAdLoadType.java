package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ (Pangle) SDK's ad load type. */
public enum TTAdLoadType {
    /**
     * The real enum has more load types than UNKNOWN.
     */
    UNKNOWN
}
