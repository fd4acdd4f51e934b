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

    public String getText() {
        return text;
    }

    public void clear() {
        text = null;
    }
}
