/*
 * Holds ten String settings and two int flags that callers fill and read through plain getters and
 * setters, with no validation or copying. toString prints all twelve fields.
 */
package com.special.integration.layer.alayer.welcome.join;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives one from the
 * class shape; adding, removing or retyping fields changes it, and previously serialized forms
 * then fail to deserialize.
 */
public final class ConfigInfo implements Serializable {
    private String adData;
    private String bannerAdsId;
    private String csjId;
    private String description;
    private String insertAdsId;
    private String mark;
    private String motivateAdsId;
    /**
     * Defaults to 0 when never set, unlike show2ndSplash.
     */
    private int need3rdConfig;
    private String openAdsId;
    private String process;
    /**
     * Has a trailing underscore because switch is a Java keyword; its accessors drop it as
     * getSwitch and setSwitch.
     */
    private String switch_;
    /**
     * Starts at 1, so an instance that never calls setShow2ndSplash reports 1, while every String
     * field starts null.
     */
    private int show2ndSplash = 1;

    public final String getAdData() {
        return this.adData;
    }

    public final String getBannerAdsId() {
        return this.bannerAdsId;
    }

    public final String getCsjId() {
        return this.csjId;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getInsertAdsId() {
        return this.insertAdsId;
    }

    public final String getMark() {
        return this.mark;
    }

    public final String getMotivateAdsId() {
        return this.motivateAdsId;
    }

    public final int getNeed3rdConfig() {
        return this.need3rdConfig;
    }

    public final String getOpenAdsId() {
        return this.openAdsId;
    }

    public final String getProcess() {
        return this.process;
    }

    public final int getShow2ndSplash() {
        return this.show2ndSplash;
    }

    public final String getSwitch() {
        return this.switch_;
    }

    public final void setAdData(String str) {
        this.adData = str;
    }

    public final void setBannerAdsId(String str) {
        this.bannerAdsId = str;
    }

    public final void setCsjId(String str) {
        this.csjId = str;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setInsertAdsId(String str) {
        this.insertAdsId = str;
    }

    public final void setMark(String str) {
        this.mark = str;
    }

    public final void setMotivateAdsId(String str) {
        this.motivateAdsId = str;
    }

    public final void setNeed3rdConfig(int i) {
        this.need3rdConfig = i;
    }

    public final void setOpenAdsId(String str) {
        this.openAdsId = str;
    }

    public final void setProcess(String str) {
        this.process = str;
    }

    public final void setShow2ndSplash(int i) {
        this.show2ndSplash = i;
    }

    public final void setSwitch(String str) {
        this.switch_ = str;
    }

    @Override
    public String toString() {
        // Labels adData as res_data, so the printed name differs from the getter name; any unset
        // String field prints as the text null.
        return "ConfigInfo(res_data=" + this.adData + ", switch=" + this.switch_ + ", process=" + this.process + ", csjId=" + this.csjId + ", openAdsId=" + this.openAdsId + ", insertAdsId=" + this.insertAdsId + ", motivateAdsId=" + this.motivateAdsId + ", bannerAdsId=" + this.bannerAdsId + ", description=" + this.description + ", show2ndSplash=" + this.show2ndSplash + ", need3rdConfig=" + this.need3rdConfig + ", mark=" + this.mark + ')';
    }
}
