package ru.mw.reactive.xmlprotocol;

import android.accounts.Account;
import android.content.Context;
import android.os.Build;

import ru.mw.network.AccountRequestLoader;
import ru.mw.qiwiwallet.networking.network.api.xml.SubmitIdeaRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends user feedback and emits true once on success. The server reply is not kept, as no response
 * storage is passed.
 */
public class SubmitIdea implements Observable.OnSubscribe<Boolean> {

    private final Account account;
    private final Context context;
    private final String subject;
    private final String body;
    private final String contact;

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        submit(subscriber);
    }

    public SubmitIdea(Account account, Context context, String subject, String body, String contact) {

        this.account = account;
        this.context = context;
        this.subject = subject;
        this.body = body;
        this.contact = contact;
    }

    public void submit(Subscriber<? super Boolean> subscriber) {
        AccountRequestLoader executor = new AccountRequestLoader(account, context);
        // Platform is fixed to "android" and the OS field reads like "23: 6.0". account.name is
        // cut to its digits, so "+1 555-0100" becomes "15550100"; account must not be null.
        executor.executeRequest(new SubmitIdeaRequest(), new SubmitIdeaRequest.IdeaData(body, subject,
                        contact, "android", Build.VERSION.SDK_INT + ": " + Build.VERSION.RELEASE, Build.DEVICE, account.name.replaceAll("\\D", "")),
                null);

        if (executor.isSuccessful()) {
            subscriber.onNext(true);
            subscriber.onCompleted();
        } else {
            subscriber.onError(executor.getError());
        }
    }

    /**
     * theme and text are stored as subject and body.
     */
    public static Observable<Boolean> create(Account account, Context context, String theme, String text, String contact) {
        return Observable.create(new SubmitIdea(account, context, theme, text, contact));
    }

}
