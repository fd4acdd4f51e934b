package com.elvevan.android.push_lite.repo.push.remote.model;

/**
 * The address the push server gave this device at registration; requests name the device by it.
 */
public final class DeviceAddress {
    public final String deviceAddress;

    public DeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String toJson() {
        return deviceAddress;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceAddress && java.util.Objects.equals(deviceAddress, ((DeviceAddress) o).deviceAddress);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(deviceAddress);
    }
}
