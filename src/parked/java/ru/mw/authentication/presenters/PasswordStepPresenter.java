package ru.mw.authentication.presenters;

import android.app.Activity;
import android.text.TextUtils;

import o.Inject;
import o.BasePresenter;
import o.AuthPresenter;
import o.ApiError;
import o.AuthSteps;
import o.AuthApi;
import o.TokenResponse;
import o.AuthStep;
import o.PasswordStepView;
import o.ApiException;
import o.ibf;
import o.Observable;
import o.AndroidSchedulers;
import o.Schedulers;

import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.utils.Utils;

@AuthPresenter
public class PasswordStepPresenter extends BasePresenter<PasswordStepView> {

    @Inject public AuthCredentials mAuthCredentials;
    @Inject public AuthApi mAuthApi;

    @Inject
    public PasswordStepPresenter() {
    }

    public String getToken() {
        return mAuthCredentials.token;
    }

    /**
     * Progress is shown first and every outcome hides it again, except error code "802", which
     * hands over to confirmation with the login and leaves progress visible.
     */
    public void authenticate() {
        mView.showProgress();
        createAuthRequest()
                .ॱ(AndroidSchedulers.mainThread())
                .ˎ(bindLifecycle())
                .ˎ(new ibf<TokenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an ApiException whose cause is an ApiError is sorted by code; any
                        // other throwable, including an ApiException with another cause, gets the
                        // generic error display.
                        if (e instanceof ApiException && e.getCause() instanceof ApiError) {
                            ApiError error = (ApiError) e.getCause();
                            if (error != null) {
                                switch (error.getCode()) {
                                    case "802":
                                        ((PasswordStepView) mView).onConfirmationRequired(mAuthCredentials.getLogin());
                                        break;
                                    default:
                                        ((PasswordStepView) mView).hideProgress();
                                        ((PasswordStepView) mView).showError(e);
                                }
                            }
                        } else {
                            ((PasswordStepView) mView).hideProgress();
                            ((PasswordStepView) mView).showError(e);
                        }
                    }

                    @Override
                    public void onNext(TokenResponse tokenResponse) {
                        onAuthSuccess(tokenResponse);
                    }

                    public void onAuthSuccess(TokenResponse tokenResponse) {
                        mAuthCredentials.setTokenResponse(tokenResponse);

                        ((PasswordStepView) mView).hideProgress();

                        // isAppTokenFlow is checked again here, after setTokenResponse has updated
                        // the credentials, rather than reusing the result from when the request
                        // was built.
                        AuthStep step = isAppTokenFlow() ? AuthSteps.fromAppToken(tokenResponse) : AuthSteps.fromToken(tokenResponse);
                        ((PasswordStepView) mView).openStep(step);
                    }
                });
    }

    /**
     * The app-token grant is used only with no confirmationId and a non-empty app token. A present
     * confirmationId always selects the password grant, even if an app token exists.
     * TextUtils.isEmpty treats null and "" alike.
     */
    protected boolean isAppTokenFlow() {
        return TextUtils.isEmpty(mAuthCredentials.confirmationId) && !TextUtils.isEmpty(mAuthCredentials.getAppToken());
    }

    /**
     * The password is read from the view when this method runs, before anyone subscribes, not when
     * the request executes.
     */
    private Observable<TokenResponse> createAuthRequest() {
        if (isAppTokenFlow()) {
            return mAuthApi.getTokenByAppToken(
                    "urn:qiwi:oauth:grant-type:app-token",
                    "YOUR_CLIENT_ID",
                    "YOUR_CLIENT_SECRET",
                    mAuthCredentials.getAppToken(),
                    mView.getPassword())
                    .ˎ(Schedulers.ˊ());
        } else {
            return mAuthApi.getTokenByPassword(
                    "code",
                    mAuthCredentials.phoneNumber,
                    "YOUR_CLIENT_ID",
                    "YOUR_CLIENT_SECRET",
                    mView.getPassword(),
                    mAuthCredentials.confirmationId)
                    .ˎ(Schedulers.ˊ());
        }
    }

    public void launchNextStep(Activity activity) {
        Utils.launch(activity, mAuthCredentials.getLogin());
    }
}
