/*
 * Drives the password step of sign-in. authenticate shows progress and builds one of two password
 * requests on the io scheduler, chosen by isAppTokenFlow. It delivers the result on the main
 * thread through liftToViewDependant. A success stores the token response in the shared
 * AuthCredentials and hands the view the next AuthStep2 from AuthStateHelper. Error code 802 sends
 * the view to confirmation with the login, and every other failure is shown as an error.
 */
package ru.mw.authentication.presenters;

import android.text.TextUtils;

import javax.inject.Inject;

import ru.mw.authentication.di.scopes.ActivityScope;
import app.auth.TokenResponse;
import jalremex.BasePresenter;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.helpers.AuthStateHelper;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.authentication.objects.AuthStep2;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import views.PasswordStepView;

@ActivityScope
public class PasswordStepPresenter extends BasePresenter<PasswordStepView> {

    /**
     * Shared with other steps: it is read for the phone number, confirmation id and app token, and
     * receives each successful token response.
     */
    @Inject public AuthCredentials mAuthCredentials;
    @Inject public AuthApi mAuthApi;

    @Inject
    public PasswordStepPresenter() {
    }

    public String getToken() {
        return mAuthCredentials.token;
    }

    /**
     * The password is read from the view when the request is built, not when the response arrives.
     */
    public void authenticate() {
        mView.showProgress();
        createAuthRequest()
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(new Observer<TokenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the server's auth error 802 is sorted out; any other throwable gets the
                        // generic error display.
                        AuthError error = AuthError.extractAuthError(e);
                        if (error != null && AuthError.CODE_802.equals(error.getCode())) {
                            mView.onConfirmationRequired(mAuthCredentials.getLogin());
                        } else {
                            mView.hideProgress();
                            mView.showError(e);
                        }
                    }

                    @Override
                    public void onNext(TokenResponse tokenResponse) {
                        onAuthSuccess(tokenResponse);
                    }

                    public void onAuthSuccess(TokenResponse tokenResponse) {
                        mAuthCredentials.setTokenResponse(tokenResponse);

                        mView.hideProgress();

                        // isAppTokenFlow is evaluated again here, after setTokenResponse, and
                        // picks between the authenticated and unauthenticated state resolvers.
                        AuthStep2 step = isAppTokenFlow() ? AuthStateHelper.resolveAuthState(tokenResponse) : AuthStateHelper.resolveUnauthState(tokenResponse);
                        mView.onResult(step);
                    }
                });
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. With confirmationId null and an app token
     * present, the result is true. Once a confirmationId is set, the result is false whatever the
     * token holds.
     */
    protected boolean isAppTokenFlow() {
        return TextUtils.isEmpty(mAuthCredentials.confirmationId) && !TextUtils.isEmpty(mAuthCredentials.getAppToken());
    }

    private Observable<TokenResponse> createAuthRequest() {
        if (isAppTokenFlow()) {
            // Exchanges the stored app token and the password for a token. subscribeOn moves the
            // network call off the main thread.
            return mAuthApi.tokenWithPassword(
                    "urn:qiwi:oauth:grant-type:app-token",
                    AuthApi.CLIENT_ID,
                    AuthApi.CLIENT_SECRET,
                    mAuthCredentials.getAppToken(),
                    mView.getPassword())
                    .subscribeOn(Schedulers.io());
        } else {
            // Confirms with response type "code" and sends the confirmation id along with the
            // phone number and password.
            return mAuthApi.authorizeWithPassword(
                    "code",
                    mAuthCredentials.phoneNumber,
                    AuthApi.CLIENT_ID,
                    AuthApi.CLIENT_SECRET,
                    mView.getPassword(),
                    mAuthCredentials.confirmationId)
                    .subscribeOn(Schedulers.io());
        }
    }

    /** The login the password is checked for (ForgotEmailStepActivity passes it to support). */
    public String getPhoneNumber() {
        return mAuthCredentials.getLogin();
    }
}
