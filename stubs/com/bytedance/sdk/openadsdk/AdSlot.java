package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Stand-in for the CSJ (Pangle) SDK's AdSlot, in the minified field form the app fills field by field:
 * a code id, b/c image size, d/e express size, f ad count, g deep link, j user id, k orientation,
 * u load type, v mediation slot; the other fields are carried unread.
 */
public class AdSlot {
    public String a;
    public int b;
    public int c;
    public float d;
    public float e;
    public int f;
    public boolean g;
    public boolean h;
    public String i;
    public String j;
    public int k;
    public int l;
    public boolean m;
    public String n;
    public int o;
    public String p;
    public String q;
    public String r;
    public String s;
    public String t;
    public TTAdLoadType u;
    public MediationAdSlot v;
    public int w;
    public String x;
}
