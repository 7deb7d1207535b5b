package ecpm;

/** Stand-in for GroMore's MediationAdEcpmInfo (the shown ad's eCPM, network and slot), under the name the app uses. */
public class EcpmInfo {
    private final String ecpm;
    private final String sdkName;
    private final String slotId;

    public EcpmInfo(String ecpm, String sdkName, String slotId) {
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
