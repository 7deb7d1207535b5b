/*
 * Holds the eCPM, network name and slot id given at construction.
 */
package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for GroMore's MediationAdEcpmInfo: the shown ad's eCPM, network and slot. */
public class MediationAdEcpmInfo {
    private final String ecpm;
    private final String sdkName;
    private final String slotId;

    public MediationAdEcpmInfo(String ecpm, String sdkName, String slotId) {
        this.ecpm = ecpm;
        this.sdkName = sdkName;
        this.slotId = slotId;
    }

    public String getEcpm() {
        return ecpm;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSlotId() {
        return slotId;
    }
}
