/*
 * Three final strings are set once by the constructor, in the order session, wallet, device, and
 * are read through getters; there are no setters.
 */
package card.request;

import app.landaza.KeepForObfuscation;

/**
 * Session, wallet and device identifiers of the host.
 */
@KeepForObfuscation
public class HostInfoResponse {

    private final String sessionId;
    private final String walletId;
    private final String deviceId;

    public HostInfoResponse(String sessionId, String walletId, String deviceId) {
        this.sessionId = sessionId;
        this.walletId = walletId;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getWalletId() {
        return walletId;
    }

    @Override
    public String toString() {
        // Lists the ids in constructor order with m-prefixed labels, each value in single quotes;
        // a null value prints as 'null'.
        return "HostInfoResponse{"
                + "mSessionId='" + sessionId + '\''
                + ", mWalletId='" + walletId + '\''
                + ", mDeviceId='" + deviceId + '\''
                + '}';
    }
    
}
