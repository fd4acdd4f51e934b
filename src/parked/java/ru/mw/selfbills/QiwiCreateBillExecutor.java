/*
 * Sends a request body as an HTTP PUT with Basic authorization, using an OkHttp client built on
 * first use, and records run state for IRequest. The expected order is setRequest2, then
 * setCredentials, then execute(Context). execute(Context) sets the executed flag, fills in a
 * missing context, and hands the request to the inherited execute(QiwiRequest). Any failure is
 * stored instead of thrown, so callers check isSuccessful or getException.
 */
package ru.mw.selfbills;

import android.accounts.Account;
import android.content.Context;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import ru.mw.network.ServerException;
import ru.mw.qiwiwallet.networking.network.api.QiwiRequest;
import ru.mw.qiwiwallet.networking.network.api.executors.NetworkExecutor;
import ru.ixvimex.android.requestloaders.IRequest;

public class QiwiCreateBillExecutor extends NetworkExecutor implements IRequest {
    /**
     * Form-encoded UTF-8 is the content type of every body that put2 sends.
     */
    private static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Set to true by execute just before the run, and cleared only by setRequest2.
     */
    private boolean executed;

    /**
     * A null value means success to isSuccessful, including before any run.
     */
    private Exception lastException;

    private QiwiRequest request;

    /**
     * Created on the first put2 call and reused for later calls, so the SSL setup runs once per
     * executor.
     */
    private OkHttpClient client;

    private Account account;

    private Context context;

    /**
     * put2 joins login and password as "login:password" for the Basic header, so setCredentials
     * must come before execute.
     */
    private String login;

    private String password;

    /**
     * The context may be null here, because execute(Context) supplies one later if needed.
     */
    public QiwiCreateBillExecutor(Account account, Context context) {
        super();
        this.account = account;
        this.context = context;
    }

    /**
     * Clearing executed and lastException lets one executor run another request.
     */
    public QiwiCreateBillExecutor setRequest2(QiwiRequest request) {
        executed = false;
        lastException = null;
        this.request = request;
        return this;
    }

    public void setCredentials(String login, String password) {
        this.login = login;
        this.password = password;
    }

    /**
     * Does nothing, so only setRequest2 clears the executed flag and the stored exception.
     */
    @Override
    public void reset() {
    }

    @Override
    public InputStream put2(String baseUrl, String variables) throws Exception {
        if (client == null) {
            client = new OkHttpClient();
            // Below API 14 the client keeps OkHttp's default socket factory and no client
            // certificate.
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                // The same key store provides both the client certificate and the trusted certificates
                KeyStore trustStore = ru.mw.utils.Utils.getKeyStore(context);
                // The key store gives the client key through the key manager (opened with the
                // stored password) and the trusted certificates through the trust manager. Both
                // are combined into one context.
                SSLContext sslcontext = SSLContext.getInstance("SSL");

                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(trustStore);

                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(trustStore, ru.mw.utils.Utils.getKeyStorePassword());
                TrustManager[] tms = tmf.getTrustManagers();
                KeyManager[] kms = kmf.getKeyManagers();
                sslcontext.init(kms, tms, new SecureRandom());
                client.setSslSocketFactory(sslcontext.getSocketFactory());
            }
        }
        RequestBody body = RequestBody.create(formMediaType, variables);
        android.util.Log.i("LOG", baseUrl);
        Request.Builder builder = new Request.Builder().url(baseUrl).put(body);
        String credentials = login + ":" + password;
        // getBytes() uses the platform default charset before the Base64 step.
        builder.addHeader("Authorization", "Basic " + new String(ru.mw.utils.Base64.encode(credentials.getBytes(), 0)));
        builder.addHeader("Accept", "text/json");
        Request request = builder.build();
        Response response = client.newCall(request).execute();
        // The whole body is read into memory and wrapped again as a UTF-8 byte stream, so the
        // caller gets a stream that does not depend on the open response.
        String responseBody = response.body().string();
        android.util.Log.i("LOG", String.valueOf(response.code()));
        InputStream result = new ByteArrayInputStream(responseBody.getBytes("UTF-8"));
        // result is never null here, so the outcome depends only on the status. A 2xx status
        // returns the stream, and any other status, for example 404, throws an IOException with
        // the message "404".
        if (result != null && response.isSuccessful()) {
            return result;
        } else if (!response.isSuccessful()) {
            throw new IOException(String.valueOf(response.code()));
        }

        throw new ServerException(response.code());
    }

    @Override
    public void execute(Context context) {
        // Without a request, an IllegalStateException is stored instead of thrown, and isExecuted
        // stays false.
        if (request != null) {
            try {
                // Set before running, so isExecuted reports true even when the run fails.
                executed = true;
                if (this.context == null) {
                    this.context = context;
                }
                execute(request);
            } catch (Exception e) {
                setException(e);
                ru.mw.utils.Utils.reportException(e);
            }
        } else {
            setException(new IllegalStateException("execute(Context context, Account account) was called before setRequest(QiwiRequest qiwiRequest)"));
        }
    }

    /**
     * Does nothing, so a call already in flight runs to the end.
     */
    @Override
    public void cancel() {
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void setException(Exception e) {
        lastException = e;
    }

    @Override
    public Exception getException() {
        return lastException;
    }

    @Override
    public boolean isSuccessful() {
        return lastException == null;
    }
}
