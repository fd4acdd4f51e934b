/*
 * Stand-in for the Mir Pay SDK's host info (the Mir Pay app's device and wallet ids), which is not
 * available here.
 */
package com.jaldaro.mirpaysdk.client;

public final class HostInfo {
    private final String deviceId;
    private final String walletId;

    public HostInfo(String deviceId, String walletId) {
        this.deviceId = deviceId;
        this.walletId = walletId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getWalletId() {
        return walletId;
    }
}
