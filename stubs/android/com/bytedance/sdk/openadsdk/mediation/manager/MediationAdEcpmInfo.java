// Stand-in for the ad SDK: immutable ecpm info of a loaded placeholder ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public class MediationAdEcpmInfo {
    private final String slotId;
    private final String ecpm;
    private final String ritType;
    private final String requestId = UUID.randomUUID().toString();

    /** Built by the stand-in when an ad loads. */
    public MediationAdEcpmInfo(String slotId, String ecpm, String ritType) {
        this.slotId = slotId;
        this.ecpm = ecpm;
        this.ritType = ritType;
    }

    /**
     * These return fixed values in this stub, where the real SDK fills them from the network and
     * request that served the ad.
     */
    public String getSdkName() { return "standin"; }
    public String getCustomSdkName() { return ""; }
    public String getSlotId() { return slotId; }
    public String getEcpm() { return ecpm; }
    public String getReqBiddingType() { return "1"; }
    public String getErrorMsg() { return ""; }
    public String getRequestId() { return requestId; }
    public String getRitType() { return ritType; }
    public String getAbTestId() { return ""; }
    public String getScenarioId() { return ""; }
    public String getSegmentId() { return ""; }
    public String getChannel() { return ""; }
    public String getSubChannel() { return ""; }
    public Map<String, String> getCustomData() { return Collections.emptyMap(); }
}
