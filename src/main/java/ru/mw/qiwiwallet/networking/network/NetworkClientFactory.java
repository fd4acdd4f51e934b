/*
 * Builds OkHttp clients and Retrofit services for the gateway, app and content hosts, most of them
 * through ServiceBuilder. ServiceBuilder combines TLS setup, optional backoff retries, a
 * QiwiInterceptor shaped by a per-call customizer, the ClientHolder interceptor and any extra
 * interceptors. The public factory methods choose flags, url, formats and customizer. The apply*
 * helpers fill a QiwiInterceptor.Builder with bearer auth, device or Accept headers and the
 * status-to-exception map from errorMap. TLS trust comes from CertificateStore, from a bundled
 * root certificate for the certificate update service, or from a trust manager over a key store
 * with no certificate added. Two wrappers retry an Rx stream once after renewing certificates on
 * an SSL error, and every client built here honours the app.server property.
 */
package ru.mw.qiwiwallet.networking.network;

import android.accounts.Account;
import android.content.Context;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import io.reactivex.ObservableSource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.auth.retry.ExpiredTokenNotifier;
import app.auth.retry.RetrofitFactory;
import app.client.ClientHolder;
import app.widget.auth.ErrorHandler;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import ru.mw.R;
import ru.mw.conversations.exception.BlockingCacheException;
import ru.mw.error.Errors.CommonModuleException;
import ru.mw.error.Errors.EdgeGeneralException;
import ru.mw.error.Errors.EdgeInternalServiceErrorException;
import ru.mw.error.Errors.UnauthorizedError;
import ru.mw.map.InternalServiceErrorException;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.updatecerts.CertificateUpdater;

import rx.Observable;

/**
 * The factory to create Rest clients of different type.
 */
public final class NetworkClientFactory {

    /**
     * Used for both the connect and read timeouts in newClientBuilder; write and call timeouts
     * keep OkHttp's defaults.
     */
    private static final int TIMEOUT_SECONDS = 60;

