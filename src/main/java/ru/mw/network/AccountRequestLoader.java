package ru.mw.network;

import android.accounts.Account;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

import app.xmlparse.ItemIdentifier;
import app.xmlparse.ItemLabels;
import app.xmlparse.ReviewTextSource;
import mvp.base.ItemListPresenter;
import mvp.base.Refreshable;
import mvp.base.ScreenModel;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import ru.ixvimex.android.requestloaders.RequestTask;
import ru.mw.authentication.utils.phonenumbers.PhoneUtils;
import ru.mw.loggingstreams.LoggingInputStream;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.ServerException;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;
import ru.mw.qiwiwallet.networking.network.api.XmlRequest;
import ru.mw.qiwiwallet.networking.network.api.executors.HandshakeExecutor;
import ru.mw.qiwiwallet.networking.network.api.executors.RequestExecutor;
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.utils.Utils;

/**
 * Runs one XML protocol request of an account, synchronously, through the app's XML executor
 * chain: HandshakeExecutor (session keys, encrypted body, decrypted reply) over HttpRequestExecutor
 * (an OkHttp form POST), with LoggingRequestExecutor between them in debug builds. It is the
 * RequestTask that RequestLoader and ProgressFragment run (bindContext sends the request), and it
 * supplies the request's header values (ScreenModel): the device id as udid, the account's phone as
 * terminal id, the stored token (CryptoKeysStorage) and the client software (app version).
 *
 * As with BillExecutor, isDone tells that the request was sent and isCancelled that it ended
 * without an error (PremiumPresenter, QvcPayment read it so).
 */
public class AccountRequestLoader implements RequestTask, ItemIdentifier, ItemLabels, ReviewTextSource {

    private static final String SOFTWARE_NAME = "Android";

    private final Account account;
    private Context context;
    private final RequestExecutor executor;

    private XmlProtocolRequest request;
    private Exception error;
    private boolean executed;
    private int authRetries;

    public AccountRequestLoader(Account account, Context context) {
        this.account = account;
        this.context = context;
        RequestExecutor http = new HttpRequestExecutor();
        if (Utils.isDebug()) {
            http = new LoggingRequestExecutor(http);
        }
        executor = new HandshakeExecutor(http, null);
    }

    /**
     * Sets the request with its parameters (the request data of its header model) and the object
     * that its reply is parsed into (null when only success counts).
     */
    public <K, V extends Refreshable> AccountRequestLoader configure(XmlProtocolRequest<K, V> request, K requestData, V responseData) {
        request.setRequestVariables(new ScreenModel<>(this, this, this, requestData));
        request.setResponseVariables(new ItemListPresenter<>(responseData));
        return withRequest(request);
    }

    /** Sets a request whose variables the caller has set already. */
    public AccountRequestLoader withRequest(XmlProtocolRequest request) {
        this.request = request;
        executed = false;
        authRetries = 0;
        return this;
    }

    /** configure, then execute on the loader's context. */
    public <K, V extends Refreshable> void executeRequest(XmlProtocolRequest<K, V> request, K requestData, V responseData) {
        configure(request, requestData, responseData);
        execute(context);
    }

    /** withRequest, then execute on the loader's context. */
    public void execute(XmlProtocolRequest request) {
        withRequest(request);
        execute(context);
    }

    /**
     * Sends the request and parses the reply before returning. Failures are kept (getError), not
     * thrown. A result code 330 that is not a handshake error drops the session keys and sends the
     * request again, at most twice (as XmlNetworkExecutor does).
     */
    public void execute(Context context) {
        if (request == null) {
            setError(new IllegalStateException("execute(Context) was called before configure or withRequest"));
            return;
        }
        executed = true;
        if (this.context == null) {
            this.context = context;
        }
        try {
            error = null;
            executor.execute(request);
            // An error a reply element handed on while parsing (onError) stays; else the reply's own.
            error = error != null ? error : request.getResponseVariables().getError();
            while (isAuthError(error) && authRetries < 2) {
                authRetries++;
                executor.reset();
                executor.execute(request);
                error = request.getResponseVariables().getError();
            }
        } catch (Exception e) {
            setError(e);
            Utils.logThrowable(e);
        }
    }

