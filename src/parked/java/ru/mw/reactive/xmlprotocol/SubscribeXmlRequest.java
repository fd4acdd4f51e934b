/*
 * Starts card registration over the XML protocol and emits the token string the server returns.
 * Each subscription builds its own loader and request and runs them synchronously, then either
 * emits one value and completes or emits the loader's error.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;

import mvp.base.ScreenModel;

import ru.mw.network.AccountRequestLoader;
import ru.mw.network.BalanceRequest;
import ru.mw.network.variablesstorage.FlaggedOption;
import ru.mw.network.variablesstorage.TokenHolder;
import ru.mw.qiwiwallet.networking.network.api.xml.StartCardRegistrationRequest;

import rx.Observable;
import rx.Subscriber;

public class SubscribeXmlRequest implements Observable.OnSubscribe<String> {

    private final Account account;
    private final Context context;
    private final StartCardRegistrationRequest.RegistrationProcessingSystem requestParams;
    /**
     * Passed unchanged into FlaggedOption; what it does to caching is decided by the request, not
     * here.
     */
    private final boolean withCache;

    public SubscribeXmlRequest(Account account, Context context, StartCardRegistrationRequest.RegistrationProcessingSystem params, boolean withCache) {

        this.account = account;
        this.context = context;
        this.requestParams = params;
        this.withCache = withCache;
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        AccountRequestLoader loader = new AccountRequestLoader(account, context);
        StartCardRegistrationRequest request = new StartCardRegistrationRequest();
        // The loader fills three roles in the screen model, and FlaggedOption carries the cache
        // flag together with the processing-system parameters.
        request.setRequestVariables(new ScreenModel<>(
                loader,
                loader,
                loader,
                new FlaggedOption(
                        withCache,
                        requestParams
                )
        ));
        // Responses are collected into a TokenHolder wrapped by BalanceRequest, which also
        // receives the context and account.
        request.setResponseVariables(
                new BalanceRequest<>(
                        new TokenHolder(),
                        context,
                        account
                )
        );
        loader.execute(request);
        if (loader.isSuccessful()) {
            // Reads the token back by casting the response data to TokenHolder; any other type
            // throws ClassCastException.
            subscriber.onNext(((TokenHolder) request.getResponseData()).getValue());
            subscriber.onCompleted();
        } else {
            subscriber.onError(loader.getError());
        }
    }

    public static Observable<String> create(Account account, Context context, StartCardRegistrationRequest.RegistrationProcessingSystem params, boolean withCache) {
        return Observable.create(new SubscribeXmlRequest(account, context, params, withCache));
    }
}
