package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.Map;

/** Stand-in for GroMore's MediationAdSlot: extra data and template size of a request. */
public class MediationAdSlot {
    public Map<String, Object> extraData;
    public String extraInfo;
    public float width;
    public float height;
}
