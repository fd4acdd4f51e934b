/*
 * Handles the SMS-code step by supplying the hooks that BaseSmsCodePresenter calls for resending a
 * code, storing the resend result, offering a retry and reporting the login. requestSmsCode sends
 * the entered code together with the credentials' request id. It keeps one request in flight at a
 * time through the subscription field. A success stores the token response in the shared
 * AuthCredentials and hands the view the unauthenticated state resolved from it. Errors either
 * offer a retry and keep the code, or show the error and clear the code.
 */
package ru.mw.authentication.presenters;

import android.content.res.Resources;

import javax.inject.Inject;

import ru.mw.authentication.di.scopes.ActivityScope;
import app.auth.TokenResponse;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.helpers.AuthStateHelper;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;
import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import views.SmsCodeStepView;

@ActivityScope
public class SmsCodeStepPresenter extends BaseSmsCodePresenter<SmsCodeStepView> {

    @Inject public Resources mResources;
    @Inject public AuthCredentials mAuthCredentials;
    @Inject public AuthApi mAuthApi;

    /**
     * Holds the code request currently running. While it is non-null and still subscribed,
     * requestSmsCode ignores new calls.
     */
    protected Subscription subscription;

    @Inject
    public SmsCodeStepPresenter() {
    }

    public String getToken() {
        return mAuthCredentials.token;
    }

    @Override
    public Observable<TokenResponse> createResendRequest() {
        // Asks for a fresh confirmation id for the stored phone number. Unlike createCodeRequest,
        // no scheduler is applied here.
        return mAuthApi.authorizeBasic(
                "urn:qiwi:oauth:response-type:confirmation-id",
                mAuthCredentials.phoneNumber,
                AuthApi.CLIENT_ID,
                AuthApi.CLIENT_SECRET);
    }

    @Override
    public void onCodeResent(TokenResponse tokenResponse) {
        // The resend response is stored in the shared credentials, the same way a successful
        // confirmation is.
        mAuthCredentials.setTokenResponse(tokenResponse);
    }


    @Override
    public void showRetryableError(Exception e) {
            // The confirmation's action calls resend from the base presenter, and the dialog text
            // is the exception's message.
            mView.showConfirmation(this::resend, e.getMessage());
    }

    @Override
    public String getLoginValue() {
        return mAuthCredentials.getLogin();
    }

    @Override
    public void requestCode() {
        requestSmsCode();
    }

    public void requestSmsCode() {
        // Example: the first call finds subscription null and sends. A second tap while the
        // request is pending sees isUnsubscribed() false and does nothing. After onCompleted or
        // onError, RxJava's subscriber unsubscribes, so the next call sends again.
        if (subscription == null || subscription.isUnsubscribed()) {
            if (subscription != null) {
                subscription = null;
            }
            mView.showProgress();
            subscription = createCodeRequest()
                    .observeOn(AndroidSchedulers.mainThread())
                    .lift(liftToViewDependant())
                    .subscribe(new Observer<TokenResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Progress is hidden first, so every error path leaves the view idle.
                            mView.hideProgress();
                            AuthError error = AuthError.extractAuthError(e);
                            if (error != null) {
                                // For "602", "706" and "402" the entered code is kept and a
                                // retry is offered; any other code shows the error and clears
                                // the code.
                                if (!"602".equals(error.getCode()) && !"706".equals(error.getCode()) && !"402".equals(error.getCode())) {
                                    mView.showError(e);
                                    mView.setCode("");
                                } else {
                                    // The AuthError itself is passed, so the retry message is
                                    // its message, not the wrapping exception's.
                                    showRetryableError(error);
                                }
                            } else {
                                mView.showError(e);
                            }
                        }

                        @Override
                        public void onNext(TokenResponse tokenResponse) {
                            onAuthResult(tokenResponse);
                        }

                        public void onAuthResult(TokenResponse tokenResponse) {
                            handleAuthResult(tokenResponse);
                        }
                    });
        }
    }

    /**
     * Always resolves the unauthenticated state, unlike the password step, which can also resolve
     * the authenticated one.
     */
    public void handleAuthResult(TokenResponse tokenResponse) {
        mAuthCredentials.setTokenResponse(tokenResponse);
        mView.hideProgress();
        mView.onResult(AuthStateHelper.resolveUnauthState(tokenResponse));
    }

    public Observable<TokenResponse> createCodeRequest() {
        // Both the entered code and the request id are read when the request is built. subscribeOn
        // keeps the call on the io scheduler.
        return mAuthApi.authorizeVcodeConfirmation(
                "code",
                mAuthCredentials.phoneNumber,
                AuthApi.CLIENT_ID,
                AuthApi.CLIENT_SECRET,
                mView.getEnteredCode(),
                mAuthCredentials.getRequestId())
                .subscribeOn(Schedulers.io());
    }
}
