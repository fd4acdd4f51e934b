package auth;

/**
 * Holds the auth token of the current session in memory. QiwiApplication creates it at start
 * (init); QiwiFragment and QiwiFragmentActivity read the token to tell whether a session is open.
 * Until a token is held, getToken returns null.
 */
public final class AuthTokenStorage {

    private static volatile AuthTokenStorage instance;

    private volatile String token;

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
        return token;
    }
}
