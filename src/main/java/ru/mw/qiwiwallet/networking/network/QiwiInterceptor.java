/*
 * OkHttp interceptor that prepares each outgoing request and classifies its reply. On the way out
 * it fills in default headers the caller left blank, forces override headers, and optionally
 * AES-encrypts the body with a recomputed Content-Length. On the way back it un-gzips compressed
 * bodies and decrypts when the reply carries a session id. An optional modifier, a debug mock and
 * a transformer may then replace the response; the exchange is logged, and non-2xx replies become
 * exceptions chosen from per-status handler rules. Builder assembles header suppliers that are
 * evaluated on each request, so values such as tokens are read at call time.
 */
package ru.mw.qiwiwallet.networking.network;

import android.accounts.Account;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.crypto.CipherInputStream;

import app.errors.analytics.ErrorAnalyticsData;
import app.widget.auth.ErrorHandler;
import ru.mw.qiwiwallet.networking.network.crypto.EncryptInputStream;
import app.widget.auth.WidgetCryptoKeysStorage;
import app.widget.auth.WidgetCryptoKeysStorage.Key;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import retrofit2.Converter;
import retrofit2.converter.jackson.JacksonConverterFactory;

import ru.mw.deleteme.MockQueue;
import ru.mw.utils.HttpStatusMessages;
import ru.mw.utils.Utils;

public class QiwiInterceptor implements Interceptor {

    /**
     * A non-empty value of this response header switches the body to decryption; the builder also
     * sends it on requests when an encryption key is set.
     */
    private static final String SESSION_ID_HEADER = "X-QIWI-Session-Id";
    private static final int MAX_LOG_LINE_LENGTH = 1000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * A value of "true" in this response header marks the reply as coming from the wallet server,
     * which on elmevik paths selects ElmevikInterceptedException.
     */
    final String proxiedHeader = "X-Edge-Proxied-Response";

    /**
     * Each supplier is applied only when the request has no non-empty value for that name.
     */
    private Map<String, Builder.HeaderValue> defaultHeaders;
    /**
     * These always replace any request value of the same name.
     */
    private Map<String, Builder.HeaderValue> overrideHeaders;

    /**
     * When non-null, request bodies are encrypted, and its key data is also used to decrypt
     * replies.
     */
    private WidgetCryptoKeysStorage.Key encryptionKeyProvider;
    private AdditionalInterceptionException interceptionRules;
    private ResponseListener responseListener;
    private ResponseModifier responseModifier;
    /**
     * Regexes matched against the full response URL; a match suppresses body logging.
     */
    private List<Pattern> skipLogPatterns;
    private ResponseTransformer responseTransformer;

    /**
     * Only reached after isCustomIntercepted, so interceptionRules is non-null here. A code mapped
     * to a null factory yields no custom exception and falls back to AuthInterceptedException.
     */
    private void throwResponseError(Response response) {
        AdditionalInterceptionException.CustomResponseException customException = interceptionRules.getCustomException(response.code());

        if (customException != null) {
            customException.setResponse(response);
            throw customException;
        } else {
            throw new AuthInterceptedException(response);
        }
    }

    /**
     * Splits the message into chunks of at most 1000 characters for logcat, in debug builds only.
     * For example, 2500 characters log as 0–1000, 1000–2000 and 2000–2500.
     */
    private void logLong(String message) {
        if (Utils.isDebug()) {
            for (int i = 0; i <= message.length() / MAX_LOG_LINE_LENGTH; i++) {
                int start = i * MAX_LOG_LINE_LENGTH;
                int end = (i + 1) * MAX_LOG_LINE_LENGTH;
                end = end > message.length() ? message.length() : end;
                Log.i("NetLog", message.substring(start, end));
            }
        }
    }

