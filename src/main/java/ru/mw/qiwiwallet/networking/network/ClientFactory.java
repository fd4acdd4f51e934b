/*
 * Creates Retrofit instances and OkHttp clients for the app's servers. Most Retrofit factories go
 * through the nested Builder. It starts from a base client with 60-second connect and read
 * timeouts and trusts and pins the certificates held in SecurityStorage. It then adds a
 * QiwiInterceptor, optionally shaped by a configurator, and picks a JSON, XML or scalar converter.
 * The update-security Retrofit is pinned instead to a certificate bundled as a raw resource.
 * renewCertificateOnFailure ties these together: on a TLS handshake failure it refreshes the
 * stored certificates and runs the request again once.
 */
package ru.mw.qiwiwallet.networking.network;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.auth.retry.ExpiredTokenNotifier;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import ru.mw.R;
import ru.mw.favourites.api.FavouritesApiCreator;
import ru.mw.error.Errors.UnauthorizedError;
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.utils.AppContext;
import ru.mw.utils.Utils;
import ru.mw.utils.updatecerts.SecurityStorage;
import ru.mw.utils.updatecerts.UpdateSecurity;

import rx.Observable;
import rx.functions.Func1;

public final class ClientFactory {

  /**
   * No converter factory is added, so its service methods can use only Retrofit's built-in body
   * types.
   */
  public Retrofit createUpdateSecurityRetrofit(Context context) {
    return new Retrofit.Builder()
        .baseUrl("https://update-security.wallet.example")
        .client(createPinnedClient(context, "https://update-security.wallet.example"))
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .build();
  }

  public Retrofit createDefaultRetrofit() {
    // A null configurator leaves the interceptor with its default builder settings.
    return createApiRetrofit(null);
  }
  
  public Retrofit createApiRetrofit(QiwiInterceptor.BuilderConsumer configurationCallback) {
    return new Builder()
        .setSslPinned(true)
        .setTransport(Transport.JSON)
        .setUrl("https://mobile-api.wallet.example/")
        .setConfigurator(configurationCallback)
        .build();
  }

  /**
   * Same host as createApiRetrofit, but responses are parsed as XML and the interceptor is not
   * configured.
   */
  public Retrofit createXmlApiRetrofit() {
    return new Builder()
        .setSslPinned(true)
        .setTransport(Transport.XML)
        .setUrl("https://mobile-api.wallet.example/")
        .build();
  }


  public Retrofit createEdgeRetrofit(QiwiInterceptor.BuilderConsumer configurator) {
   return  new Builder()
        .setSslPinned(true)
        .setTransport(Transport.JSON)
        .setConfigurator(configurator)
        .setUrl("https://edge.wallet.example/")
        .build();
  }

  /**
   * The OkHttp client the Ktor-based APIs run on: pinned, renewing an expired token through the
   * notifier, validating responses unless told otherwise ({@link NetworkClientFactory#createAuthorizedClient}).
   */
  public OkHttpClient getNativeClient(ExpiredTokenNotifier expiredTokenNotifier, boolean validate) {
    return new NetworkClientFactory().createAuthorizedClient(expiredTokenNotifier, validate, null);
  }

  /** The client of the static (unauthorized) content: {@link NetworkClientFactory#createPlainClient()}. */
  public OkHttpClient getNativeStaticClient() {
    return new NetworkClientFactory().createPlainClient();
  }

  /** The client the remote feature flags are fetched with (RemoteDatasourcePinned): the plain pinned client. */
  public OkHttpClient getFeatureFlagsClient() {
    return new NetworkClientFactory().createPlainClient();
  }

  /** The client the app's logger (qlogger) sends its events with: the same plain pinned client. */
  public OkHttpClient getLoggerNativeClient() {
    return new NetworkClientFactory().createPlainClient();
  }

