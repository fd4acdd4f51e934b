/*
 * Runs one QiwiRequest at a time over the XML protocol through a chain of executors: error
 * reporting, then a logging layer in debug builds, then encryption, then a plain OkHttp POST. The
 * class is also its own device id and credentials provider, both for the error-reporting layer and
 * for the request variables built in setRequest. A request must be set with setRequest or
 * setRequest2 before execute. setRequest2 also clears the stored exception and both retry
 * counters, so one instance can be reused. handleError and execute retry connection failures and
 * result code 330 within fixed limits, and the outcome is read through getException and
 * isSuccessful.
 */
package ru.mw.authentication.network;

import android.accounts.Account;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.security.KeyStore;

import ru.mw.utils.Utils;
import ru.mw.authentication.utils.phonenumbers.PhoneUtils;
import ru.mw.loggingstreams.LoggingInputStream;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.ServerException;
import ru.mw.qiwiwallet.networking.network.api.QiwiRequest;
import ru.mw.qiwiwallet.networking.network.api.executors.EncryptionNetworkExecutor;
import ru.mw.qiwiwallet.networking.network.api.executors.ErrorReportingNetworkExecutor;
import ru.mw.qiwiwallet.networking.network.api.executors.NetworkExecutor;
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.qiwiwallet.networking.network.interfaces.ClientSoftwareVersionProvider;
import ru.mw.qiwiwallet.networking.network.interfaces.CredentialsProvider;
import ru.mw.qiwiwallet.networking.network.interfaces.DeviceIdentificatorProvider;
import ru.ixvimex.android.requestloaders.IRequest;

public class XmlNetworkExecutor extends NetworkExecutor implements IRequest, DeviceIdentificatorProvider, CredentialsProvider {

    /**
     * Head of the chain built in the constructor; reset, wrapInputStream, encodeRequest,
     * openStream, parseResponse and the final handleError all pass through it.
     */
    private final NetworkExecutor executor;
    private final SimpleHttpNetworkExecutor httpExecutor;
    private QiwiRequest request;
    /**
     * Last failure stored by setException; null is what isSuccessful treats as success.
     */
    private Exception lastException;
    private boolean executed = false;
    private Account account;
    /**
     * Retry counts for the current request, zeroed by setRequest2; connection retries stop at 1
     * and result-code-330 retries at 2.
     */
    private int connectRetries;
    private int authRetries = 0;
    private Context context;
    private ClientSoftwareVersionProvider versionProvider;

    public XmlNetworkExecutor(Account account, Context context, ClientSoftwareVersionProvider versionProvider, KeyStore keyStore, char[] password) {
        super();
        this.context = context;
        this.account = account;

        httpExecutor = new SimpleHttpNetworkExecutor(keyStore, password);
        this.versionProvider = versionProvider;
        // Both branches share httpExecutor and the encryption from CryptoKeysStorage; debug builds
        // only insert LoggingNetworkExecutor between error reporting and encryption.
        if (Utils.isDebug()) {
            executor = new ErrorReportingNetworkExecutor(new LoggingNetworkExecutor(new EncryptionNetworkExecutor(httpExecutor, CryptoKeysStorage.getInstance().getEncryption())), this, this, versionProvider);
        } else {
            executor = new ErrorReportingNetworkExecutor(new EncryptionNetworkExecutor(httpExecutor, CryptoKeysStorage.getInstance().getEncryption()), this, this, versionProvider);
        }
    }

    /** The app itself (its label, version name and code) as the client software; the platform's trust. */
    public XmlNetworkExecutor(Account account, Context context) {
        // KeyStore and password are passed on as null.
        this(account, context, new ClientSoftwareVersionProvider() {
            @Override
            public String getSoftwareVersion() {
                return ru.mw.utils.Utils.getAppVersionName(context);
            }

            @Override
            public String getSoftwareName() {
                return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            }

            @Override
            public String getSoftwareBuild() {
                return ru.mw.utils.Utils.getAppVersionCode(context);
            }
        }, null, null);
    }

    /** Sets the request with its data and the storage that its reply is parsed into. */
    public <K, V extends ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage> XmlNetworkExecutor setRequest(QiwiRequest<K, V> request, K requestData, V responseData) {
        // This instance is passed twice, matching the two provider interfaces it implements.
        request.setRequestVariables(new ru.mw.qiwiwallet.networking.network.variables.XmlProtocolRequestVariables<>(this, this, versionProvider, requestData));
        request.setResponseVariables(new ru.mw.qiwiwallet.networking.network.variables.XmlProtocolResponseVariables<>(responseData));
        // Ends in setRequest2, so the stored exception and retry counters start clear for the new
        // request.
        return setRequest2(request);
    }

