/*
 * Holds the push-switch values that SdkRetrofitClient.switchPush sends to UdeskSdkApi.switchPush.
 */
package cn.udesk.multimerchant.core.bean;

public class PushData {

    /**
     * switchPush stores a boxed Boolean here, even though the field accepts any Object.
     */
    private Object online;
    private Object device_euid;
    /**
     * Starts as "android", and switchPush never changes it, so that value is sent unless a caller
     * sets another.
     */
    private Object platform="android";
    /**
     * switchPush never sets this, so it goes out as false.
     */
    private boolean production;

    public Object getOnline() {
        return online;
    }

    public void setOnline(Object online) {
        this.online = online;
    }

    public Object getDevice_euid() {
        return device_euid;
    }

    public void setDevice_euid(Object device_euid) {
        this.device_euid = device_euid;
    }

    public Object getPlatform() {
        return platform;
    }

    public void setPlatform(Object platform) {
        this.platform = platform;
    }

    public boolean isProduction() {
        return production;
    }

    public void setProduction(boolean production) {
        this.production = production;
    }
}
