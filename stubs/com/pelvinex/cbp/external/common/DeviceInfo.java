// Stand-in for the device payment SDK's core (com.pelvinex.cbp.external, not served): only the members the tree calls.
// No provisioning service is here: these are plain request/response holders.
package com.pelvinex.cbp.external.common;

public class DeviceInfo {
    private String deviceName;
    private String deviceType;
    private String osType;
    private String deviceManufacturer;
    private String deviceBrand;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }
}