  /**
   * A new map is built on each call. 401 and 403 share one UnauthorizedError instance, 500 maps to
   * EdgeInternalServiceErrorException, and a lookup of any other status returns null.
   */
  public static HashMap<Integer, QiwiInterceptor.AdditionalInterceptionException.CustomResponseException> getErrorMappings() {
    HashMap<Integer, QiwiInterceptor.AdditionalInterceptionException.CustomResponseException> customResponseError = new HashMap<>();
    UnauthorizedError unauthorizedError = new UnauthorizedError();
    customResponseError.put(401, unauthorizedError);
    customResponseError.put(403, unauthorizedError);
    customResponseError.put(500, new ru.mw.error.Errors.EdgeInternalServiceErrorException());

    return customResponseError;
  }

  public Retrofit createElmevikRetrofit(QiwiInterceptor.BuilderConsumer configurator) {
    return new Builder()
        .setSslPinned(true)
        .setTransport(Transport.JSON)
        .setUrl("https://elmevik.wallet.example/")
        .setConfigurator(configurator)
        .build();
  }

  /**
   * The scalar converter exchanges bodies as plain strings and primitives rather than mapped JSON
   * objects.
   */
  public Retrofit createScalarsRetrofit() {
    return new Builder()
        .setSslPinned(true)
        .setTransport(Transport.SCALAR)
        .setUrl("https://static.wallet.example/")
        .build();
  }

  public Retrofit createStaticRetrofit() {
    return new Builder()
        .setSslPinned(true)
        .setTransport(Transport.JSON)
        .setUrl("https://static.wallet.example/")
        .build();
  }

  public Retrofit createConfiguredStaticRetrofit(QiwiInterceptor.BuilderConsumer configurator) {
    return new Builder()
            .setSslPinned(true)
            .setTransport(Transport.JSON)
            .setConfigurator(configurator)
            .setUrl("https://static.wallet.example/")
            .build();
  }


  /**
   * If loading the stored certificates or pinning throws, the error is only logged and the builder
   * is still returned with the interceptor. Callers may add more settings before building.
   */
  @Deprecated
  public OkHttpClient.Builder createPinnedClientBuilder(String baseServerUrl) {
    OkHttpClient.Builder builder = createBaseClientBuilder();
    try {
      applyPinning(builder, baseServerUrl, loadSecurityCertificates());
    } catch (Exception e) {
      Utils.logError(getClass().getSimpleName(), "can't create ssl pinned client", e);
    }
    builder.addInterceptor(QiwiInterceptor.builder().build());
    return builder;
  }

