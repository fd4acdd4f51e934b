/*
 * Runs the whole QA sign-in from one screen: authenticate reads the tester's phone, SMS code and
 * PIN from the view, chains three AuthApi requests on the io scheduler and handles the result on
 * the main thread. The shared AuthCredentials collects the phone, each token response, the PIN and
 * finally the account. saveAccount runs only after the last request succeeds, and a failure at any
 * step hides the progress and returns the tester to the default QA flow.
 */
package ru.mw.authentication.forqa.presentation.allauth;

import android.accounts.Account;

import accounts2.AccountLoaderHolder;
import app.auth.TokenResponse;
import jalremex.BasePresenter;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.forqa.presentation.fastauth.FastAuthCredentials;
import ru.mw.authentication.forqa.presentation.fastauth.FastAuthHost;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberFormatter;
import ru.mw.security.AppTokenManager;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The QA sign-in in one go (auth.forqa.PhoneStepActivity): the phone, SMS code and PIN the tester
 * typed go through the sign-in's requests (confirmation id, SMS code, PIN), and the account is
 * stored with its app token.
 */
public class AllAuthTestPresenter extends BasePresenter<FastAuthHost> {

    /**
     * Grant type of the last request, which trades the confirmed code and the PIN for the
     * account's tokens.
     */
    private static final String GRANT_TYPE_MOBILE_PIN = "urn:qiwi:oauth:grant-type:mobile-pin";

    private final AuthApi authApi;
    private final AuthCredentials credentials;

    public AllAuthTestPresenter(AuthApi authApi, AuthCredentials credentials) {
        this.authApi = authApi;
        this.credentials = credentials;
    }

    public void authenticate() {
        FastAuthCredentials input = mView.getFastAuthCredentials();
        String phone = PhoneNumberFormatter.getInstance(mView.getContext()).formatForProtocol(input.getPhoneNumber());
        credentials.setPhone(phone);
        mView.showFastAuthProgress();
        // First step: asks for a confirmation id for the phone; the next step confirms that id
        // with the typed SMS code and gets a code back.
        addSubscription(authApi.authorizeBasic("urn:qiwi:oauth:response-type:confirmation-id", phone, AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET)
                .flatMap(response -> authApi.authorizeVcodeConfirmation("code", phone, AuthApi.CLIENT_ID,
                        AuthApi.CLIENT_SECRET, input.getSmsCode(), response.getConfirmationId()))
                .flatMap(response -> {
                    // Keeps the confirmation response's token, code and ids in the shared
                    // credentials before the PIN request is sent.
                    credentials.setTokenResponse(response);
                    return authApi.tokenCodeMobilePin(GRANT_TYPE_MOBILE_PIN, AuthApi.CLIENT_ID, AuthApi.CLIENT_SECRET,
                            response.getCode(), input.getPin());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(response -> {
                    saveAccount(phone, input.getPin(), response);
                    mView.hideFastAuthProgress();
                    mView.finishFastAuth();
                }, e -> {
                    mView.hideFastAuthProgress();
                    // When extractAuthError gives null, the throwable's own message is passed to
                    // the view instead.
                    AuthError error = AuthError.extractAuthError(e);
                    mView.dropToDefaultQaAuthFlow(error != null ? error.getMessage() : e.getMessage(), e, input.getCrashOnFail());
                }));
    }

    private void saveAccount(String phone, String pin, TokenResponse response) {
        credentials.setTokenResponse(response);
        credentials.pin = pin;
        // Named by the protocol-formatted phone as it stands, with the app's account type.
        Account account = new Account(phone, "ru.mw.account");
        AccountLoaderHolder.getAccountLoader().storeAccount(account);
        AccountLoaderHolder.getAccountLoader().setCurrentAccount(account);
        credentials.attachAccount(account);
        AppTokenManager.saveAppToken(response.getAppToken(), mView.getContext(), account);
        // The sign-in is over: a later lock screen unlocks the stored account by its app token, not the phone's code.
        credentials.phoneNumber = null;
    }
}
