/*
 * Immutable request naming a bank client id and a client version split into major and minor ints,
 * all fixed at construction.
 */
package card.request;

import app.landaza.KeepForObfuscation;

@KeepForObfuscation
public class ClientInfoRequest {

    /**
     * Bank client id
     */
    private final String bankId;
    private final int versionMajor;
    private final int versionMinor;

    public ClientInfoRequest(String bankId, int versionMajor, int versionMinor) {
        this.bankId = bankId;
        this.versionMajor = versionMajor;
        this.versionMinor = versionMinor;
    }

    public String getBankId() {
        return bankId;
    }

    public int getVersionMajor() {
        return versionMajor;
    }

    public int getVersionMinor() {
        return versionMinor;
    }

    @Override
    public String toString() {
        // For bank id b and version 2.5 the text is ClientInfoRequest{mBankId='b',
        // mVersionMajor=2, mVersionMinor=5}.
        return "ClientInfoRequest{"
                + "mBankId='" + bankId + '\''
                + ", mVersionMajor=" + versionMajor
                + ", mVersionMinor=" + versionMinor
                + '}';
    }
    
}