    public ClientSoftwareVersionProvider getVersionProvider() {
        return versionProvider;
    }

    /**
     * Only the chain is reset; retry counters and the stored exception are kept, so handleError
     * can reset before a retry without losing its counts.
     */
    @Override
    public void reset() {
        executor.reset();
    }

    @Override
    public InputStream wrapInputStream(InputStream requestBodyStream) throws Exception {
        return executor.wrapInputStream(requestBodyStream);
    }

    /**
     * A connection failure that is retried returns at once. A ConnectException is not a
     * QiwiXmlException, so once its single retry is used the else branch records it and passes it
     * down the chain. The
     * HANDSHAKE_ERROR cast runs only after isAuthError has matched, because && short-circuits.
     */
    @Override
    public void handleError(Exception e, QiwiRequest qiwiRequest) {

        // a connection failure is retried once
        if (isConnectError(e) && connectRetries < 1) {
            connectRetries++;
            execute2(request);
            return;
        }

        // result code 330, unless it is a handshake error: reset and retry, at most twice
        if (authRetries < 2 && isAuthError(e)
            && !"HANDSHAKE_ERROR".equals(((QiwiXmlException) e).getTag())) {

            // The count is raised before execute2, so any handleError call made during that run
            // already sees it and the limit holds.
            authRetries++;
            reset();
            execute2(request);

        } else {
            // Out of retries or some other error: store it so getException and isSuccessful report
            // it, then let the chain handle it.
            setException(e);
            executor.handleError(e, qiwiRequest);
        }
    }

    private boolean isAuthError(Exception e) {
        // The instanceof test already rejects null, so the null check does not change the result.
        return e != null && e instanceof QiwiXmlException && ((QiwiXmlException) e).getResultCode() == 330;
    }

    private boolean isConnectError(Exception e) {
        return e instanceof ConnectException;
    }

    @Override
    public String encodeRequest(String body, String encoding) throws Exception {
        return executor.encodeRequest(body, encoding);
    }

    @Override
    public InputStream openStream(String url, String content) throws Exception {
        return executor.openStream(url, content);
    }

    @Override
    public void parseResponse(InputStream responseBodyStream, QiwiRequest qiwiRequest) throws Exception {
        executor.parseResponse(responseBodyStream, qiwiRequest);
    }

