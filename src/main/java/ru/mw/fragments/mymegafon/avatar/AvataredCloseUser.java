/*
 * Wraps one close-user record from the network response with a display label, a rounded avatar and
 * a pending level. Setting the level to LOCAL starts a 5-second timer, and when it fires the
 * registered PendingCloseUserObserver gets onCloseUserUpdated with this wrapper. Any other level
 * cancels a timer that is still running, so the observer is not called. Equality and hash code
 * both come from the phone number, so two wrappers for the same msisdn count as one item.
 */
package ru.mw.fragments.mymegafon.avatar;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import ru.mw.fragments.mymegafon.PendingCloseUserObserver;
import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.xml.CloseUsers;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AvataredCloseUser implements Serializable {

    /**
     * Source record; the phone, name, status and balance getters all read straight from it.
     */
    private CloseUsers.CloseUsersResponseVariables.CloseUser user;
    private RoundedAvatarDrawable avatar;
    private PendingLevel pendingLevel;
    /**
     * Handle of the running timer, kept so a later level change can cancel it.
     */
    private Subscription subscription;
    private Observable delayedObservable;
    private PendingCloseUserObserver observer;
    private String label;

    public AvataredCloseUser(CloseUsers.CloseUsersResponseVariables.CloseUser user, Bitmap avatar, String label, Context context) {
        this.user = user;
        // The avatar is 40×40 dp, converted to pixels for this context's screen density by the
        // drawable's dp constructor.
        this.avatar = new RoundedAvatarDrawable(avatar,context, 40,40);
        this.pendingLevel = PendingLevel.NOT_PENDING;
        // Built once and reused: each subscribe starts a fresh 5-second count, works on the io
        // scheduler and delivers on the main thread.
        delayedObservable = Observable.timer(5L, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        this.label = label;
    }

    public void setPendingLevel(PendingLevel level) {
        this.pendingLevel = level;
        if ( level == PendingLevel.LOCAL ) {
            // Notify the observer once the delay has elapsed, unless the pending state is cancelled first
            if ( subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            // Any earlier timer is cancelled just above, so setting LOCAL twice restarts the 5
            // seconds rather than notifying twice.
            subscription = delayedObservable.subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                    unsubscribe();
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    // The timer emits a single value after 5 seconds, so the observer is called
                    // once per LOCAL period, on the main thread.
                    notifyObserver();
                }
            });
        }
        else if ( subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public PendingLevel getPendingLevel() {
        return pendingLevel;
    }

    public RoundedAvatarDrawable getAvatar() {
        return avatar;
    }

    public CloseUsers.CloseUsersResponseVariables.CloseUser getUser() {
        return user;
    }

    public String getPhone() {
        return user.getMsisdn();
    }

    public String getName() {
        return user.getNickname();
    }

    public String getStatus() {
        return user.getStatus();
    }

    public Money getBalance() {
        return user.getBalance();
    }

    public String getLabel() {
        return label;
    }

    /**
     * Does nothing until setObserver has been called with a non-null observer.
     */
    public void notifyObserver() {
        if (observer != null) {
            observer.onCloseUserUpdated(this);
        }
    }

    public void setObserver(PendingCloseUserObserver observer) {
        this.observer = observer;
    }

    @Override
    public boolean equals(Object o) {
        // Compares phone numbers only, so getPhone() on this wrapper must not be null.
        return o instanceof AvataredCloseUser && getPhone().equals(((AvataredCloseUser)o).getPhone());
    }

    @Override
    public int hashCode() {
        return getPhone().hashCode();
    }


    /**
     * Only LOCAL starts the timer; NOT_PENDING and NETWORK are treated alike by setPendingLevel.
     */
    public enum PendingLevel {
        NOT_PENDING,
        LOCAL,
        NETWORK
    }
}
