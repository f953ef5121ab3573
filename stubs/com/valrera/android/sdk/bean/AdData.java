// Stand-in for the ad SDK's ad request bean (com.valrera.android.sdk.bean.AdData): the fields the
// services set and XSAdSdk reads.
package com.valrera.android.sdk.bean;

public class AdData {
    private String id;
    private String source;
    // "reward_video" or "full_video"
    private String type;
    private boolean redPacket;
    private boolean cdIgnor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRedPacket() {
        return redPacket;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

    public boolean isCdIgnor() {
        return cdIgnor;
    }

    public void setCdIgnor(boolean cdIgnor) {
        this.cdIgnor = cdIgnor;
    }
}