    /**
     * Replaces any Accept-Encoding value with identity, so the server is asked for an uncompressed
     * body; only debug builds install it. Because the header is set explicitly, OkHttp's
     * transparent gzip handling is not engaged for these requests.
     */
    private static class AcceptEncodingInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Request gzipRequest = request.newBuilder()
                    .header("Accept-Encoding", "identity")
                    .build();
            return chain.proceed(gzipRequest);
        }
    }

    /**
     * Sends each request to the origin that the system property app.server names (for example
     * http://127.0.0.1:8080): scheme, host and port are replaced, path and query kept.
     * withAppServer adds it only when the property is set.
     */
    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The property is read again on each request through withAppServer(String), so the
            // target can change without rebuilding the client.
            Request request = chain.request();
            return chain.proceed(request.newBuilder().url(withAppServer(request.url().toString())).build());
        }
    }

    /**
     * Adds ServerInterceptor when the system property app.server is set: newClientBuilder, and
     * every client that the app builds apart from this factory, pass here.
     */
    public static OkHttpClient.Builder withAppServer(OkHttpClient.Builder builder) {
        // Only the presence of the property is checked here; a malformed value fails later, per
        // request, when HttpUrl.get parses it and throws IllegalArgumentException.
        if (System.getProperty("app.server") != null) {
            builder.addInterceptor(new ServerInterceptor());
        }
        return builder;
    }

    /** The url on the origin that app.server names when it is set (path and query kept), else the url itself. */
    public static String withAppServer(String url) {
        // Example: with the property set to http on the local host at port 8080, an https url with
        // path /v1/x and query a=1 comes out with scheme http, that host, port 8080, and the same
        // path and query. If the property has no port, origin.port() gives the scheme's default,
        // so an http origin yields port 80 even when the original url used 443.
        String server = System.getProperty("app.server");
        if (server == null) {
            return url;
        }
        HttpUrl origin = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(origin.scheme()).host(origin.host()).port(origin.port()).build().toString();
    }

    /**
     * Opens a key store, preferring the Android provider and falling back to the platform default
     * type when that throws. Each non-null certificate is then added as a trusted entry aliased by
     * its array index ("0", "1", ...). A null entry is skipped, leaving a gap in the aliases, and
     * a call with no arguments passes an empty array, so no entry is added.
     */
    private static KeyStore createKeyStore(@Nullable Certificate... certificates) throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        }
        // load(null, null) initialises the store; without it setCertificateEntry throws
        // KeyStoreException.
        keyStore.load(null, null);
        if (certificates != null) {
            for (int i = 0; i < certificates.length; i++) {
                Certificate crt = certificates[i];
                if (crt != null) {
                    keyStore.setCertificateEntry(String.valueOf(i), crt);
                }
            }
        }

        return keyStore;
    }

    /**
     * Reads the bundled root certificate from the raw resource as X.509. Any failure, from opening
     * the resource to parsing, is logged and yields null, so callers must accept a null
     * certificate.
     */
    private static Certificate loadOsmpRootCa(Context context) {
        try {
            InputStream inputStream = new BufferedInputStream(context.getResources().openRawResource(R.raw.root_servicen_osmp_ru));
            Certificate result;
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                result = certificateFactory.generateCertificate(inputStream);
            } finally {
                // Closing in finally releases the stream even when parsing throws; the outer catch
                // then turns that failure into null.
                inputStream.close();
            }
            return result;
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
        return null;
    }

    /**
     * Null key managers and a null SecureRandom make SSLContext fall back to the provider
     * defaults; server certificates are checked by the trust managers from the given factory.
     */
    private static SSLSocketFactory createSslSocketFactory(
            TrustManagerFactory trustManagerFactory
    ) throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext clientSslContext = SSLContext.getInstance("TLS");
        clientSslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        return clientSslContext.getSocketFactory();
    }

    /**
     * Uses the platform's default trust algorithm over the key store from createKeyStore with the
     * given certificates added, nulls skipped.
     */
    private static TrustManagerFactory createTrustManagerFactory(
            @Nullable Certificate... certificates
    ) throws NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(
                createKeyStore(
                        certificates
                )
        );
        return trustManagerFactory;
    }

    /**
     * Builds the client for the certificate update service: newClientBuilder settings, a default
     * QiwiInterceptor as network interceptor, and TLS trusting the bundled root certificate. That
     * certificate is also stored as CertificateStore's root on every call. If anything throws, the
     * error is logged and a bare client is returned that has only the app.server rewrite: OkHttp's
     * own timeouts and TLS, and no QiwiInterceptor.
     */
    private static OkHttpClient buildPinnedClient(Context context, String url) {
        try {
            OkHttpClient.Builder client = newClientBuilder()
                    .addNetworkInterceptor(QiwiInterceptor.builder().build());
            Certificate crt = loadOsmpRootCa(context);
            CertificateStore.INSTANCE.setRootCertificate((X509Certificate) crt);
            // Trust is built from a key store holding this one certificate; if the load returned
            // null, createKeyStore adds no entry.
            applyCertificatePinning(client, url, crt);
            return client.build();
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
        return withAppServer(new OkHttpClient.Builder()).build();
    }

    /**
     * Defaults for createMultiFormatService. Bearer auth and errorMap's rules are set first, then
     * the caller's consumer, if any, runs on the same builder, so it sees those settings and can
     * add to them.
     */
    private static void applyExceptionInterception(
            final QiwiInterceptor.BuilderConsumer interceptor,
            final QiwiInterceptor.Builder builder
    ) {
        builder.useBearerAuth();
        builder.withInterceptionRules(
                new QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                        .addHandlers(
                                errorMap()
                        )
                        .build()
        );
        if (interceptor != null) {
            interceptor.configure(builder);
        }
    }

    /**
     * Sets errorMap's rules only; unlike the other helpers it adds no bearer auth, device headers
     * or transformer.
     */
    private static void applyErrorInterception(final QiwiInterceptor.Builder builder) {
        builder.withInterceptionRules(
                new QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                        .addHandlers(
                                errorMap()
                        )
                        .build()
        );
    }

    /**
     * Reads CertificateStore's socket factory and trust manager once, when the client is built.
     * Callers (buildClient, createPinnedClientBuilder) catch any exception, log it and leave TLS
     * at OkHttp's defaults.
     */
    private static void applyPinning(@NotNull OkHttpClient.Builder builder) {
        CertificateStore store = CertificateStore.INSTANCE;
        builder.sslSocketFactory(store.getSslSocketFactory(), store.getTrustManager());
    }

    /**
     * Used by createAuthorizedClient. The transformer, which may be null, is set first, then
     * bearer auth and errorMap's rules. Handlers for 400 and 422 that create CommonModuleException
     * are added after them; errorMap maps those same codes to EdgeGeneralException.
     */
    private static void applyBodyErrorInterception(
            final ResponseTransformer allowFunc,
            final QiwiInterceptor.Builder builder
    ) {
        builder.withResponseTransformer(allowFunc)
                .useBearerAuth()
                .withInterceptionRules(
                        new QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                                .addHandlers(
                                        errorMap()
                                )
                                .addHandler(
                                        400,
                                        CommonModuleException::new
                                )
                                .addHandler(
                                        422,
                                        CommonModuleException::new
                                )
                                .build()
                );
    }


    /**
     * Passes no certificates, so trust is built over the key store createKeyStore opens with
     * nothing added here. The cast requires the first trust manager to be an X509TrustManager.
     */
    private static void applySystemTrust(
            @NotNull final OkHttpClient.Builder builder
    ) throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException, KeyManagementException {
        TrustManagerFactory trustManagerFactory = createTrustManagerFactory();
        builder.sslSocketFactory(
                createSslSocketFactory(
                        trustManagerFactory
                ),
                (X509TrustManager) trustManagerFactory.getTrustManagers()[0]
        );
    }

    /**
     * Used by createSimpleErrorClient: device headers instead of bearer auth, plus errorMap's
     * rules.
     */
    private static void applyMethodInterception(QiwiInterceptor.Builder builder) {
        builder.initDeviceHeaders();
        builder.withInterceptionRules(
                new QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                        .addHandlers(
                                errorMap()
                        )
                        .build()
        );
    }

    /**
     * Same steps as applySystemTrust, except the key store is filled with the given certificates
     * first.
     */
    private static void applyCertificatePinning(
            @NotNull OkHttpClient.Builder builder,
            @Nullable String hostname,
            Certificate... certificate
    ) throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException, KeyManagementException {
        TrustManagerFactory trustManagerFactory = createTrustManagerFactory(certificate);

        builder.sslSocketFactory(
                createSslSocketFactory(
                        trustManagerFactory
                ),
                (X509TrustManager) trustManagerFactory.getTrustManagers()[0]
        );
    }

    /**
     * Ties requests to an account and api version through encryption and account settings and an
     * Accept header that names the version. It then adds errorMap's rules, with a 400 handler
     * creating CommonModuleException after them. Example: version 2, as createDefaultAccountClient
     * passes, gives Accept: application/vnd.wallet.v2+json.
     */
    private static void applyAcceptHeader(
            Account account,
            int version,
            QiwiInterceptor.Builder interceptor
    ) {
        interceptor.withEncryption(null, account, version)
                .withAccount(account, version)
                .addOverrideHeader("Accept", "application/vnd.wallet.v" + version + "+json")
                .withInterceptionRules(
                        new QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                                .addHandlers(errorMap())
                                .addHandler(400, CommonModuleException::new)
                                .build()
                );
    }

    /**
     * Second step of the rx2 renewal. After a successful update, fetch() is called for a new
     * source, so the request is sent again. Any other result is reported and surfaces as an
     * SSLHandshakeException instead of the original error.
     */
    private static ObservableSource renewAndRetry(
            SingleSupplier singleSupplier,
            CertificateUpdater.UpdateResult updateResult
    ) throws Exception {
        if (updateResult == CertificateUpdater.UpdateResult.SUCCESSFULL) {
            return singleSupplier.fetch();
        } else {
            SSLHandshakeException sslHandshakeException = new SSLHandshakeException("Cannot renew certificates.");
            CertificateUpdater.reportError(AppHolder.getApplication(), sslHandshakeException);
            return io.reactivex.Observable.error(sslHandshakeException);
        }
    }

    /**
     * First step of the rx2 renewal. Errors that CertificateUpdater.isSslError accepts are
     * reported, certificates are updated, and renewAndRetry decides the outcome. Every other error
     * is passed on unchanged.
     */
    private static ObservableSource renewOnError(
            SingleSupplier singleSupplier,
            Throwable throwable
    ) throws Exception {
        if (CertificateUpdater.isSslError(throwable)) {
            CertificateUpdater.reportError(AppHolder.getApplication(), throwable);
            CertificateUpdater certificateUpdater = new CertificateUpdater(AppHolder.getApplication());
            return certificateUpdater
                    .updateCertificatesSingle()
                    .flatMap(
                            result -> renewAndRetry(singleSupplier, result)
                    );
        } else {
            return io.reactivex.Observable.error(throwable);
        }
    }

    /**
     * Base of every client here: 60-second connect and read timeouts, the identity Accept-Encoding
     * interceptor in debug builds, then the app.server rewrite when set. These application
     * interceptors are added first, so they run before any that callers add to the returned
     * builder.
     */
    private static OkHttpClient.Builder newClientBuilder() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (Utils.isDebug()) {
            builder.addInterceptor(new AcceptEncodingInterceptor());
        }
        withAppServer(builder);

        return builder;
    }

    /**
     * Create an edge service with retry support.
     *
     * @param interceptor the customizer for an interceptor (see {@link QiwiInterceptor}).
     * @param format      the response format.
     * @return the service.
     */
    public Retrofit createEdgeService(
            final QiwiInterceptor.BuilderConsumer interceptor,
            @Nullable ResponseFormat format
    ) {
        // The default RetryConfig makes buildClient add ExponentialBackoffInterceptor and take its
        // retry flag. The customizer is used as given, with no bearer auth added here, and a null
        // format means JSON.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormat(format == null ? ResponseFormat.JSON : format)
                .setCustomizer(interceptor)
                .setUrl("https://gateway.wallet.example/")
                .setAuthProvider(RetryConfig.RetryConfigBuilder.create().build())
                .build();
    }

    /**
     * Get the http error factory map.
     *
     * @return the map.
     * @see ErrorFactory
     * @see QiwiInterceptor.AdditionalInterceptionException.CustomResponseException
     * @see QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder
     * @see retrofit2.HttpException
     */
    /** The name most users give {@link #errorMap()}. */
    public static HashMap<Integer, ErrorFactory> createErrorMap() {
        // Delegates, so each call also returns a new map.
        return errorMap();
    }

    /**
     * Each call builds a new map, so callers may add or replace entries without affecting others.
     * Codes map to exception constructors: 400, 404 and 422 to EdgeGeneralException, 401 and 403
     * to UnauthorizedError, 423 to BlockingCacheException, and 500 and 503 to two different
     * internal-service exceptions.
     */
    public static HashMap<Integer, ErrorFactory> errorMap() {
        final HashMap<Integer, ErrorFactory> map = new HashMap<>();
        map.put(HttpURLConnection.HTTP_BAD_REQUEST, EdgeGeneralException::new);
        map.put(422, EdgeGeneralException::new);
        map.put(
                HttpURLConnection.HTTP_UNAUTHORIZED,
                UnauthorizedError::new
        );
        map.put(
                HttpURLConnection.HTTP_FORBIDDEN,
                UnauthorizedError::new
        );
        map.put(
                HttpURLConnection.HTTP_NOT_FOUND,
                EdgeGeneralException::new
        );
        map.put(423, BlockingCacheException::new);
        map.put(
                HttpURLConnection.HTTP_INTERNAL_ERROR,
                EdgeInternalServiceErrorException::new
        );
        map.put(
                503,
                InternalServiceErrorException::new
        );
        return map;
    }

    /**
     * Create a kotlin based edge service.
     *
     * @param interceptor the customizer for an interceptor (see {@link QiwiInterceptor}).
     * @param format      the response format.
     * @return the service.
     */
    public Retrofit createEdgeKotlinService(
            @Nullable final QiwiInterceptor.BuilderConsumer interceptor,
            @Nullable ResponseFormat format
    ) {
        // Goes through createSingleFormatService, so unlike createEdgeService it gets bearer auth
        // and errorMap's rules before the customizer. It sets no RetryConfig, so there is no
        // backoff interceptor, and a null format means JSON_KOTLIN.
        return createSingleFormatService(
                interceptor,
                format == null ? ResponseFormat.JSON_KOTLIN : format
        );
    }

    /**
     * Create a client which uses the key store trust, without response validation.
     *
     * @return the client.
     */
    public OkHttpClient createPlainClient() {
        // setPinCertificates(true) together with setUseSystemTrust(true) selects applySystemTrust
        // in buildClient instead of CertificateStore. With no customizer, QiwiInterceptor is built
        // with its defaults.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setUseSystemTrust(true)
                .setValidateResponses(false)
                .buildClient();
    }

    /**
     * Create standard error based client.
     *
     * @return the client.
     */
    public OkHttpClient createDefaultErrorClient() {
        // IoExceptionInterceptor wraps QiwiInterceptor (a network interceptor, the innermost step).
        return new ServiceBuilder()
                .setValidateResponses(false)
                .setPinCertificates(true)
                .setCustomizer(b -> applyErrorInterception(b))
                .addInterceptor(new IoExceptionInterceptor())
                .buildClient();
    }

    /**
     * @param validate              the beavior if validating response.
     * @param transformer           the feature of allowing an error like server response error.
     * @param expiredTokenNotifier  the callback of bearer token refreshing.
     * @return the client.
     */
    public OkHttpClient createAuthorizedClient(
            ExpiredTokenNotifier expiredTokenNotifier,
            boolean validate,
            ResponseTransformer transformer
    ) {
        // ExpiredTokenInterceptor is added after the ClientHolder interceptor. No RetryConfig is
        // set, so connection-failure retry follows retryEnabled, which is true by default.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setCustomizer(b -> applyBodyErrorInterception(transformer, b))
                .setValidateResponses(validate)
                .addInterceptor(new ExpiredTokenInterceptor(expiredTokenNotifier))
                .buildClient();
    }

    /**
     * Create standard error based client.
     *
     * @return the client.
     */
    public OkHttpClient createSimpleErrorClient() {
        // Differs from createDefaultErrorClient in its customizer, which adds device headers
        // before errorMap's rules.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setCustomizer(b -> applyMethodInterception(b))
                .addInterceptor(new IoExceptionInterceptor())
                .buildClient();
    }

    public Retrofit createService(
            String url,
            ResponseFormat format,
            QiwiInterceptor.BuilderConsumer interceptor
    ) {
        // url and format must not be null. build throws IllegalStateException for a null url, and
        // a null format becomes a one-element list holding null, which throws NullPointerException
        // when build asks it for a converter factory.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormat(format)
                .setUrl(url)
                .setCustomizer(interceptor)
                .build();
    }

    /**
     * Create Rx based mobile api retrofit service object (json format).
     *
     * @param interceptor customizer of interceptor (see {@link QiwiInterceptor}).
     * @return retrofit service.
     */
    public Retrofit createMobileApiService(QiwiInterceptor.BuilderConsumer interceptor) {
        // A null customizer leaves QiwiInterceptor at its defaults; createDefaultMobileService
        // relies on this.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormat(ResponseFormat.JSON)
                .setUrl("https://app.wallet.example/")
                .setCustomizer(interceptor)
                .build();
    }

    /**
     * Create Rx based mobile api retrofit service object (json format).
     *
     * @param interceptor customizer of interceptor (see {@link QiwiInterceptor}).
     * @return retrofit service.
     */
    public Retrofit createMobileJsonService(
            QiwiInterceptor.BuilderConsumer interceptor,
            boolean validate
    ) {
        // Same as createMobileApiService except that the caller's validation flag reaches
        // RetrofitFactory.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormat(ResponseFormat.JSON)
                .setUrl("https://app.wallet.example/")
                .setCustomizer(interceptor)
                .setValidateResponses(validate)
                .build();
    }

    public Retrofit createRxService(String url) {
        // Bypasses ServiceBuilder: TLS stays at OkHttp's defaults, and there is no
        // QiwiInterceptor, ClientHolder interceptor or retry setting. The rx2 adapter is added
        // here directly; only the newClientBuilder timeouts and interceptors apply.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(ResponseFormat.JSON.createConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(newClientBuilder().build())
                .build();
    }

    /**
     * Create Rx based mobile api retrofit service (xml format).
     *
     * @return the service.
     */
    public Retrofit createMobileXmlService() {
        // No customizer; responses are parsed with the Simple XML converter.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormat(ResponseFormat.XML)
                .setUrl("https://app.wallet.example/")
                .build();
    }

    /**
     * Create edge json service
     *
     * @param interceptor       the customizer of interceptor.
     * @param retry             the retry opportunity.
     * @param validateResponses the response behaivor for error codes.
     * @return the service.
     */
    public Retrofit createEdgeServiceWithFlags(
            final QiwiInterceptor.BuilderConsumer interceptor,
            Boolean retry,
            Boolean validateResponses
    ) {
        // A null flag counts as true, so only an explicit false turns off connection-failure
        // retries or response validation.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setRetryEnabled(Utils.firstNonNull(retry, Boolean.TRUE).booleanValue())
                .setValidateResponses(Utils.firstNonNull(validateResponses, Boolean.TRUE).booleanValue())
                .setFormat(ResponseFormat.JSON)
                .setUrl("https://gateway.wallet.example/")
                .setCustomizer(interceptor)
                .build();
    }

    /**
     * Create a client for accounts api.
     *
     * @param expiredTokenNotifier The notifier for expired token (solutions how to renew).
     * @param validate             the responses validation behaivor.
     * @param account              the current account.
     * @param level                the api version.
     * @return the client.
     */
    public OkHttpClient createAccountClient(
            ExpiredTokenNotifier expiredTokenNotifier,
            Account account,
            boolean validate,
            int level
    ) {
        // Like createAuthorizedClient, but QiwiInterceptor is bound to the account and api level
        // through applyAcceptHeader, without a transformer.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setValidateResponses(validate)
                .setCustomizer(b -> applyAcceptHeader(account, level, b))
                .addInterceptor(new ExpiredTokenInterceptor(expiredTokenNotifier))
                .buildClient();
    }

    /**
     * Create default static service for json responses.
     *
     * @return the service.
     */
    public Retrofit createStaticJsonService() {
        // Uses the system-trust branch instead of CertificateStore and turns response validation
        // off.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setUseSystemTrust(true)
                .setFormat(ResponseFormat.JSON)
                .setUrl("https://content.wallet.example/")
                .setValidateResponses(false)
                .build();
    }

    /**
     * Create the static service for json based responses.
     *
     * @return the service.
     */
    public Retrofit createStaticService() {
        // Same as createStaticJsonService but with CertificateStore's socket factory and trust
        // manager.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormat(ResponseFormat.JSON)
                .setUrl("https://content.wallet.example/")
                .setValidateResponses(false)
                .build();
    }

    /**
     * Create static service for json based responses with customizer.
     *
     * @param customizer the customizer of http client.
     * @return the service.
     */
    public Retrofit createStaticJsonServiceWithInterceptor(
            final QiwiInterceptor.BuilderConsumer customizer
    ) {
        // Same as createStaticService plus the caller's QiwiInterceptor customizer.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormat(ResponseFormat.JSON)
                .setCustomizer(customizer)
                .setUrl("https://content.wallet.example/")
                .setValidateResponses(false)
                .build();
    }

    /**
     * short static service with json responses.
     *
     * @return the service.
     */
    public Retrofit createStaticJsonPlain() {
        // No pinning, so TLS stays at OkHttp's defaults, and validation stays on, unlike the other
        // content-host services.
        return new ServiceBuilder()
                .setFormat(ResponseFormat.JSON)
                .setUrl("https://content.wallet.example/")
                .build();
    }

    /**
     * Create static service for scalar responses.
     *
     * @return the service.
     */
    public Retrofit createStaticScalarService() {
        // The scalars converter reads bodies as String or primitive values instead of parsing
        // JSON.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormat(ResponseFormat.SCALAR)
                .setUrl("https://content.wallet.example/")
                .setValidateResponses(false)
                .build();
    }

    /**
     * Create static service for scalar responses with customizer.
     *
     * @param interceptor the customizer.
     * @return the service.
     */
    public Retrofit createStaticScalarServiceWithInterceptor(
            final QiwiInterceptor.BuilderConsumer interceptor
    ) {
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormat(ResponseFormat.SCALAR)
                .setCustomizer(interceptor)
                .setUrl("https://content.wallet.example/")
                .setValidateResponses(false)
                .build();
    }

    /**
     * Create edge json service with customizer, without certificates pinning.
     *
     * @param customizer the customizer.
     * @return the service.
     */
    public Retrofit createEdgeJsonServiceWithInterceptor(
            final QiwiInterceptor.BuilderConsumer customizer
    ) {
        // Unlike the other gateway services, pinCertificates stays false, so buildClient applies
        // no TLS settings.
        return new ServiceBuilder()
                .setFormat(ResponseFormat.JSON)
                .setCustomizer(customizer)
                .setUrl("https://gateway.wallet.example/")
                .setValidateResponses(false)
                .build();
    }

    /**
     * Create service for update security api
     *
     * @return the service.
     */
    public Retrofit createUpdateSecurityService(Context context) {
        // No converter factory is added, so service methods can only use Retrofit's built-in types
        // such as ResponseBody. The client trusts the bundled root certificate through
        // buildPinnedClient rather than CertificateStore's socket factory.
        String endpoint = "https://certs.wallet.example";
        return new Retrofit.Builder()
                .baseUrl(endpoint)
                .client(buildPinnedClient(context, endpoint))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Create service with kotlin responses.
     *
     * @param url the server endpoint url.
     * @return the service.
     */
    public Retrofit createKotlinService(String url) {
        // No pinning and no validation; the Kotlin-aware Jackson converter parses responses.
        return new ServiceBuilder()
                .setFormat(ResponseFormat.JSON_KOTLIN)
                .setUrl(url)
                .setValidateResponses(false)
                .build();
    }

    /**
     * The token is read from ErrorHandler on every call, so a token refreshed since the last call
     * is used in the next map.
     */
    public HashMap<String, String> createAuthHeaders(String acceptValue) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", acceptValue);
        String token = ErrorHandler.getInstance().getAccessToken();
        headers.put("Authorization", "Bearer " + token);
        return headers;
    }

    public OkHttpClient createNotFoundClient(
            ExpiredTokenNotifier expiredTokenNotifier
    ) {
        // keepIfNotFound is the transformer: it returns the response for 404 and null for any
        // other code.
        return createAuthorizedClient(
                expiredTokenNotifier,
                true,
                NetworkClientFactory::keepIfNotFound
        );
    }

    /**
     * Create client builder with ssl pinning.
     *
     * @param hostname the server endpoint host name.
     * @return the builder.
     */
    @Deprecated
    public OkHttpClient.Builder createPinnedClientBuilder(
            String hostname
    ) {
        // Pinning comes from CertificateStore, with failures only logged, and a default
        // QiwiInterceptor is added. Unlike buildClient, this adds no ClientHolder interceptor and
        // leaves retry settings at OkHttp's defaults.
        OkHttpClient.Builder builder = newClientBuilder();
        try {
            applyPinning(builder);
        } catch (Exception e) {
            Utils.logClassMessage(NetworkClientFactory.class, "can't create ssl pinned client");
        }
        builder.addNetworkInterceptor(QiwiInterceptor.builder().build());
        return builder;
    }

    public Retrofit createMultiFormatService(@Nullable final QiwiInterceptor.BuilderConsumer interceptor, @NotNull List<ResponseFormat> formats) {
        // applyExceptionInterception runs on the QiwiInterceptor builder first and then calls the
        // caller's consumer; interceptor may be null.
        return createEdgeServiceWithFormats(c -> applyExceptionInterception(interceptor, c), formats);
    }

    /**
     * Create observale wrapper for observables with certificates error handling.
     *
     * @param singleSupplier function which produce rx source object.
     * @param <T>            the item type for next.
     * @return the observable.
     */
    public <T> io.reactivex.Observable<T> withSingleCertificateRenewal(final SingleSupplier<T> singleSupplier) {
        // fetch() is called once now, and onErrorResumeNext catches only errors of that first
        // source. So at most one renewal and retry happen per subscription, and errors of the
        // retried source pass straight through.
        return singleSupplier
                .fetch()
                .onErrorResumeNext(
                        (Throwable e) -> renewOnError(singleSupplier, e)
                );
    }

    public Retrofit createServiceWithUrl(
            String url,
            QiwiInterceptor.BuilderConsumer customizer,
            ResponseFormat format
    ) {
        // Same settings as createService; only the parameter order differs.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormat(format)
                .setCustomizer(customizer)
                .setUrl(url)
                .build();
    }

    public Retrofit createJsonEdgeService(
            final QiwiInterceptor.BuilderConsumer customizer
    ) {
        // Like createEdgeService with JSON, but without a RetryConfig, so there is no backoff
        // interceptor.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormat(ResponseFormat.JSON)
                .setCustomizer(customizer)
                .setUrl("https://gateway.wallet.example/")
                .build();
    }

    public Retrofit createEdgeServiceWithFormats(
            final QiwiInterceptor.BuilderConsumer customizer,
            List<ResponseFormat> formats
    ) {
        // setFormats copies the list; an empty list makes build throw IllegalStateException.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormats(formats)
                .setCustomizer(customizer)
                .setUrl("https://gateway.wallet.example/")
                .build();
    }

    public Retrofit createEdgeFormatService(
            final QiwiInterceptor.BuilderConsumer customizer,
            ResponseFormat format
    ) {
        // One format, pinning on, no backoff; the customizer is used as given.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormat(format)
                .setCustomizer(customizer)
                .setUrl("https://gateway.wallet.example/")
                .build();
    }

    public Retrofit createEdgeJsonServiceWithFlag(
            boolean validate,
            QiwiInterceptor.BuilderConsumer customizer
    ) {
        // The validate flag only reaches RetrofitFactory; the client settings match
        // createJsonEdgeService.
        return new ServiceBuilder()
                .setPinCertificates(true)
                .setFormat(ResponseFormat.JSON)
                .setCustomizer(customizer)
                .setValidateResponses(validate)
                .setUrl("https://gateway.wallet.example/")
                .build();
    }

    /**
     * Transformer for createNotFoundClient: hands back only 404 responses, and null for every
     * other code.
     */
    private static Response keepIfNotFound(
            Response response
    ) {
        if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
            return response;
        }
        return null;
    }

    public Retrofit createEdgeJsonService(
            QiwiInterceptor.BuilderConsumer customizer
    ) {
        // Keeps createEdgeService's RetryConfig backoff, with the format fixed to JSON.
        return createEdgeService(customizer, ResponseFormat.JSON);
    }

    public Retrofit createKotlinEdgeService(
            QiwiInterceptor.BuilderConsumer customizer
    ) {
        // Same as createEdgeService with JSON_KOTLIN and the RetryConfig backoff.
        return createEdgeService(customizer, ResponseFormat.JSON_KOTLIN);
    }

    public Retrofit createDefaultEdgeService() {
        // Both nulls resolve to JSON_KOTLIN with no extra customization, leaving only
        // applyExceptionInterception's bearer auth and error rules.
        return createEdgeKotlinService(null, null);
    }

    public OkHttpClient createDefaultAuthorizedClient(
            ExpiredTokenNotifier expiredTokenNotifier
    ) {
        // A null transformer is handed to withResponseTransformer; validation stays on.
        return createAuthorizedClient(
                expiredTokenNotifier,
                true,
                null
        );
    }

    public OkHttpClient createAuthorizedClientWithFlag(
            ExpiredTokenNotifier expiredTokenNotifier,
            boolean validate
    ) {
        // Same as createDefaultAuthorizedClient but with the caller's validation flag.
        return createAuthorizedClient(
                expiredTokenNotifier,
                validate,
                null
        );
    }

    public Retrofit createDefaultMobileService() {
        // The null customizer leaves QiwiInterceptor at its defaults.
        return createMobileApiService(null);
    }

    public Retrofit createEdgeServiceWithDefaults(
            QiwiInterceptor.BuilderConsumer customizer
    ) {
        // Equivalent to passing null for both flags.
        return createEdgeServiceWithFlags(customizer, true, true);
    }

    public OkHttpClient createDefaultAccountClient(
            ExpiredTokenNotifier expiredTokenNotifier,
            Account account
    ) {
        // Api level 2 gives the Accept value application/vnd.wallet.v2+json through
        // applyAcceptHeader.
        return createAccountClient(
                expiredTokenNotifier,
                account,
                true,
                2
        );
    }

    /**
     * Create RX1 based service with support of updating certificates.
     *
     * @param observableSupplier the function to produce base observable.
     * @return observable with repeat attempt.
     */
    public <T> Observable<T> withObservableCertificateRenewal(final ObservableSupplier<T> observableSupplier) {

        // rx1 twin of withSingleCertificateRenewal. The first source is fetched now and renewal is
        // tried at most once, using updateCertificates instead of updateCertificatesSingle.
        Observable<T> sourceObservable = observableSupplier.fetch();

        return sourceObservable.onErrorResumeNext(throwable -> {
            final boolean isSslError = CertificateUpdater.isSslError(throwable);
            if (isSslError) {
                CertificateUpdater.reportError(AppHolder.getApplication(), throwable);
                CertificateUpdater certificateUpdater = new CertificateUpdater(AppHolder.getApplication());
                return certificateUpdater.updateCertificates()
                        .flatMap(updateResult -> {
                            if (updateResult == CertificateUpdater.UpdateResult.SUCCESSFULL) {
                                // A new source from fetch(), not the failed one, carries the
                                // retried request.
                                return observableSupplier.fetch();
                            } else {
                                // Reported separately from the original SSL error, and it replaces
                                // that error for subscribers.
                                SSLHandshakeException handshakeException = new SSLHandshakeException("Cannot renew certificates.");
                                CertificateUpdater.reportError(AppHolder.getApplication(), handshakeException);
                                return Observable.error(handshakeException);
                            }
                        });
            } else {
                return Observable.error(throwable);
            }
        });
    }

    public Retrofit createSingleFormatService(
            @Nullable final QiwiInterceptor.BuilderConsumer interceptor,
            @NotNull final ResponseFormat format
    ) {
        // The anonymous ArrayList subclass holds the single format; setFormats later copies it
        // into a plain list.
        return createMultiFormatService(interceptor, new ArrayList<ResponseFormat>() {{
            add(format);
        }});
    }

    /**
     * rx2 observable supplier interface.
     *
     * @param <T> the onNext type.
     */
    public interface SingleSupplier<T> {
        io.reactivex.Observable<T> fetch();
    }

    /**
     * Response format enumerator for creating converters.
     */
    public enum ResponseFormat {
        /**
         * the format which means to use only JSON converters for kotlin.
         */
        JSON_KOTLIN {
            @Override
            public Converter.Factory createConverterFactory() {
                // Each call creates its own ObjectMapper. Unknown JSON properties are ignored,
                // null fields are left out when serializing, and the Kotlin module lets Jackson
                // bind Kotlin classes.
                return JacksonConverterFactory.create(
                        new ObjectMapper()
                                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                                .registerModule(new KotlinModule.Builder().build())
                                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                );
            }
        },
        /**
         * the format which means to use only json converters (jackson).
         */
        JSON {
            @Override
            public Converter.Factory createConverterFactory() {
                // Same mapper settings as JSON_KOTLIN, without the Kotlin module.
                return JacksonConverterFactory.create(
                        new ObjectMapper()
                                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                );
            }
        },
        /**
         * the format which means to use only xml converters (simple).
         */
        XML {
            @Override
            public Converter.Factory createConverterFactory() {
                return SimpleXmlConverterFactory.create();
            }
        },
        /**
         * the format to convert response as scalar value.
         */
        SCALAR {
            @Override
            public Converter.Factory createConverterFactory() {
                return ScalarsConverterFactory.create();
            }
        },
        /**
         * the format which means to use gson converters.
         */
        GSON {

            @Override
            public Converter.Factory createConverterFactory() {
                return GsonConverterFactory.create();
            }
        };

        /**
         * Called once per format in ServiceBuilder.build, so every built service gets fresh
         * converter factories in the order the formats were set.
         */
        public abstract Converter.Factory createConverterFactory();
    }

    /**
     * Retrofit service and client builder.
     */
    public static class ServiceBuilder {

        /**
         * Base url; build throws IllegalStateException while it is null.
         */
        private String url;
        /**
         * Formats in order; build throws if the list is empty. setFormat replaces it and
         * setFormats copies the given list.
         */
        private List<ResponseFormat> formats = new ArrayList<>();
        /**
         * Applied to the QiwiInterceptor builder in buildClient; null leaves its defaults.
         */
        private QiwiInterceptor.BuilderConsumer customizer;
        /**
         * Extra application interceptors, added after the ClientHolder interceptor in list order.
         */
        private List<Interceptor> interceptors = new ArrayList<>();
        /**
         * Read only by build, which passes it to RetrofitFactory; true unless set.
         */
        private Boolean validateResponses = true;
        /**
         * Sets retryOnConnectionFailure only when authProvider is null.
         */
        private Boolean retryEnabled = true;
        /**
         * False by default; while false, buildClient sets no socket factory, so OkHttp's defaults
         * apply.
         */
        private boolean pinCertificates;
        /**
         * Chooses applySystemTrust over CertificateStore; it is read only when pinCertificates is
         * true.
         */
        private boolean useSystemTrust = false;

        /**
         * When set, buildClient adds ExponentialBackoffInterceptor, and the provider's isEnabled
         * replaces retryEnabled.
         */
        private RetryConfig authProvider;

        /**
         * The ClientHolder interceptor may be null, in which case nothing is added.
         */
        private void addDefaultInterceptor(OkHttpClient.Builder builder) {
            Interceptor interceptor = ClientHolder.Companion.getInterceptor();
            if (interceptor != null) {
                builder.addInterceptor(interceptor);
            }
        }

        private Retrofit build() {
            // Both checks run before buildClient, so an incomplete builder creates no client.
            if (url == null) {
                throw new IllegalStateException("no url set");
            }
            if (formats.isEmpty()) {
                throw new IllegalStateException("no transport set");
            }
            OkHttpClient client = buildClient();
            List<Converter.Factory> converters = new ArrayList<>();
            // Converter factories keep the order of formats.
            for (ResponseFormat singleFormat : formats) {
                converters.add(singleFormat.createConverterFactory());
            }

            return new RetrofitFactory().createRetrofit(
                    url,
                    converters,
                    client,
                    validateResponses
            );
        }

        /**
         * The steps run in a fixed order: TLS, then backoff, then the ClientHolder interceptor, then
         * the extra interceptors in the order they were added, then QiwiInterceptor (innermost). A
         * TLS setup failure is only logged, and the client is built without those settings.
         */
        private OkHttpClient buildClient() {
            // Starts from newClientBuilder, so the debug Accept-Encoding and app.server
            // interceptors are added before, and run outside, everything added below.
            OkHttpClient.Builder builder = newClientBuilder();
            if (pinCertificates) {
                try {
                    if (useSystemTrust) {
                        applySystemTrust(builder);
                    } else {
                        applyPinning(builder);
                    }
                } catch (Exception e) {
                    Utils.logClassMessage(
                            this.getClass(),
                            "can't create ssl pinned client"
                    );
                }
            }

            if (authProvider != null) {
                // The interceptor retries while the response is missing or unsuccessful and its
                // counter is at most maxAttempts. So maxAttempts 2 allows up to 3 retries, 4 calls
                // in all, before the last result or exception is returned. A null delay function
                // makes it sleep baseDelay milliseconds before each retry.
                builder.addInterceptor(
                        new ExponentialBackoffInterceptor(
                                authProvider.getMaxAttempts(),
                                authProvider.getBaseDelay(),
                                authProvider.getDelayFunction()
                        )
                );
                // The provider's flag replaces retryEnabled, so setRetryEnabled has no effect once
                // a provider is set.
                builder.retryOnConnectionFailure(authProvider.isEnabled());
            } else {
                builder.retryOnConnectionFailure(retryEnabled);
            }

            // The customizer must run before build(), since the QiwiInterceptor is created from
            // the builder's state at that point.
            QiwiInterceptor.Builder qiwiInterceptorBuilder = QiwiInterceptor.builder();
            if (customizer != null) {
                customizer.configure(qiwiInterceptorBuilder);
            }
            // As a network interceptor it runs once per network attempt, inside every application
            // interceptor, including on each backoff retry.
            builder.addNetworkInterceptor(qiwiInterceptorBuilder.build());
            addDefaultInterceptor(builder);
            for (Interceptor iterator : interceptors) {
                builder.addInterceptor(iterator);
            }
            return builder.build();
        }

        /**
         * Replaces any formats set before with this single one.
         */
        private ServiceBuilder setFormat(ResponseFormat responseFormat) {
            formats = new ArrayList<>();
            formats.add(responseFormat);
            return this;
        }

        private ServiceBuilder setCustomizer(QiwiInterceptor.BuilderConsumer customizer) {
            this.customizer = customizer;
            return this;
        }

        private ServiceBuilder setValidateResponses(boolean validateResponses) {
            this.validateResponses = validateResponses;
            return this;
        }

        private ServiceBuilder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        private ServiceBuilder setPinCertificates(boolean pinCertificates) {
            this.pinCertificates = pinCertificates;
            return this;
        }

        private ServiceBuilder setFormats(List<ResponseFormat> formats) {
            // Copies the list, so later changes to the caller's list do not reach the builder.
            this.formats = new ArrayList<>(formats);
            return this;
        }

        private ServiceBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Interceptors are added to the client in call order, around QiwiInterceptor.
         */
        public ServiceBuilder addInterceptor(Interceptor interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        public ServiceBuilder setAuthProvider(
                RetryConfig authProvider
        ) {
            this.authProvider = authProvider;
            return this;
        }

        public ServiceBuilder setUseSystemTrust(boolean useSystemTrust) {
            this.useSystemTrust = useSystemTrust;
            return this;
        }
    }

    public interface ObservableSupplier<T> {
        Observable<T> fetch();
    }
}
