package com.bytedance.sdk.openadsdk.mediation.manager;

/**
 * Stand-in for the GroMore mediation manager of a loaded ad: getShowEcpm() answers the eCPM set
 * in {@link #ecpm} (default "0"), so that a run or a test can choose the shown ad's value.
 */
public class MediationBaseManager {
    /** eCPM of every stand-in ad shown from now on, as GroMore reports it (a decimal string). */
    public static volatile String ecpm = "0";

    private final String slotId;

    public MediationBaseManager(String slotId) {
        this.slotId = slotId;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        // Network is always "pangle" here; GroMore names the serving network.
        return new MediationAdEcpmInfo(ecpm, "pangle", slotId);
    }
}
