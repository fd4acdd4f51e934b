package ru.mw.authentication.presenters;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import authview.AuthView;
import jalremex.BasePresenter;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the sign-in code steps (BaseSmsCodeActivity's presenters): the step names the login the
 * code went to, how long the user waits before asking again, and how the entered code is confirmed
 * and a new one requested; the wait itself is counted down here, once a second, on the screen's
 * resend line.
 */
public abstract class CodeConfirmationPresenter extends BasePresenter<AuthView> {

    private Subscription timer;

    /** The login (phone) the code was sent to; null when it is not known. */
    public abstract String getLoginValue();

    /** Seconds to wait before a new code may be requested. */
    public abstract long getTimeout();

    /** Confirms the code entered on the screen (AuthView.getEnteredCode). */
    public abstract void requestCode();

    /** Asks for a new code. */
    public abstract void resend();

    /**
     * Shows the time left on the resend line each second; when it runs out the resend link
     * shows instead. A new start replaces a running countdown.
     */
    public void startTimer(final long seconds) {
        if (timer != null) {
            timer.unsubscribe();
        }
        if (seconds <= 0) {
            if (mView != null) {
                mView.showResendLink();
            }
            return;
        }
        if (mView != null) {
            mView.showResendCountdown(formatTime(seconds));
        }
        timer = Observable.interval(1, TimeUnit.SECONDS)
                .take((int) seconds)
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(tick -> {
                    long left = seconds - tick - 1;
                    if (left > 0) {
                        mView.showResendCountdown(formatTime(left));
                    } else {
                        mView.showResendLink();
                    }
                });
        addSubscription(timer);
    }

    /** m:ss, as 75 seconds gives "1:15". */
    private static String formatTime(long seconds) {
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }
}
