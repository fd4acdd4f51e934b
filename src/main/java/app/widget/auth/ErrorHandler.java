package app.widget.auth;

import android.text.TextUtils;

import java.util.UUID;

import ru.mw.utils.AppHolder;
import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * The session of the running app: the current access token, the keys of the encrypted XML
 * session, the AES IV that AesCfbCodec uses and the device id. New tokens from a login or a
 * re-entered PIN arrive through handleToken and wake the requests that wait in refreshToken()
 * or sessionObservable() (TokenRefreshed, ExpiredTokenNotifierImpl).
 */
public class ErrorHandler {

    private static ErrorHandler instance;
    private static WidgetCryptoKeysStorage keysStorage;

    private final BehaviorSubject<String> tokens = BehaviorSubject.create("");
    private final PublishSubject<String> sessions = PublishSubject.create();
    private final AesKeys aesKeys = new AesKeys();
    private final String deviceId = UUID.randomUUID().toString();
    private final byte[] iv = new byte[16];

    public static synchronized ErrorHandler getInstance() {
        if (instance == null) {
            instance = new ErrorHandler();
        }
        return instance;
    }

    public static ErrorHandler get() {
        return getInstance();
    }

    /** The session that a logout clears (ProfilePresenter). */
    public static ErrorHandler getCache() {
        return getInstance();
    }

    /** The stored tokens of the app (and of its widget). */
    public static synchronized WidgetCryptoKeysStorage getKeysStorage() {
        if (keysStorage == null) {
            keysStorage = new WidgetCryptoKeysStorage(AppHolder.getApplication());
        }
        return keysStorage;
    }

    public String getToken() {
        return tokens.getValue();
    }

    public String getAccessToken() {
        return getToken();
    }

    public void setToken(String token) {
        tokens.onNext(token == null ? "" : token);
    }

    /** A token got from a login: it becomes current and the waiting requests go on. */
    public void handleToken(String token) {
        setToken(token);
        sessions.onNext(getToken());
    }

    /** Emits each token of a new session. */
    public Observable<String> sessionObservable() {
        return sessions.asObservable();
    }

    /** Emits once, when the next session starts (retryWhen of a request that got an auth error). */
    public Observable<String> refreshToken() {
        return sessions.take(1);
    }

    /** The current token, then each change. */
    public Observable<String> observeToken() {
        return tokens.distinctUntilChanged();
    }

    /** Like observeToken, without the empty token of a logged-out app. */
    public Observable<String> observeValidToken() {
        return observeToken().filter(token -> !TextUtils.isEmpty(token));
    }

    public synchronized void storeKeys(WidgetCryptoKeysStorage.SessionKeys keys) {
        aesKeys.setKey(keys.getSessionKey());
    }

    public AesKeys getAesKeys() {
        return aesKeys;
    }

    /** The IV of AES/CFB: 16 zero bytes, as CryptoKeysStorage's, so what an earlier run stored still decrypts. */
    public byte[] getIv() {
        return iv;
    }

    /** The id of this device for the servers (AuthSession, OAuth). */
    public String getId() {
        return deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** Ends the session: no token, no session key. */
    public synchronized void clear() {
        setToken("");
        aesKeys.setKey(new byte[0]);
    }

    /** The AES key of the current XML session (empty until a handshake stored one). */
    public static class AesKeys {
        private byte[] key = new byte[0];

        public byte[] getKey() {
            return key;
        }

        public void setKey(byte[] key) {
            this.key = key == null ? new byte[0] : key;
        }
    }
}
