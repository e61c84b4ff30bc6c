/*
 * Plain holder for a device's address, name, firmware version, connection state as text, and
 * signal strength; unlike most models here it neither extends BaseModel nor implements Parcelable.
 */
package com.quadeTec.SensFit.model;

public class DeviceModel {
    private String device_address;
    private String device_name;
    private String device_FirmwareVersion;
    private String isConnected;
    private int rssi;// 信号强度

    public String getDevice_address() {
        return device_address;
    }

    public String getDevice_name() {
        return device_name;
    }

    
    
    /**
     * Reads device_FirmwareVersion; the getter and setter names drop the device_ prefix.
     */
    public String getFirmwareVersion() {
        return device_FirmwareVersion;
    }

    public String getIsConnected() {
        return isConnected;
    }

    public int getRssi() {
        return rssi;
    }

    public void setDevice_address(String device_address) {
        this.device_address = device_address;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    
    
    public void setFirmwareVersion(String firmwareVersion) {
        this.device_FirmwareVersion = firmwareVersion;
    }

    public void setIsConnected(String isConnected) {
        this.isConnected = isConnected;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

}
