package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for GroMore's native-ad mediation manager: says whether the ad is a template (express) ad. */
public class MediationNativeManager extends MediationBaseManager {
    private final boolean express;

    public MediationNativeManager(String slotId, boolean express) {
        super(slotId);
        this.express = express;
    }

    public boolean isExpress() {
        return express;
    }
}
