package auth;

import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;

/**
 * Gives the auth token of the current session. QiwiApplication creates it at start
 * (init); QiwiFragment and QiwiFragmentActivity read the token to tell whether a session is open.
 * The token is the one the app keeps after sign-in (CryptoKeysStorage: set when a PIN is made or entered,
 * cleared when the account is removed); until then getToken returns null.
 */
public final class AuthTokenStorage {

    private static volatile AuthTokenStorage instance;

    private AuthTokenStorage() {
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new AuthTokenStorage();
        }
    }

    public static AuthTokenStorage getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    public String getToken() {
        return CryptoKeysStorage.getInstance().getToken();
    }
}
