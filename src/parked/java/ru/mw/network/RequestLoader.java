/*
 * Runs one Request on a background thread for the loader framework and hands back that same
 * Request object, with any exception stored as its error.
 */
package ru.mw.network;

import android.accounts.Account;
import android.content.Context;
import androidx.loader.content.AsyncTaskLoader;

import ru.mw.utils.DebugLog;

public class RequestLoader extends AsyncTaskLoader {
    private final Request request;
    private Account account;

    public RequestLoader(Context context, Request request, Account account) {
        super(context);
        this.request = request;
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Delivers only while started, and always passes the wrapped request.
     */
    public void deliverIfStarted(Request data) {
        if (isStarted()) {
            super.deliverResult(request);
        }
    }

    public Request loadRequest() {
        try {
            request.execute(getContext(), account);
        } catch (Exception e) {
            DebugLog.logException(e);
            request.setError(e);
        }
        return request;
    }

    @Override
    public void deliverResult(Object data) {
        deliverIfStarted((Request) data);
    }

    @Override
    public Object loadInBackground() {
        return loadRequest();
    }

    @Override
    protected void onStartLoading() {
        // A request that already has a response is delivered at once; a new load is forced when
        // content changed or no response has arrived yet.
        boolean shouldForceLoad = false;
        if (request.isResponseReceived()) {
            deliverIfStarted(request);
        }
        if (takeContentChanged() || !request.isResponseReceived()) {
            shouldForceLoad = true;
        }
        if (shouldForceLoad) {
            forceLoad();
        }
    }
}
