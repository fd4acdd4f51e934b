package ru.mw;

/**
 * The legacy session's cipher parameters, held in memory for the run of the app: the PIN code and
 * the token that CreatePinActivity stores once a PIN is made, and the IV of the AES/CBC stream
 * decryption (DecryptInputStream). The key is the stored token: empty until a PIN has been made,
 * so QiwiSherlockFragmentActivity goes through the lock check until then. The IV is the protocol's,
 * 16 zero bytes, as the servers encrypt their answers with it (initialize).
 */
public final class CipherParams {

    private static CipherParams instance;

    private static byte[] iv;

    private String pinCode;

    private String token;

    private CipherParams() {
    }

    public static synchronized CipherParams getInstance() {
        if (instance == null) {
            instance = new CipherParams();
        }
        return instance;
    }

    /** Makes the IV on the first call; later calls keep it. */
    public static synchronized void initialize() {
        if (iv == null) {
            iv = new byte[16];
        }
    }

    /** Null until initialize has run. */
    public static synchronized byte[] getIv() {
        return iv;
    }

    public String getKey() {
        return token;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
