/*
 * Immutable-by-convention holder of app and device descriptors passed to DominoGame's constructor.
 * LoginRequestPost copies all seven values into each Login, while AdsDataPost sends only appId.
 * Nothing is validated, and because each request reads the getters at send time, a setter call
 * affects every later request.
 */
package com.cyvaren.dominoes.http;

public class DeviceSettings {
    private String appId;
    private String deviceId;
    private String deviceKind;
    private String platform;
    private String systemVersion;
    private String phoneName;
    /**
     * An int, unlike the other fields, copied into Login's int appVersion.
     */
    private int appVersion;

    public DeviceSettings(String appId
                                  ,String deviceId
                                  ,String deviceKind
                                  ,int appVersion
                                  ,String platform
                                  ,String systemVersion
                                  ,String phoneName){
        this.appId=appId;
        this.deviceId=deviceId;
        this.deviceKind=deviceKind;
        this.appVersion=appVersion;
        this.platform=platform;
        this.systemVersion=systemVersion;
        this.phoneName=phoneName;
    }

    public String getAppId() {
        return appId;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceKind() {
        return deviceKind;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceKind(String deviceKind) {
        this.deviceKind = deviceKind;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