    @Override
    public void execute(Context context) {

        if (request != null) {

            try {

                // Set before running, so isExecuted is true even when the run throws.
                executed = true;
                // A context given at construction wins; the argument is used only when none was
                // set.
                if (this.context == null) {
                    this.context = context;
                }

                execute2(request);

                // A second chance for result code 330 once execute2 returns, with the same tests
                // as handleError and the same authRetries counter, so both paths together make at
                // most two such retries. Example: one retry in handleError leaves authRetries at
                // 1, so this block may still run once.
                if (getException() != null && authRetries < 2 && getException() instanceof QiwiXmlException && ((QiwiXmlException) getException()).getResultCode() == 330 && !"HANDSHAKE_ERROR".equals(((QiwiXmlException) getException()).getTag())) {
                    authRetries++;
                    reset();
                    execute2(request);
                }

            } catch (Exception e) {
                // An exception escaping the run replaces any stored one and is logged, not thrown.
                setException(e);
                Utils.logException(e);
            }

        } else {
            // Without a request nothing runs; the error is only stored and executed stays false.
            setException(new IllegalStateException("execute(Context context, Account account) was called before setRequest(QiwiRequest qiwiRequest)"));
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public Exception getException() {
        return lastException;
    }

    @Override
    public void setException(Exception e) {
        lastException = e;
    }

    @Override
    public boolean isSuccessful() {
        // True whenever no exception is stored. setRequest2 clears lastException.
        return lastException == null;
    }

    @Override
    public String getLogin() {
        // Without an account there is no login; an empty account name is returned unformatted.
        if (account == null) {
            return null;
        } else {
            String phone = account.name;
            if (!TextUtils.isEmpty(phone)) {
                // The country code is detected from the name itself and then used to format it.
                int countryCode = PhoneUtils.getInstance(context).detectCountryCode(phone);
                phone = PhoneUtils.getInstance(context).formatPhone(phone, countryCode);
            }
            return phone;
        }
    }

    @Override
    public String getPassword() {
        // The token held by CryptoKeysStorage serves as the password.
        return CryptoKeysStorage.getInstance().getToken();
    }

    @Override
    public String getDeviceId() {
        // Sources are tried in order, each only while serial is still empty, and an exception from
        // one just moves on to the next; if all fail the literal "EMPTY" is returned, so the
        // result is never null or empty.
        String serial = null;

        try {
            Class<?> c = Class.forName("android.os.Build");
            Field field = c.getDeclaredField("SERIAL");
            serial = (String)field.get(null);
        } catch (Exception ignored) {

        }

        if (TextUtils.isEmpty(serial)) {
            try {
                Class<?> c = Class.forName("android.provider.Settings.Secure");
                Field field = c.getDeclaredField("ANDROID_ID");
                serial = (String)field.get(null);
            } catch (Exception ignored) {
            }
        }

        if (TextUtils.isEmpty(serial)) {
            try {
                // A null context or a refused read ends in the catch and leaves serial empty.
                TelephonyManager tManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                serial = tManager.getDeviceId();
            } catch (Exception e) {
            }

        }

        return TextUtils.isEmpty(serial) ? "EMPTY" : serial;
    }

    public QiwiRequest getRequest() {
        return this.request;
    }

    /**
     * Leaves context, account and the executor chain as they are.
     */
    public XmlNetworkExecutor setRequest2(QiwiRequest request) {
        this.request = request;
        executed = false;
        lastException = null;
        connectRetries = 0;
        authRetries = 0;
        return this;
    }

    /**
     * Innermost link of the chain; of the executor methods it overrides only reset and openStream.
     */
    private static class SimpleHttpNetworkExecutor extends NetworkExecutor {

        private OkHttpClient client;
        private KeyStore keyStore;
        private char[] password;

        @Override
        public void reset() {

        }

        private SimpleHttpNetworkExecutor(KeyStore keyStore, char[] password) {
            super();
            this.keyStore = keyStore;
            this.password = password;
        }



        @Override
        public InputStream openStream(String url, String content) throws Exception {
            // Created on first use and reused by later calls.
            if (client == null) {
                client = new OkHttpClient();
            }

            RequestBody body = RequestBody.create(MEDIA_TYPE_FORM, content);

            // The url goes through NetworkClientFactory.withAppServer and the content is posted as
            // a form-encoded body.
            Request.Builder requestBuilder = new Request.Builder().url(NetworkClientFactory.withAppServer(url)).post(body);
            Response response = client.newCall(requestBuilder.build()).execute();
            InputStream inputStream = response.body().byteStream();
            // Only a successful response with a body stream is returned open; otherwise the body
            // is closed first. A status outside 200 to 299 throws IOException carrying the code,
            // e.g. "500"; a successful status without a stream throws ServerException.
            if (inputStream != null && response.isSuccessful()) {
                return inputStream;
            } else {
                response.body().close();
                if (!response.isSuccessful()) {
                    throw new IOException(String.valueOf(response.code()));
                } else {
                    throw new ServerException(response.code());
                }
            }
        }

        private static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded");
    }

    /**
     * Debug-only layer that forwards every call to the delegate and wraps the processed input
     * stream. Its reset() is passed on to the delegate.
     */
    private static class LoggingNetworkExecutor extends NetworkExecutor {
        private final NetworkExecutor delegate;

        public LoggingNetworkExecutor(NetworkExecutor networkExecutor) {
            delegate = networkExecutor;
        }

        @Override
        public void reset() {
            delegate.reset();
        }

        @Override
        public InputStream wrapInputStream(InputStream requestBodyStream) throws Exception {
            return new LoggingInputStream(delegate.wrapInputStream(requestBodyStream), System.out);
        }

        @Override
        public InputStream openStream(String url, String content) throws Exception {
            return delegate.openStream(url, content);
        }

        @Override
        public void handleError(Exception e, QiwiRequest qiwiRequest) {
            delegate.handleError(e, qiwiRequest);
        }

        @Override
        public String encodeRequest(String body, String encoding) throws Exception {
            return delegate.encodeRequest(body, encoding);
        }

        @Override
        public void parseResponse(InputStream responseBodyStream, QiwiRequest qiwiRequest) throws Exception {
            delegate.parseResponse(responseBodyStream, qiwiRequest);
        }
    }

}