    /**
     * Null or empty paths are always logged. Otherwise the whole string must match a pattern
     * (matches, not find) for it to be skipped.
     */
    private boolean isLoggable(String path){

        if (path == null || path.isEmpty()) {
            return true;
        }

        for (Pattern skipLogPattern : skipLogPatterns) {
            if (skipLogPattern.matcher(path).matches()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Called with the sent request's headers but the original request, so an encrypted request
     * logs its plaintext body.
     */
    private void logRequest(Headers headers, Request request) throws IOException {

        logLong("--> " + request.method() + ' ' + request.url());

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        int headersSize = headers.size();
        for (int i = 0; i < headersSize; i++) {
            logLong(headers.name(i) + ": " + headers.value(i));
        }

        if (hasRequestBody) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);

            Charset charset = UTF_8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF_8);
            }

            logLong(buffer.readString(charset));
        }

        logLong("--> END " + request.method());
    }

    private void logResponse(Response response, long tookMs) throws IOException {
        ResponseBody responseBody = response.body();

        // Read before buffering. Only 0 suppresses printing; an unknown length of -1 still prints.
        long contentLength = responseBody.contentLength();

        logLong("<-- " + response.code() + ' ' + response.message() + ' '
                  + response.request().url() + " (" + tookMs + "ms" + ')');

        Headers headers = response.headers();
        int headersSize = headers.size();
        for (int i = 0; i < headersSize; i++) {
            logLong(headers.name(i) + ": " + headers.value(i));
        }

        Charset charset = UTF_8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF_8);
            } catch (UnsupportedCharsetException e) {
                logLong("");
                logLong("Couldn't decode the response body; charset is likely malformed.");
                logLong("<-- END HTTP");

                return;
            }
        }

        if (isLoggable(response.request().url().toString())) {
            BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's buffer. The clone below reads a copy, so
            // downstream consumers still receive every byte.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            if (contentLength != 0 && Utils.isDebug()) {
                logLong("");
                logLong(buffer.clone().readString(charset));
            }
        } else {
            logLong("Response body omitted");
        }

        logLong("<-- END HTTP");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        // Key made of scheme, host and first path segment, compared with the two elmevik service
        // roots.
        String url = originalRequest.url().scheme() + "://" +
            originalRequest.url().host() + "/" +
            originalRequest.url().pathSegments().get(0);

        boolean isElmevik = ("https://edge.wallet.example/elmevik".equals(url) ||
            "https://edge.wallet.example/qw-p2p-processing".equals(url));

        Request.Builder requestBuilder = originalRequest.newBuilder();
        // Dropped here and re-added below from the final body, because encryption changes the
        // length.
        requestBuilder.removeHeader("Content-Length");

        for (Map.Entry<String, Builder.HeaderValue> headerValueEntry : this.defaultHeaders.entrySet()) {
            // A caller header with a non-empty value is kept; otherwise the default is computed
            // now, once per request.
            if (TextUtils.isEmpty(originalRequest.header(headerValueEntry.getKey()))) {
                final String value = headerValueEntry.getValue().getValue();
                requestBuilder.addHeader(headerValueEntry.getKey(), value);
            }
        }

        // Runs after the defaults, so an override wins even over a default of the same name.
        for (Map.Entry<String, Builder.HeaderValue> headerValueEntry : this.overrideHeaders.entrySet()) {
            requestBuilder.removeHeader(headerValueEntry.getKey());
            requestBuilder.addHeader(headerValueEntry.getKey(), headerValueEntry.getValue().getValue());
        }

        RequestBody body;
        // Encryption needs both a key and a body; requests without a body pass through unchanged.
        if (encryptionKeyProvider != null && originalRequest.body() != null) {
            body = encryptBody(originalRequest.body());
            requestBuilder.method(originalRequest.method(), body);
        } else {
            body = originalRequest.body();
        }

        if (body != null) {
            // On an encrypted body, contentLength encrypts once and caches the result, so the
            // header matches what writeTo later sends.
            requestBuilder.addHeader("Content-Length", String.valueOf(body.contentLength()));
        } else {
            // With no body, a Content-Type default would describe nothing, so it is stripped.
            requestBuilder.removeHeader("Content-Type");
        }

        Request request = requestBuilder.build();

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // Transport failures are logged and rethrown, so nothing after this point runs for
            // them.
            logLong("HTTP FAILED: " + e);
            throw e;
        }
        // The timing covers only the chain.proceed call.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        // Read before un-gzipping; a non-empty value later selects the decrypting body.
        String sessionId = response.header(SESSION_ID_HEADER);

        Response.Builder responseBuilder = response.newBuilder().request(request);

        // The decompressed length differs from the sent one, so Content-Encoding and
        // Content-Length are removed and the body is wrapped in a streaming gunzip.
        if ("gzip".equalsIgnoreCase(response.header("Content-Encoding")) && HttpHeaders.hasBody(response)) {
            GzipSource responseBody = new GzipSource(response.body().source());
            Headers strippedHeaders = response.headers().newBuilder()
                .removeAll("Content-Encoding")
                .removeAll("Content-Length")
                .build();
            responseBuilder.headers(strippedHeaders);
            responseBuilder.body(new RawResponseBody(strippedHeaders, Okio.buffer(responseBody)));

            response = responseBuilder.build();
            logLong("ungzipped");
        }

        // Decryption is chosen only by the response's session id. The wrapper reads the body
        // lazily.
        Response modifiedResponse = response.newBuilder()
            .body(!TextUtils.isEmpty(sessionId) ? decryptBody(response.body()) : response.body())
            .build();

        if (responseModifier != null) {
            try {
                // A throwing modifier is printed and ignored, and the previous response is kept.
                modifiedResponse = responseModifier.modify(request, modifiedResponse);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // Debug-only one-off mock for this URL. Body and message are replaced and status and
        // protocol are kept, but no headers are copied, so the proxied marker is absent
        // afterwards.
        if (Utils.isDebug() && MockQueue.getInstance().hasMatching(request.url().toString())) {
            MockQueue.OneOffMock oneOffMock = MockQueue.getInstance().pollMatching(request.url().toString());
            modifiedResponse = new Response.Builder()
                .request(request)
                .body(ResponseBody.create(MediaType.parse("application/json"), oneOffMock.getBody()))
                .message(oneOffMock.getMessage())
                .protocol(modifiedResponse.protocol())
                .code(modifiedResponse.code())
                .build();
        }

        // Logging runs after the exchange and after all replacements, so the log shows the final
        // response, including any mock.
        logRequest(modifiedResponse.request().headers(), originalRequest);
        logResponse(modifiedResponse, tookMs);

        final boolean isWalletServerResponse = "true".equals(modifiedResponse.header(proxiedHeader));

        if (responseTransformer != null) {
            // A non-null transformed response is returned at once, skipping error classification
            // and the listener; a null result falls through.
            final Response transformedResponse = responseTransformer.transform(modifiedResponse);
            if (transformedResponse != null) {
                return transformedResponse;
            }
        }

        // On elmevik paths a response marked as proxied always raises ElmevikInterceptedException,
        // whatever handlers exist. Otherwise a registered handler for the code wins, then
        // AuthInterceptedException. The listener sees only 2xx responses.
        if (!modifiedResponse.isSuccessful()) {
            // For example, a 403 from an elmevik root without the proxied marker, with a handler
            // for 403, reaches throwResponseError, which throws that handler's exception holding
            // this response.
            if (isElmevik) {
                if (isWalletServerResponse) {
                    throw new ElmevikInterceptedException(modifiedResponse);
                } else {
                    if (!isCustomIntercepted(modifiedResponse)) {
                        throw new AuthInterceptedException(modifiedResponse);
                    }
                    throwResponseError(modifiedResponse);
                }
            } else {
                if (!isCustomIntercepted(modifiedResponse)) {
                    throw new AuthInterceptedException(modifiedResponse);
                }
                throwResponseError(modifiedResponse);
            }
        } else {
            if (responseListener != null) {
                responseListener.onSuccessResponse(modifiedResponse);
            }
        }

        // Only 2xx responses reach this line, since every non-2xx branch above throws.
        return modifiedResponse;
    }

    private QiwiInterceptor(Map<String, Builder.HeaderValue> defaultHeaders,
                            Map<String, Builder.HeaderValue> overrideHeaders,
                            Key encryptionKeyProvider,
                            AdditionalInterceptionException interceptionRules,
                            ResponseListener responseListener,
                            ResponseModifier responseModifier,
                            List<Pattern> skipLogPatterns,
                            ResponseTransformer responseTransformer) {
        this.defaultHeaders = defaultHeaders;
        this.overrideHeaders = overrideHeaders;
        this.encryptionKeyProvider = encryptionKeyProvider;
        this.interceptionRules = interceptionRules;
        this.responseListener = responseListener;
        this.responseModifier = responseModifier;
        this.skipLogPatterns = skipLogPatterns;
        this.responseTransformer = responseTransformer;
    }

    /**
     * Wraps the body so that decryption runs lazily on the first source call and is then cached.
     * The body is read whole as a string, Base64-decoded, and streamed through AES-CBC with the
     * interceptor's key; any failure is rethrown unchecked. contentType and contentLength are
     * passed through from the wrapped body.
     */
    private ResponseBody decryptBody(final ResponseBody body) {
        return new ResponseBody() {

            private BufferedSource source;

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                if (source == null) {
                    try {
                        AesKey key = new AesKey(encryptionKeyProvider.getKeyData());
                        byte[] decodedBody = Base64.decode(body.string(), Base64.DEFAULT);
                        final InputStream bodyStream = new ByteArrayInputStream(decodedBody);
                        final CipherInputStream decryptStream = new CipherInputStream(bodyStream, AesCipher.decryptCbc(key));
                        source = Okio.buffer(Okio.source(decryptStream));

                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
                return source;
            }
        };
    }

    /**
     * Encrypts at most once, on the first contentLength or writeTo, so both report the same bytes.
     * The plaintext is buffered whole, AES-CBC encrypted, and sent as Base64 without line breaks.
     * Failures become RuntimeException, which writeTo converts to IOException.
     */
    private RequestBody encryptBody(final RequestBody body) {
        return new RequestBody() {
            byte[] encrypted;

            private void ensureEncrypted() throws IOException {
                if (encrypted == null) {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    buffer.request(Long.MAX_VALUE);
                    byte[] bytes = buffer.readByteArray();
                    try {
                        AesKey key = new AesKey(encryptionKeyProvider.getKeyData());
                        byte[] encoded = AesCipher.encryptCbc(key).doFinal(bytes);
                        encrypted = Base64.encodeToString(encoded, Base64.NO_WRAP).getBytes();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                ensureEncrypted();
                return encrypted.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try {
                    ensureEncrypted();
                    sink.write(encrypted);
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
        };
    }

    /**
     * True only when rules exist and a mapping exists for the status, even if that mapping's
     * factory is null.
     */
    private boolean isCustomIntercepted(Response modifiedResponse) {
        return interceptionRules != null && interceptionRules.hasCustomHandler(modifiedResponse.code());
    }

    /**
     * Called only for 2xx responses that no transformer replaced.
     */
    public interface ResponseListener {
        void onSuccessResponse(Response response);
    }

    /**
     * May return a replacement response; anything it throws is swallowed by intercept.
     */
    public interface ResponseModifier {
        Response modify(Request request, Response response) throws Throwable;
    }

    /**
     * Maps HTTP status codes to factories that produce the exceptions intercept throws for non-2xx
     * replies.
     */
    public static class AdditionalInterceptionException {
        private HashMap<Integer, ErrorFactory> handlers;

        public boolean hasCustomHandler(Integer httpCode){
            if (handlers == null) {
                return false;
            } else return handlers.containsKey(httpCode);
        }

        /**
         * Returns null when there is no map, no mapping or a null factory. Each call asks the
         * factory again.
         */
        public CustomResponseException getCustomException(Integer httpCode) {
            CustomResponseException customResponseException = null;

            if (handlers != null && handlers.containsKey(httpCode)) {
                ErrorFactory factory = handlers.get(httpCode);
                if (factory != null) {
                    customResponseException = factory.get();
                }
            }

            return customResponseException;
        }

        private AdditionalInterceptionException(HashMap<Integer, ErrorFactory> handlers) {
            this.handlers = handlers;
        }

        /**
         * Unchecked exception produced by a factory; intercept attaches the response through
         * setResponse before throwing it.
         */
        public static class CustomResponseException extends RuntimeException {

            /**
             * Stays 0 when no response was given.
             */
            private int mHttpCode;

            /**
             * Transient, so it is left out when the exception is serialized.
             */
            protected transient Response mResponse;

            private ErrorAnalyticsData mErrorAnalyticsData = new ErrorAnalyticsData();

            public CustomResponseException(Response response) {
                super();
                initResponse(response);
            }

            private void initResponse(Response response) {
                mResponse = response;

                if (mResponse != null) {
                    mHttpCode = mResponse.code();
                    mErrorAnalyticsData.captureResponse(mResponse);
                }
            }

            /**
             * Converts the given body with a freshly created Jackson converter. Conversion
             * failures are logged and give null instead of throwing.
             */
            public <T> T getBodySafeAs(Class<T> aClass, ResponseBody body) {
                T res = null;

                try {
                    Converter<ResponseBody, ?> converter = JacksonConverterFactory.create().responseBodyConverter(aClass, new
                        Annotation[0], null);
                    res = aClass.cast(converter.convert(body));
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }

                return res;
            }

            public ErrorAnalyticsData getErrorAnalyticsData() {
                return mErrorAnalyticsData;
            }

            public int getHttpCode() {
                return mHttpCode;
            }

            /**
             * The text is derived from the status code via HttpStatusMessages, not from any
             * constructor message.
             */
            @Override
            public String getMessage() {
                HttpStatusMessages httpStatusMessages = new HttpStatusMessages();
                return httpStatusMessages.getMessage(mHttpCode);
            }

            public Response getResponse() {
                return mResponse;
            }

            public CustomResponseException setResponse(Response response) {
                initResponse(response);
                return this;
            }
        }

        /**
         * Collects code-to-factory mappings; a later mapping for the same code replaces the
         * earlier one.
         */
        public static class HandlerBuilder {
            private HashMap<Integer, ErrorFactory> handlers;

            public HandlerBuilder addHandlerForCodes(ErrorFactory errorFactory, Integer... code) {
                for (Integer httpCode : code) {
                    getHandlers().put(httpCode, errorFactory);
                }
                return this;
            }

            public HashMap<Integer, ErrorFactory> getHandlers() {
                if (handlers == null) {
                    handlers = new HashMap<>();
                }
                return handlers;
            }

            public HandlerBuilder() {
            }

            public static HandlerBuilder create() {
                return new HandlerBuilder();
            }

            public HandlerBuilder addHandler(Integer code, ErrorFactory errorFactory) {
                getHandlers().put(code, errorFactory);

                return this;
            }

            public HandlerBuilder addHandlers(HashMap<Integer, ErrorFactory> rules) {
                getHandlers().putAll(rules);

                return this;
            }

            /**
             * Passes the builder's own map rather than a copy, so later calls on this builder also
             * change the built rules.
             */
            public AdditionalInterceptionException build() {
                return new AdditionalInterceptionException(getHandlers());
            }
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public interface BuilderConsumer {
        public void configure(Builder builder);
    }

    /**
     * Collects the settings for one interceptor; build checks them and turns them into header
     * suppliers. Many suppliers are method references on this builder, so they read its fields at
     * request time.
     */
    public static class Builder {

        private boolean bearerAuth = false;
        private int apiVersion;
        private Account account;
        private Key encryptionKey;
        private String clientSoftware;
        private String udid;
        private HashMap<String, HeaderValue> headers = new HashMap<>();
        private HashMap<String, HeaderValue> overrideHeaders = new HashMap<>();
        private WidgetCryptoKeysStorage keyProvider = ErrorHandler.getKeysStorage();
        private AdditionalInterceptionException interceptionRules;
        private ResponseListener responseListener;
        private ResponseModifier responseModifier;
        private List<Pattern> skipLogPatterns = new ArrayList<>();
        private ResponseTransformer responseTransformer = null;

        public Builder() {
        }

        /**
         * Also sets the device-id and client-software values, and conflicts at build time with a
         * positive API version.
         */
        public Builder useBearerAuth() {
            enableBearerAuth();
            initDeviceHeaders();
            return this;
        }

        /**
         * Sets the key that enables encrypted authorization, the session-id header and body
         * encryption, then records the account as withAccount does.
         */
        public Builder withEncryption(Key key, @NonNull Account account, int apiVersion) {
            this.encryptionKey = key;
            initDeviceHeaders();
            return withAccount(account, apiVersion);
        }

        /**
         * A positive apiVersion turns on the elmevik header set in build; zero leaves it off.
         */
        public Builder withAccount(@NonNull Account account, int apiVersion) {
            this.apiVersion = apiVersion;
            this.account = account;
            return this;
        }

        public Builder initDeviceHeaders() {
            this.udid = Utils.getDeviceId();
            this.clientSoftware = Utils.getAndroidVersionLabel();

            return this;
        }

        /**
         * Throws IllegalStateException when bearer auth is combined with a positive API version,
         * or when a positive API version has no account. Entries are put in order, so later puts
         * replace earlier ones; for example, Accept-Language always replaces a caller header of
         * that name.
         */
        public QiwiInterceptor build() {
            if (bearerAuth && apiVersion > 0) {
                throw new IllegalStateException("you must not use bearer auth and elmevik");
            }

            if (apiVersion > 0 && account == null) {
                throw new IllegalStateException("account == null for elmevik");
            }

            Map<String, HeaderValue> defaultHeaders = new HashMap<>();

            defaultHeaders.putAll(headers);
            defaultHeaders.put("Accept-Language", Builder::currentLanguage);

            if (apiVersion > 0) {
                defaultHeaders.put("Content-Type", Builder::jsonBodyType);
                defaultHeaders.put("Accept", this::vendorAccept);

                defaultHeaders.put("X-Application-Secret", Builder::applicationSecret);
                defaultHeaders.put("X-Application-Id", Builder::applicationId);

                // With a key, the credential goes into an encrypted authorization header; without
                // one, it goes into a plain Authorization header.
                if (encryptionKey != null) {
                    defaultHeaders.put("X-QIWI-Encrypted-Authorization", new AuthHeaderValue(encryptionKey, account));
                } else {
                    defaultHeaders.put("Authorization", new AuthHeaderValue(null, account));
                }

                if (encryptionKey != null) {
                    defaultHeaders.put(SESSION_ID_HEADER, this::getSessionId);
                }
            }

            if (clientSoftware != null) {
                defaultHeaders.put("Client-Software", this::getClientSoftware);
            }

            if (udid != null) {
                defaultHeaders.put("X-QIWI-UDID", this::getUdid);
            }

            // bearerToken reads keyProvider on each request, so a token changed in storage is used
            // without rebuilding the interceptor.
            if (bearerAuth) {
                defaultHeaders.put("Content-Type", Builder::jsonMimeType);
                defaultHeaders.put("Authorization", this::bearerToken);
            }

            return new QiwiInterceptor(defaultHeaders, overrideHeaders, encryptionKey, interceptionRules, responseListener,
                responseModifier, skipLogPatterns, responseTransformer);
        }

        private String getClientSoftware() {
            return clientSoftware;
        }

        private String getUdid() {
            return udid;
        }

        private void enableBearerAuth() {
            bearerAuth = true;
        }

        private static String keepValue(String value) {
            return value;
        }

        private static String keepOverrideValue(String value) {
            return value;
        }

        private static String jsonMimeType() {
            return "application/json";
        }

        private String bearerToken() {
            return "Bearer " + keyProvider.getToken();
        }

        private static String currentLanguage() {
            return Locale.getDefault().getLanguage();
        }

        private static String jsonBodyType() {
            return "application/json";
        }

        /**
         * For example, apiVersion 3 puts "v3" into the vendor JSON media type.
         */
        private String vendorAccept() {
            return "application/vnd.qiwi.v" + apiVersion + "+json";
        }

        private static String applicationSecret() {
            return "<application-secret>";
        }

        private static String applicationId() {
            return "<application-id>";
        }

        /**
         * Registered as a supplier only when an encryption key is set.
         */
        private String getSessionId() {
            return encryptionKey.getSessionId();
        }

        public interface HeaderValue {
            String getValue();
        }

        /**
         * Builds the credential from the account name and the stored token, and caches it until
         * the stored token changes. The token is always read from ErrorHandler's key storage, not
         * from the builder's keyProvider.
         */
        public static class AuthHeaderValue implements HeaderValue {

            private Key encryptionKey;
            private Account account;
            private String cachedToken;
            private String cachedKey;

            public AuthHeaderValue(Key encryptionKey, Account account) {
                this.encryptionKey = encryptionKey;
                this.account = account;
            }

            /**
             * Joins the digits of the account name, a colon and the token, Base64-encodes the
             * result and prefixes "Token "; trim strips the newline that Base64.DEFAULT appends.
             * For example, a name "a1-b2" contributes "12". Returns null on any failure.
             */
            private String buildLegacyToken(Account account) {
                try {
                    String phoneNumber = account.name.replaceAll("\\D", "");
                    String loginCredentials = phoneNumber + ":" + ErrorHandler.getKeysStorage().getToken();
                    return "Token " + android.util.Base64.encodeToString(loginCredentials.getBytes(), Base64.DEFAULT).trim();
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }
                return null;
            }

            /**
             * Uses the same credentials, Base64-encoded without line wrapping and prefixed with
             * "Token ", then encrypts the whole string with the key data; returns null on failure.
             */
            private String buildEncryptedToken(Key encryptionKey, Account account) {
                try {
                    String phoneNumber = account.name.replaceAll("\\D", "");
                    String loginCredentials = phoneNumber + ":" + ErrorHandler.getKeysStorage().getToken();
                    byte[] b64 = Base64.encode(loginCredentials.getBytes(), Base64.NO_WRAP);
                    return EncryptInputStream.encrypt("Token " + new String(b64), encryptionKey.getKeyData());
                } catch (Exception e) {
                    Utils.logThrowable(e);
                }
                return null;
            }

            @Override
            public String getValue()
            {
                // Rebuilds when nothing is cached, including after a previous null result, or when
                // the storage token differs from the one used last.
                if (TextUtils.isEmpty(cachedToken) || !ErrorHandler.getKeysStorage().getToken().equals(cachedKey)) {
                    if (encryptionKey != null) {
                        cachedToken = buildEncryptedToken(encryptionKey, account);
                    } else {
                        cachedToken = buildLegacyToken(account);
                    }

                    cachedKey = ErrorHandler.getKeysStorage().getToken();
                }

                return cachedToken;
            }
        }

        public Builder withInterceptionRules(AdditionalInterceptionException additionalInterceptionRules) {
            this.interceptionRules = additionalInterceptionRules;
            return this;
        }

        public Builder withResponseTransformer(ResponseTransformer responseTransformer) {
            this.responseTransformer = responseTransformer;

            return this;
        }

        /**
         * Replaces the default empty list. isLoggable iterates it for every non-empty URL, so it
         * must not be null.
         */
        public Builder withSkipLogPatterns(List<Pattern> skipLogPatterns) {
            this.skipLogPatterns = skipLogPatterns;
            return this;
        }

        public Builder withKeyProvider(WidgetCryptoKeysStorage keyProvider) {
            this.keyProvider = keyProvider;
            return this;
        }

        public Builder withResponseListener(ResponseListener listener) {
            this.responseListener = listener;
            return this;
        }

        public Builder withResponseModifier(ResponseModifier modifier) {
            this.responseModifier = modifier;
            return this;
        }

        /**
         * Stores a fixed value used as a default; a request's own non-empty header of that name
         * wins.
         */
        public Builder addHeader(String key, final String value) {
            this.headers.put(key, () -> keepValue(value));

            return this;
        }

        /**
         * Stores a fixed value that replaces any request header of that name.
         */
        public Builder addOverrideHeader(String key, final String value) {
            this.overrideHeaders.put(key, () -> keepOverrideValue(value));

            return this;
        }

        public ResponseListener getResponseListener() {
            return responseListener;
        }
    }
}
