/*
 * Supplies one string that identifies the device to its callers.
 */
package ru.mw.qiwiwallet.networking.network.interfaces;

public interface DeviceIdentificatorProvider {
    String getDeviceId();
}