    private static boolean isAuthError(Exception e) {
        return e instanceof QiwiXmlException && ((QiwiXmlException) e).getResultCode() == 330
                && !HandshakeExecutor.HANDSHAKE_ERROR_TAG.equals(((QiwiXmlException) e).getTag());
    }

    public XmlProtocolRequest getRequest() {
        return request;
    }

    public boolean isSuccessful() {
        return executed && error == null;
    }

    /** A reply element's error (RecordCollector) becomes the loader's error. */
    public void onError(Exception e) {
        setError(e);
    }

    public Exception getException() {
        return error;
    }

    // RequestTask

    @Override
    public Exception getError() {
        return error;
    }

    @Override
    public void setError(Exception error) {
        this.error = error;
    }

    @Override
    public void cancel() {
        // the request runs to its end
    }

    @Override
    public void bindContext(Context context) {
        execute(context);
    }

    @Override
    public boolean isDone() {
        return executed;
    }

    @Override
    public boolean isCancelled() {
        return error == null;
    }

    // The header values of the request (ScreenModel)

    /** The udid: the device's ANDROID_ID, or "EMPTY". */
    @Override
    public String getId() {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(id) ? "EMPTY" : id;
    }

    /** The terminal id: the account's phone number, formatted; null without an account. */
    @Override
    public String getHint() {
        if (account == null) {
            return null;
        }
        String phone = account.name;
        if (!TextUtils.isEmpty(phone)) {
            PhoneUtils phoneUtils = PhoneUtils.getInstance(context);
            phone = phoneUtils.formatPhone(phone, phoneUtils.detectCountryCode(phone));
        }
        return phone;
    }

    /** The token that the request is signed with. */
    @Override
    public String getLabel() {
        return CryptoKeysStorage.getInstance().getToken();
    }

    /** The client software's build: the app's version code. */
    @Override
    public String getBody() {
        PackageInfo info = packageInfo();
        return info == null ? null : String.valueOf(info.versionCode);
    }

    /** The client software's name. */
    @Override
    public String getSubtitle() {
        return SOFTWARE_NAME;
    }

    /** The client software's version: the app's version name. */
    @Override
    public String getTitle() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The innermost executor: a plain OkHttp POST of the body as a form. A non-2xx reply throws
     * IOException with the status as its message; a 2xx reply without a stream throws
     * ServerException.
     */
    public static class HttpRequestExecutor extends RequestExecutor {
        private static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded");

        private OkHttpClient client;

        @Override
        public InputStream openConnection(String url, String body) throws Exception {
            if (client == null) {
                client = NetworkClientFactory.withAppServer(new OkHttpClient.Builder()).build();
            }
            Request httpRequest = new Request.Builder().url(url).post(RequestBody.create(MEDIA_TYPE_FORM, body)).build();
            Response response = client.newCall(httpRequest).execute();
            InputStream stream = response.body() == null ? null : response.body().byteStream();
            if (stream != null && response.isSuccessful()) {
                return stream;
            } else if (!response.isSuccessful()) {
                if (stream != null) response.close();
                throw new IOException(String.valueOf(response.code()));
            } else {
                throw new ServerException(response.code());
            }
        }

        @Override
        public void reset() {
        }
    }

    /**
     * Debug layer: forwards every call to the delegate and copies the reply it reads to System.out.
     */
    public static class LoggingRequestExecutor extends RequestExecutor {
        private final RequestExecutor delegate;

        public LoggingRequestExecutor(RequestExecutor delegate) {
            this.delegate = delegate;
        }

        @Override
        public String transformRequest(String body, String encoding) throws Exception {
            return delegate.transformRequest(body, encoding);
        }

        @Override
        public InputStream openConnection(String url, String body) throws Exception {
            return delegate.openConnection(url, body);
        }

        @Override
        public InputStream wrapResponseStream(InputStream is) throws Exception {
            return new LoggingInputStream(delegate.wrapResponseStream(is), System.out);
        }

        @Override
        public void parseResponse(InputStream is, XmlRequest request) throws Exception {
            delegate.parseResponse(is, request);
        }

        @Override
        public void handleError(Exception e, XmlRequest request) {
            delegate.handleError(e, request);
        }

        @Override
        public void reset() {
            delegate.reset();
        }
    }
}
