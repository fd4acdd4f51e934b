package session;

/**
 * What the app keeps in memory for the running session only. The application hands out its text
 * (TextProvider; null while none is kept), and the account loader clears it when accounts change.
 */
public final class SessionCache {

    private static final SessionCache INSTANCE = new SessionCache();

    private volatile String text;

    private SessionCache() {
    }

    public static SessionCache getInstance() {
        return INSTANCE;
    }

    /** The text kept here, else the session's auth token (AuthTokenStorage; null until a PIN is made). */
    public String getText() {
        return text != null ? text : auth.AuthTokenStorage.getInstance().getToken();
    }

    public void clear() {
        text = null;
    }
}
