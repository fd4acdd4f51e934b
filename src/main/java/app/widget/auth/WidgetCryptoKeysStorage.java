package app.widget.auth;

import android.content.Context;
import android.content.SharedPreferences;

import crypto.CryptoParams;
import ru.mw.authentication.utils.DeviceCipher;

/**
 * The tokens that the balance widget and the API clients sign their requests with: the access
 * token (plain) and the refresh token (encrypted with the device cipher it is saved with), kept
 * in the app's private preferences so that the widget finds them without the app running.
 * Users: TokenRefresher, PinStepPresenter, BalanceWidgetProvider, QiwiInterceptor,
 * BalancesApiCreator, CryptoKeysModule (DeviceStorageFactory, SessionProviderFactory).
 */
public class WidgetCryptoKeysStorage {

    private static final String PREFS = "widget_crypto_keys";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";

    private final SharedPreferences preferences;

    public WidgetCryptoKeysStorage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The access token, or null before the first login. */
    public String getToken() {
        return preferences.getString(ACCESS_TOKEN, null);
    }

    public void saveAccessToken(String accessToken) {
        preferences.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Stores the refresh token encrypted with the given cipher (DeviceCipher); readRefreshToken
     * decrypts it with the same cipher.
     */
    public void saveRefreshToken(String refreshToken, CryptoParams cipher) throws Exception {
        preferences.edit().putString(REFRESH_TOKEN, cipher.encrypt(refreshToken)).apply();
    }

    /** The refresh token, or null when none is stored or it can no longer be decrypted. */
    public String readRefreshToken() {
        String encrypted = preferences.getString(REFRESH_TOKEN, null);
        return encrypted == null ? null : DeviceCipher.getInstance().decrypt(encrypted);
    }

    /** The stored (encrypted) refresh token that stands for the account; null when logged out. */
    public String getAccountKey() {
        return preferences.getString(REFRESH_TOKEN, null);
    }

    /** The token that requests are signed with; null when logged out. */
    public String getEncryptionKey() {
        return getToken();
    }

    /** Forgets both tokens (logout, failed refresh, last widget removed). */
    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * The key material of an encrypted session: QiwiInterceptor encrypts the auth header and the
     * bodies with getKeyData() and sends getSessionId() beside them.
     */
    public interface Key {
        byte[] getKeyData();

        String getSessionId();
    }

    /** The session key and id that the XML handshake agreed (HandshakeExecutor). */
    public static class SessionKeys implements Key {
        private byte[] sessionKey;
        private String sessionId;

        public byte[] getSessionKey() {
            return sessionKey;
        }

        public void setSessionKey(byte[] sessionKey) {
            this.sessionKey = sessionKey;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public byte[] getKeyData() {
            return sessionKey;
        }
    }

    /** What the init/key-exchange requests return: the session key (signature) and its id (label). */
    public static class SecurityData {
        private byte[] signature;
        private String label;

        public void setSignature(byte[] signature) {
            this.signature = signature;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
