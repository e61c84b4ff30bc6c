// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClientOption.
package com.amap.api.location;

/**
 * How a location client asks for fixes: what for, how exactly, and how often.
 */
public class AMapLocationClientOption {
    public enum AMapLocationPurpose {
        SignIn, Transport, Sport
    }

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public AMapLocationPurpose purpose;
    public AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    public long interval = 2000;

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        this.purpose = purpose;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