  private static OkHttpClient.Builder createBaseClientBuilder() {
    // The timeouts are set after withAppServer has shaped the builder, so these 60-second values
    // win over any timeouts it set.
    OkHttpClient.Builder clientBuilder = NetworkClientFactory.withAppServer(new OkHttpClient.Builder());
    clientBuilder
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS);
    return clientBuilder;
  }

  private static OkHttpClient createPinnedClient(Context context, String baseServerUrl) {
    OkHttpClient client;
    try {
      final OkHttpClient.Builder clientBuilder = createBaseClientBuilder()
          .addInterceptor(QiwiInterceptor.builder().build());
      // loadCertificate returns null on failure. applyPinning skips null entries, so the keystore
      // is then empty and no pin is added, rather than an exception being thrown here.
      Certificate certificate = loadCertificate(context);
      applyPinning(clientBuilder, baseServerUrl, certificate);
      client = clientBuilder.build();
    } catch (Exception e) {
      Utils.logException(e);
      // Any exception falls back to a client built from withAppServer alone, without the 60-second
      // timeouts, the interceptor or the bundled certificate.
      client = NetworkClientFactory.withAppServer(new OkHttpClient.Builder()).build();
    }
    return client;
  }

  /**
   * Opens the bundled certificate resource, parses it as X.509 and closes the stream on every
   * path. It returns null if opening, parsing or closing fails.
   */
  private static Certificate loadCertificate(Context context) {
    InputStream caInput;
    try {
      caInput = new BufferedInputStream(context.getResources().openRawResource(R.raw.yak));
    } catch (Exception e) {
      Utils.logException(e);
      return null;
    }

    Certificate certificate;
    try {
      // Generate the certificate using the certificate file
      CertificateFactory cf = CertificateFactory.getInstance("X.509");
      certificate = cf.generateCertificate(caInput);
    } catch (Throwable t) {
      // On a parse failure the stream is closed first. The failure is then rethrown inside this
      // try so the catch below logs it and returns null, though an Error still escapes.
      try {
        caInput.close();
        throw t;
      } catch (Exception e) {
        Utils.logException(e);
        return null;
      }
    }

    // If closing fails after a successful parse, the parsed certificate is discarded and null is
    // returned.
    try {
      caInput.close();
      return certificate;
    } catch (Exception e) {
      Utils.logException(e);
      return null;
    }
  }

  /**
   * The trust manager is built only from the given certificates, so the system CAs are not
   * consulted for this client. Hostname pins are added on top of that trust.
   */
  private static void applyPinning(@NonNull OkHttpClient.Builder builder, @Nullable String baseServerUrl, Certificate... certificates)
      throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException, KeyManagementException {
    TrustManagerFactory trustManagerFactory = createTrustManagerFactory(certificates);
    builder.sslSocketFactory(createSslSocketFactory(trustManagerFactory),
        (X509TrustManager) trustManagerFactory.getTrustManagers()[0]);
    // Pins are added only when both a URL and a certificate array are given, and null certificates
    // in the array are skipped.
    if (baseServerUrl != null && certificates != null) {
      CertificatePinner.Builder pinnerBuilder = new CertificatePinner.Builder();
      for (Certificate certificate : certificates) {
        if (certificate != null) {
          pinnerBuilder.add(baseServerUrl, CertificatePinner.pin(certificate));
        }
      }
      builder.certificatePinner(pinnerBuilder.build());
    }
  }

  private static Certificate[] loadSecurityCertificates() {
    // An empty store gives an empty array, which leaves the keystore built from it with no
    // entries.
    Collection<? extends Certificate> collection = new SecurityStorage().getCertificates();
    return collection.toArray(new Certificate[collection.size()]);
  }

  private static TrustManagerFactory createTrustManagerFactory(@Nullable Certificate... certificates)
      throws NoSuchAlgorithmException, CertificateException, KeyStoreException, IOException {
    String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();

    TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);

    // Initialising with this keystore makes the factory's trust managers accept only chains ending
    // in these certificates.
    tmf.init(createKeyStore(certificates));

    return tmf;
  }

  private static KeyStore createKeyStore(@Nullable Certificate... certificates) throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException {
    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

    // Initialize an empty keystore
    keyStore.load(null, null);

    if (certificates != null) {
      // Aliases are the array indices, so every certificate gets its own entry
      for (int i = 0; i < certificates.length; i++) {
        Certificate certificate = certificates[i];
        if (certificate != null) {
          keyStore.setCertificateEntry(String.valueOf(i), certificate);
        }
      }
    }

    return keyStore;
  }

  private static SSLSocketFactory createSslSocketFactory(TrustManagerFactory tmf) throws NoSuchAlgorithmException, KeyManagementException {
    SSLContext sslContext = SSLContext.getInstance("TLS");

    // Null key managers mean no client certificate is offered. A null SecureRandom lets the
    // platform choose its default.
    sslContext.init(null, tmf.getTrustManagers(), null);

    return sslContext.getSocketFactory();
  }

  public HashMap<String, String> createAuthHeaders(String contentType) {
    final HashMap<String, String> headers = new HashMap<String, String>();
    headers.put("Accept", contentType);
    // The token is read from CryptoKeysStorage on each call, so the map carries the token current
    // at creation time.
    headers.put("Authorization", "Bearer " + CryptoKeysStorage.getInstance().getToken());
    return headers;
  }

  /**
   * creator.create() is called once at once. Only an SSLHandshakeException triggers a certificate
   * refresh and a second create() call. Errors from that second attempt are not caught again.
   * Builder reads the stored certificates at build time, so the retry uses the renewed ones only
   * if the creator builds its Retrofit inside create().
   */
  public <T> Observable<T> renewCertificateOnFailure(final ObservableCreator<T> creator) {
      return creator.create().onErrorResumeNext(new Func1<Throwable, Observable<T>>() {
        @Override
        public Observable<T> call(Throwable e) {
          if (e instanceof SSLHandshakeException) {
            UpdateSecurity updateSecurity = new UpdateSecurity(AppContext.getApplication());
              return updateSecurity.updateCertificatesAsync().flatMap(new Func1<UpdateSecurity.CertState, Observable<T>>() {
                @Override
                public Observable<T> call(UpdateSecurity.CertState certState) {
                  // Any state other than SUCCESSFULL ends with a new SSLHandshakeException
                  // carrying a fixed message, and the original exception is dropped.
                  if (certState == UpdateSecurity.CertState.SUCCESSFULL) {
                    return creator.create();
                  } else {
                    SSLHandshakeException e = new SSLHandshakeException("Cannot renew certificates.");
                    return Observable.error(e);
                  }
                }
              });
          } else {
            // Errors other than handshake failures pass through unchanged and cause no refresh.
            return Observable.error(e);
          }
        }
      });
  }


  /**
   * Each constant supplies the single converter factory that Builder.build registers.
   */
  private enum Transport {
    JSON {
      @Override
      public Converter.Factory createConverterFactory() {
        return JacksonConverterFactory.create();
      }
    },XML {
      @Override
      public Converter.Factory createConverterFactory() {
        return SimpleXmlConverterFactory.create();
      }
    },SCALAR {
      @Override
      public Converter.Factory createConverterFactory() {
        return ScalarsConverterFactory.create();
      }
    };

    public abstract Converter.Factory createConverterFactory();
  }

  /**
   * The setters are private, so only ClientFactory can configure it. build() requires url and
   * transport. sslPinned and configurator are optional.
   */
  public static class Builder {
    private Transport transport;
    private boolean sslPinned;
    private String url;
    private QiwiInterceptor.BuilderConsumer configurator;

    private Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    private Builder setTransport(final Transport transport) {
      this.transport = transport;
      return this;
    }

    private Builder setSslPinned(final boolean sslPinned) {
      this.sslPinned = sslPinned;
      return this;
    }

    private Builder setConfigurator(QiwiInterceptor.BuilderConsumer configurator) {
      this.configurator = configurator;
      return this;
    }

    /**
     * Steps run in order: validate the fields, build the base client, pin it, build and add the
     * interceptor, then assemble Retrofit with the finished client.
     */
    private Retrofit build() {
      if (url == null) {
        throw new IllegalStateException("no url set");
      }

      if (transport == null) {
        throw new IllegalStateException("no transport set");
      }

      OkHttpClient.Builder clientBuilder = createBaseClientBuilder();
      // A pinning failure is only logged, so build still returns a Retrofit whose client has the
      // timeouts and interceptor.
      if (sslPinned) {
        try {
          ClientFactory.applyPinning(clientBuilder, url, loadSecurityCertificates());
        } catch (Exception e) {
          Utils.logError(getClass().getSimpleName(), "can't create ssl pinned client", e);
        }
      }
      QiwiInterceptor.Builder builder = QiwiInterceptor.builder();

      if (configurator != null) {
        // The configurator changes this builder only, so its settings apply to this client alone.
        configurator.configure(builder);
      }

      clientBuilder.addInterceptor(builder.build());
      // Both the RxJava 1 and RxJava 2 call adapters are registered, so a service method may
      // return either library's types.
      return new Retrofit.Builder()
              .baseUrl(url)
              .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
              .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
              .addConverterFactory(transport.createConverterFactory())
              .client(clientBuilder.build())
              .build();
    }
  }

  /**
   * Each create() call should start a new request, because renewCertificateOnFailure calls it a
   * second time after renewing certificates.
   */
  public interface ObservableCreator<T> {
    Observable<T> create();
  }
}
