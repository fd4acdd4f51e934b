package ru.mw.authentication.presenters;

import android.content.res.Resources;

import o.Inject;
import o.AuthPresenter;
import o.ApiError;
import o.AuthSteps;
import o.AuthApi;
import o.TokenResponse;
import o.BaseSmsCodePresenter;
import o.SmsCodeStepView;
import o.ApiException;
import o.ibf;
import o.Observable;
import o.Subscription;
import o.AndroidSchedulers;
import o.Schedulers;

import ru.mw.authentication.objects.AuthCredentials;

@AuthPresenter
public class SmsCodeStepPresenter extends BaseSmsCodePresenter<SmsCodeStepView> {

    @Inject public Resources mResources;
    @Inject public AuthCredentials mAuthCredentials;
    @Inject public AuthApi mAuthApi;

    protected Subscription subscription;

    @Inject
    public SmsCodeStepPresenter() {
    }

    public String getToken() {
        return mAuthCredentials.token;
    }

    @Override
    public Observable<TokenResponse> createResendRequest() {
        // The phone number comes from the credentials, not from any view field.
        return mAuthApi.requestConfirmationId(
                "urn:qiwi:oauth:response-type:confirmation-id",
                mAuthCredentials.phoneNumber,
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET");
    }

    @Override
    public void onCodeResent(TokenResponse tokenResponse) {
        // Storing the new response here means the next createCodeRequest uses the request id from
        // the latest resend.
        mAuthCredentials.setTokenResponse(tokenResponse);
    }


    @Override
    public void showRetryableError(Exception e) {
            // The retry action asks for a new code, and the message comes from the exception
            // passed in.
            mView.showRetryError(() -> mView.requestNewCode(), e.getMessage());
    }

    public void requestSmsCode() {
        // As with the phone step, only one code request runs at a time. Here, though, progress is
        // shown only when a request actually starts.
        if (subscription == null || subscription.isUnsubscribed()) {
            if (subscription != null) {
                subscription = null;
            }
            mView.showProgress();
            subscription = createCodeRequest()
                    .ॱ(AndroidSchedulers.mainThread())
                    .ˎ(bindLifecycle())
                    .ˎ(new ibf<TokenResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ((SmsCodeStepView) mView).hideProgress();
                            if (e instanceof ApiException) {
                                ApiError error = (ApiError) e.getCause();
                                if (error != null) {
                                    // For "602", "706" and "402" the entered code is kept and a
                                    // retry is offered; any other code shows the error and clears
                                    // the code. An ApiException with a null cause only hides
                                    // progress and shows nothing.
                                    if (!"602".equals(error.getCode()) && !"706".equals(error.getCode()) && !"402".equals(error.getCode())) {
                                        ((SmsCodeStepView) mView).showError(e);
                                        ((SmsCodeStepView) mView).setCode("");
                                    } else {
                                        // The ApiError itself is passed, so the retry message is
                                        // its message, not the wrapping exception's.
                                        showRetryableError(error);
                                    }
                                }
                            } else {
                                ((SmsCodeStepView) mView).showError(e);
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

    public void handleAuthResult(TokenResponse tokenResponse) {
        // Credentials are stored before the next step is chosen from the same response.
        mAuthCredentials.setTokenResponse(tokenResponse);
        mView.hideProgress();
        mView.openStep(AuthSteps.fromToken(tokenResponse));
    }

    public Observable<TokenResponse> createCodeRequest() {
        // The code is read from the view, and the request id from the credentials, when this
        // method runs, not at subscription.
        return mAuthApi.getTokenBySmsCode(
                "code",
                mAuthCredentials.phoneNumber,
                "YOUR_CLIENT_ID",
                "YOUR_CLIENT_SECRET",
                mView.getCode(),
                mAuthCredentials.getRequestId())
                .ˎ(Schedulers.ˊ());
    }
}
