/*
 * Drives the phone-number step of sign-in. On bind it shows an emergency notice at most once and
 * offers an in-app update. On submit it either routes to the PIN step, when the account already
 * has an auth token, or asks the captcha-aware AuthWithCaptcha feature for a token response for
 * the typed phone. A successful response is stored in the shared AuthCredentials together with the
 * phone before the view moves on. Submits closer together than submitIntervalMs are dropped, and
 * only one phone-check subscription is kept at a time.
 */
package ru.mw.authentication.presenters;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import accounts2.AccountLoaderHolder;

import ru.mw.authentication.di.scopes.ActivityScope;

import auth.captcha.AuthWithCaptcha;

import app.captcha.CaptchaRequester;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.valrilix.featuretoggle.FeatureManager;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;

import javax.inject.Inject;

import kotlin.Unit;

import jalremex.BasePresenter;
import jalremex.SavedState;

import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.analytics.AppTokenLogger;
import ru.mw.authentication.emergency.EmergencyData;
import ru.mw.authentication.emergency.EmergencyRepository;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.authentication.objects.SessionTimer;
import ru.mw.update.InAppUpdateManager;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import app.auth.TokenResponse;

import views.PhoneStepView;

@ActivityScope
public class PhoneStepPresenter
extends BasePresenter<PhoneStepView> {
    /**
     * isSamePhone compares against its phone, and a successful check writes the token response and
     * the phone into it.
     */
    @Inject
    AuthCredentials mAuthCredentials;
    @Inject
    AuthApi mAuthApi;
    /**
     * Its timer is reset before each new phone request, but not when the same phone is submitted
     * again or a token already exists.
     */
    @Inject
    SessionTimer mAuthExtras;
    @Inject
    AuthenticatedApplication mApplication;
    /**
     * The pending phone check; submitPhone unsubscribes it before starting another, so only the
     * newest request can deliver to the view.
     */
    Subscription subscription;
    @Inject
    FeatureManager featureManager;
    @Inject
    InAppUpdateManager updateHelper;
    @Inject
    CaptchaRequester captchaManager;
    /**
     * Together with submitIntervalMs this debounces submitPhone. With a submit accepted at 10000
     * ms, a tap at 10300 ms is dropped because 10000 + 500 > 10300, while a tap at 10600 ms goes
     * through.
     */
    private long lastSubmitTime = 0L;
    private long submitIntervalMs = 500L;
    private long pendingRequestId = -1L;
    private long lastRetryTime = 0L;

    /**
     * Reads the view's phone and turns null into an empty string. It hands that phone, the captcha
     * requester and the API to the AuthWithCaptcha feature, with onRetry as the callback the
     * feature may invoke.
     */
    private Observable<TokenResponse> checkPhone() {
        CharSequence phone = ((PhoneStepView)this.mView).getPhone();
        String phoneText = phone == null ? "" : phone.toString();
        return this.featureManager.getFeature(AuthWithCaptcha.class).authorizeWithCaptcha(this.captchaManager, this.mAuthApi, phoneText, () -> this.onRetry(), null);
    }

    /**
     * Shows retry progress only while a view is bound; it returns Unit so it can serve as the
     * Kotlin-typed retry callback.
     */
    private Unit onRetry() {
        if (this.mView != null) {
            ((PhoneStepView)this.mView).showRetryProgress();
        }
        return Unit.INSTANCE;
    }

    @Inject
    public PhoneStepPresenter() {
    }

    /**
     * These lifecycle hooks are empty, so nothing of this presenter is written to or read from
     * SavedState.
     */
    @Override
    public void onCreate(@Nullable SavedState savedState) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onSaveInstanceState(@NonNull SavedState savedState) {
    }

    /**
     * Receives the first emergency value on the main thread. It shows the title and message when
     * the data flags an emergency and hides the notice otherwise.
     */
    private void showEmergency(EmergencyData emergencyData) {
        if (emergencyData.isEmergency()) {
            ((PhoneStepView)this.mView).showEmergencyMessage(emergencyData.getTitle(), emergencyData.getMessage());
        } else {
            ((PhoneStepView)this.mView).hideEmergency();
        }
    }

    @Override
    public void bindView(PhoneStepView phoneStepView) {
        // The base bind runs first, so mView is set before the subscriptions below can deliver to
        // it.
        super.bindView(phoneStepView);
        EmergencyRepository emergencyRepository = this.featureManager.getFeature(EmergencyRepository.class);
        // take(1) passes on only the first emergency value per bind, and the repository is cleared
        // when that stream terminates. The RxJava 2 stream is bridged to RxJava 1 with a BUFFER
        // backpressure strategy.
        this.addSubscription(RxJavaInterop.toV1Observable(emergencyRepository.emergencyStream().take(1L).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()), BackpressureStrategy.BUFFER).lift(this.liftToViewDependant()).doOnTerminate(() -> emergencyRepository.clear()).subscribe(this::showEmergency));
        // Update info is resubscribed up to three times on error; a final error is only logged,
        // and each value received goes to startUpdate.
        this.addSubscription(RxJavaInterop.toV1Observable(this.updateHelper.observeUpdateInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()), BackpressureStrategy.BUFFER).retry(3L).lift(this.liftToViewDependant()).subscribe(this::startUpdate, Utils::logThrowable));
        this.featureManager.getFeature(EmergencyRepository.class).subscribeToEmergency();
    }

    private void startUpdate(AppUpdateInfo appUpdateInfo) {
        // The bound view is cast to Activity, so a PhoneStepView that is not an Activity throws
        // ClassCastException here.
        this.updateHelper.startUpdateIfNeeded(appUpdateInfo, (Activity)this.mView);
    }

    /**
     * A null phone never matches; otherwise the result is string equality with the phone already
     * stored in the credentials.
     */
    public boolean isSamePhone(String phone) {
        if (phone != null && phone.equals(this.mAuthCredentials.phone)) {
            return true;
        }
        return false;
    }

    public void setPhone(String phone) {
        this.mAuthCredentials.setPhone(phone);
    }

    public void submitPhone() {
        // The submit time is recorded only for accepted submits, so dropped taps do not extend the
        // window.
        if (this.lastSubmitTime + this.submitIntervalMs > System.currentTimeMillis()) {
            return;
        }
        this.lastSubmitTime = System.currentTimeMillis();
        // The session is started and the account component cleared before any branch, so the
        // same-phone path runs these two calls as well.
        this.mApplication.start();
        this.mApplication.clearAccountComponent();
        final String phone = this.mView.getPhone().toString();
        // Resubmitting the stored phone makes no network call: the view shows the same-phone error
        // and then moves to the next step with the credentials unchanged.
        if (this.isSamePhone(phone)) {
            this.mView.showSamePhoneError();
            this.mView.showNextStep();
            return;
        }
        this.mAuthExtras.resetTimer();
        AccountLoader accountLoader = AccountLoaderHolder.getAccountLoader();
        // An existing auth token for the credentials' account picks the route: with a token the
        // PIN step follows and no phone check runs.
        boolean hasToken = accountLoader.getAuthToken(this.mAuthCredentials.getAccount()) != null;
        // Logs the account type name, whether a token exists and the number of accounts before
        // branching.
        new AppTokenLogger().logPhoneStep(accountLoader.getAccountTypeName(), hasToken, accountLoader.getAccounts().size());
        if (hasToken) {
            this.mView.showPinStep();
        } else {
            // Drops any earlier check so an older answer cannot overwrite the credentials.
            if (this.subscription != null) {
                this.subscription.unsubscribe();
                this.subscription = null;
            }
            // Results are observed on the Android main thread. An error hides the progress and
            // shows the error, and completion does nothing.
            this.subscription = this.checkPhone().observeOn(AndroidSchedulers.mainThread()).lift(this.liftToViewDependant()).subscribe(new Observer<TokenResponse>(){

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                    ((PhoneStepView)PhoneStepPresenter.this.mView).hideProgress();
                    ((PhoneStepView)PhoneStepPresenter.this.mView).showError(throwable);
                }

                @Override
                public void onNext(TokenResponse tokenResponse) {
                    // The token response is stored first, then the phone captured at submit time,
                    // not whatever the view shows when the answer arrives.
                    PhoneStepPresenter.this.mAuthCredentials.setTokenResponse(tokenResponse);
                    PhoneStepPresenter phoneStepPresenter = PhoneStepPresenter.this;
                    phoneStepPresenter.mAuthCredentials.phone = phone;
                    ((PhoneStepView)phoneStepPresenter.mView).hideProgress();
                    ((PhoneStepView)PhoneStepPresenter.this.mView).showNextStep();
                }
            });
        }
    }

    @Override
    protected void onFirstViewBound() {
        // On the first bind the session is prepared. The sign-in graph that this presenter belongs to
        // stays: the later steps read the credentials that this step fills.
        this.mApplication.start();
    }

}
