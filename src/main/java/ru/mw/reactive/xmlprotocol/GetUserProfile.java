/*
 * Wraps one XML-protocol profile request in an RxJava Observable. create builds the OnSubscribe,
 * and each subscription runs call, which hands off to fetchProfile on the subscribing thread.
 * fetchProfile sends the request through a fresh XmlNetworkExecutor and then either emits the
 * filled response storage followed by completion, or forwards the executor's error.
 */
package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;

import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.GetUserProfileResponseVariableStorage;
import ru.mw.qiwiwallet.networking.network.api.xml.GetUserProfileRequest;

import rx.Observable;
import rx.Subscriber;

public class GetUserProfile implements Observable.OnSubscribe<GetUserProfileResponseVariableStorage> {

    private final Account account;
    private final Context context;

    public GetUserProfile(Account account, Context context) {
        this.account = account;
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super GetUserProfileResponseVariableStorage> subscriber) {
        fetchProfile(subscriber);
    }

    public void fetchProfile(Subscriber<? super  GetUserProfileResponseVariableStorage> subscriber) {
        XmlNetworkExecutor executor = new XmlNetworkExecutor(account, context);
        // isSuccessful is read right after execute, so the code relies on execute having finished
        // the whole exchange before it returns.
        executor.setRequest(new GetUserProfileRequest(), null, new GetUserProfileResponseVariableStorage()).execute(context);

        if (executor.isSuccessful()) {
            // The subscriber gets exactly one value and then onCompleted; on failure it gets only
            // onError.
            subscriber.onNext((GetUserProfileResponseVariableStorage) executor.getRequest().getResponseData());
            subscriber.onCompleted();
        } else {
            subscriber.onError(executor.getError());
        }
    }

    public static Observable<GetUserProfileResponseVariableStorage> create(Account account, Context context) {
        return Observable.create(new GetUserProfile(account, context));
    }
}
