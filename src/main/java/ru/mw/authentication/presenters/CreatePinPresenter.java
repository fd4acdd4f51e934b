package ru.mw.authentication.presenters;

import android.app.Activity;
import android.content.Intent;

import pin.CreatePinView;
import ru.mw.Main;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.AuthenticationNavigator;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.authentication.objects.AuthStep;
import ru.mw.fingerprint.FingerPrintCheckChain;
import ru.mw.fingerprint.FingerPrintDialogState;
import ru.mw.fingerprint.FingerPrintStorage;
import ru.mw.fingerprint.FingerPrintUtils;

/**
 * The PIN creation (CreatePinFragment): the PIN is typed twice; when both entries match it is
 * set with the sign-in's strategy (FetchTokenPresenter.login), then the fingerprint may be
 * offered to keep the PIN under it, and the next screen opens.
 */
public class CreatePinPresenter extends FetchTokenPresenter<CreatePinView> {

    private static final int PIN_LENGTH = 4;

    private final AuthApi authApi;
    private final AuthCredentials credentials;

    private String firstPin;
    private String confirmedPin;
    private boolean fingerprintOffered;

    public CreatePinPresenter(AuthApi authApi, AuthCredentials credentials) {
        this.authApi = authApi;
        this.credentials = credentials;
    }

    /** Whether the first entry is still to be made. */
    public boolean isPinNotSet() {
        return firstPin == null;
    }

    /** True while the confirmed PIN is being set: back is then ignored. */
    public boolean onBack() {
        return confirmedPin != null;
    }

    public void onPinChanged(String pin, Activity activity, boolean isNewUser, CreatePinView view) {
        if (confirmedPin != null) {
            return;
        }
        view.updateDots(pin);
        if (pin.length() < PIN_LENGTH) {
            if (!pin.isEmpty()) {
                view.hideInfo();
            }
            return;
        }
        if (firstPin == null) {
            firstPin = pin;
            view.onPinValueSet("");
            view.setTitle(view.getNewPinTitleResId());
        } else if (!firstPin.equals(pin)) {
            view.onRetry();
        } else {
            confirmedPin = pin;
            view.onPinCreated();
            view.animateNextDot();
            login(pin, activity.getApplicationContext());
        }
    }

    /** After a mismatch: both entries start again. */
    public void clearPin() {
        firstPin = null;
        if (mView != null) {
            mView.setTitle(mView.getTitle());
        }
    }

    /** The fingerprint was turned on in its dialog: the PIN is kept under it. */
    public void checkFingerprint(Activity activity, CreatePinView view) {
        if (FingerPrintUtils.getDialogState(activity) == FingerPrintDialogState.ENABLED) {
            try {
                FingerPrintStorage.saveEncryptedValue(activity, confirmedPin);
            } catch (Exception e) {
                view.onFingerPrintAuthFailed(e);
            }
        }
        view.onSuccess();
    }

    /** The PIN is set: the fingerprint is offered once, then the next screen opens. */
    public void subscribeToIntents() {
        if (!fingerprintOffered) {
            fingerprintOffered = true;
            mView.finish();
        } else {
            handleIntent(new Intent(application, Main.class));
        }
    }

    @Override
    protected void onIntentResult(Intent intent) {
        mView.openNextScreen(intent != null ? intent : new Intent(application, Main.class));
    }

    @Override
    protected void onStateRequired(AuthStep authStep) {
        if (authStep instanceof AuthStep.WithUserState) {
            AuthenticationNavigator.navigateFromContext(((AuthStep.WithUserState) authStep).getCurrentState(), application);
        }
    }

    @Override
    protected void onAuthError(Exception exception) {
        confirmedPin = null;
        firstPin = null;
        mView.handleError(exception);
        mView.onPinValueSet("");
        mView.setTitle(mView.getTitle());
    }

    @Override
    protected AuthenticatedApplication getApplication() {
        return application;
    }

    @Override
    protected AuthApi getNetworkApi() {
        return authApi;
    }

    @Override
    protected AuthCredentials getCredentials() {
        return credentials;
    }

    @Override
    protected FingerPrintCheckChain.CheckCallback getFingerprintCallback() {
        return mView;
    }
}
