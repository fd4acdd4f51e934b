/*
 * Sends one bill request over HTTP and hands the raw response stream back to the request
 * framework. A caller stores the request with setRequest2 and the login and password with
 * setCredentials, then calls bindContext, which passes the stored request to the inherited
 * execute. openConnection builds a form-encoded POST with Basic authorization and a JSON Accept
 * header on this executor's OkHttp client, and turns a failed status into an exception. Errors
 * raised in bindContext are kept in the error field and read back through getError.
 */
package ru.mw.selfbills;

import android.accounts.Account;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.ServerException;
import ru.mw.qiwiwallet.networking.network.api.XmlRequest;
import ru.mw.qiwiwallet.networking.network.api.executors.RequestExecutor;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.RequestTask;

public class BillExecutor extends RequestExecutor implements RequestTask {
    /**
     * Matches the key=value pairs joined by & that BillRequest.getBody builds; the body text is
     * sent as UTF-8.
     */
    private static final MediaType FORM_CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private Context context;
    private Account account;

    private Exception error;
    private boolean running;

    private XmlRequest request;
    private String login;
    private String password;

    public BillExecutor(Account account, Context context) {
        this.account = account;
        this.context = context;

    }

    /**
     * Built once per executor and reused by every openConnection call on that executor.
     */
    private OkHttpClient client = NetworkClientFactory.withAppServer(new OkHttpClient.Builder()).build();

    @Override
    public void cancel() {
        //ignore
    }

    @Override
    public boolean isDone() {
        return running;
    }

    @Override
    public boolean isCancelled() {
        return error == null;
    }

    @Override
    public Exception getError() {
        return error;
    }

    @Override
    public void setError(Exception error) {
        this.error = error;
    }

    @Override
    public InputStream openConnection(String url, String requestBody) throws Exception {
        RequestBody body = RequestBody.create(FORM_CONTENT_TYPE, requestBody);

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(body);


        // The value is "Basic " plus the Base64 of login:password, with the values from
        // setCredentials; NO_WRAP keeps the encoding on one line, since a line break would end the
        // header. For login "a" and password "b" the value is "Basic YTpi".
        requestBuilder.addHeader("Authorization","Basic "+new String(Base64.encode((this.login+":"+this.password).getBytes(),Base64.NO_WRAP)));
        requestBuilder.addHeader("Accept","text/json");


        Request request = requestBuilder.build();
        Response response = client.newCall(request).execute();

        // On success the stream is returned still open, so the caller owns it and must close it. A
        // non-success status closes the response and throws an IOException whose message is the
        // status code as text, e.g. "401".
        InputStream rawResult = response.body().byteStream();
        if (rawResult != null && response.isSuccessful()) {
            return rawResult;
        }
        else if (!response.isSuccessful()) {
            String code = String.valueOf(response.code());
            response.close();
            throw new IOException(code);
        }
        else {
            // Reached only when the status is successful but no stream came back; the status is
            // reported through ServerException.
            response.close();
            throw new ServerException(response.code());
        }
    }

    @Override
    public void bindContext(Context context) {
        if (request != null) {
            try {
                // Set before execute, so it stays true whether execute finishes or throws.
                running = true;
                // A context given to the constructor is kept; the bound one is used only when none
                // was given.
                if (this.context == null) this.context = context;
                execute(request);

            } catch (Exception e) {
                // Failures are stored for getError and logged instead of being thrown to the
                // caller.
                setError(e);
                Utils.logThrowable(e);
            }
        }
        else setError(new IllegalStateException("execute(Context context, Account account) was called before setRequest(QiwiRequest qiwiRequest)"));
    }

    @Override
    public void reset() {

    }

    public void setCredentials(String login, String password) {
        this.login = login;
        this.password = password;
    }

    /**
     * Clears running and error so one executor can be reused for a new request, and returns itself
     * so a bindContext call can follow directly.
     */
    public BillExecutor setRequest2(XmlRequest request) {
        running = false;
        error = null;
        this.request = request;
        return this;
    }
}
