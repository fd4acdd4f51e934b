/*
 * Runs the PIN screen on top of BasePinPresenter, supplying the API, credentials, application and
 * view actions that the base class calls. checkPin sends the pinFlow request on a background
 * scheduler and handles it on the main thread. Its success stores the token, optionally finds an
 * account, and opens the next step from pinFlow. onAuthError gives API codes 1201 and 1204 special
 * handling. After authentication, onAuthCompleted chooses between background HCE enrollment,
 * immediate enrollment, or finishing with the account. The credentials survive state saves under
 * the key "AUTH_CREDENTIALS", and fingerprint success is routed to the base class.
 */
package ru.mw.authentication.presenters;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import o.Inject;
import o.PresenterState;
import o.Analytics;
import o.AuthPresenter;
import o.ApiError;
import o.AuthApi;
import o.TokenResponse;
import o.AuthStep;
import o.BasePinPresenter;
import o.PinView;
import o.ReflectionHelper;
import o.FingerprintController;
import o.HceUtils;
import o.ApiException;
import o.AccountStorage;
import o.ResponseTransformer;
import o.ibf;
import o.AndroidSchedulers;
import o.Schedulers;

import ru.mw.HCEInfoActivity;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.fingerprint.FingerPrintAuthenticationDialogFragment;
import ru.mw.hce.api.HCEEnrollDevice;
import ru.mw.hce.migration.HCEEnrollDeviceService;
import ru.mw.hce.migration.HCEErrorDialogActivity;

@AuthPresenter
public class PinPresenter extends BasePinPresenter<PinView> implements FingerPrintAuthenticationDialogFragment.AuthenticationCallback {

    /**
     * May be replaced by setAuthCredentials on state restore. getAuthCredentials returns this
     * field, so the base class sees the replacement.
     */
    @Inject public AuthCredentials mAuthCredentials;
    @Inject public AuthApi mAuthApi;
    @Inject public AuthenticatedApplication mAuthenticatedApplication;

    @Inject
    public PinPresenter() {

    }

    @Override
    protected FingerprintController.Listener getFingerprintListener() {
        // The view itself receives fingerprint events, so it must implement
        // FingerprintController.Listener.
        return mView;
    }

    /**
     * After the view is attached, a helper class is found at run time and created through its
     * no-argument constructor. A method on it is then called with the application, false and the
     * view cast to a listener. A failure in either step propagates out of attachView after
     * super.attachView has already run.
     */
    @Override
    public void attachView(PinView mvpView) {
        try {
            super.attachView(mvpView);
            // The helper class and its method are looked up reflectively.
            Object helper;
            try {
                helper = ((Class) ReflectionHelper.findClass('\u69ad', 0, 5)).getDeclaredConstructor().newInstance();
            } catch (Throwable e) {
                // Reflection wraps exceptions thrown inside the target, for example in
                // InvocationTargetException. Rethrowing the cause surfaces the real exception
                // instead.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            AuthenticatedApplication application = this.mAuthenticatedApplication;
            FingerprintController.Listener listener = (FingerprintController.Listener) mView;
            try {
                Object[] args = {application, false, listener};
                ((Class) ReflectionHelper.findClass('\u69ad', 0, 5))
                        .getMethod("\u02cb", Context.class, boolean.class, FingerprintController.Listener.class)
                        .invoke(helper, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable undeclared$) {
            // rethrow$ lets checked throwables leave a method that declares none.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void onRestoreState(@Nullable PresenterState savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Credentials are replaced only when the saved state holds them, so otherwise the injected
        // instance stays.
        if (savedInstanceState != null && savedInstanceState.get("AUTH_CREDENTIALS") != null)
            setAuthCredentials((AuthCredentials) savedInstanceState.get("AUTH_CREDENTIALS"));
    }

    @Override
    public void onSaveState(@NonNull PresenterState state) {
        super.onSaveState(state);
        state.put("AUTH_CREDENTIALS", getAuthCredentials());
    }


    public void checkPin() {
        // bindLifecycle ties the request to the presenter's lifecycle. Errors go to the base
        // class's onPinRequestError along with the flow that failed, and the cast to Exception
        // assumes the error is not an Error.
        pinFlow.request(mAuthApi)
                .ˎ(Schedulers.ˊ())
                .ॱ(AndroidSchedulers.mainThread())
                .ˎ(bindLifecycle())
                .ˎ(new ibf<TokenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        onPinRequestError(pinFlow, (Exception) e);
                    }

                    @Override
                    public void onNext(TokenResponse tokenResponse) {
                        onPinResult(tokenResponse);
                    }

                    public void onPinResult(TokenResponse tokenResponse) {
                        getAuthCredentials().setTokenResponse(tokenResponse);
                        // When the response requires an account, one is looked up in the
                        // application's account storage with a null name and attached to the
                        // credentials.
                        if (tokenResponse.isAccountRequired()) {
                            getAuthCredentials().setAccount(AccountStorage.findAccount(null, mAuthenticatedApplication));
                        }
                        ((PinView) mView).openStep(pinFlow.nextStep(tokenResponse));
                    }
                });
    }

    public void processPin(String pin, Context context) {
        // Delegates to the base class's onPinEntered.
        onPinEntered(pin, context);
    }

    @Override
    protected AuthApi getAuthApi() {
        return mAuthApi;
    }

    @Override
    protected AuthCredentials getAuthCredentials() {
        return mAuthCredentials;
    }

    public PinPresenter setAuthCredentials(AuthCredentials mAuthCredentials) {
        this.mAuthCredentials = mAuthCredentials;
        return this;
    }

    @Override
    protected AuthenticatedApplication getApplication() {
        return mAuthenticatedApplication;
    }

    @Override
    protected void showPinError(Exception e) {
        ((PinView) mView).showPinError(e);
    }

    @Override
    protected void onAuthError(Throwable e) {

        // Special handling needs an ApiException whose cause is an ApiError. For example, code
        // "1201" clears the PIN, and if pinFlow is enabled and the reflective check returns true,
        // the PIN flow is disabled and a message is shown. Code "1204" asks for number
        // confirmation. Any other code or shape simply shows the error.
        if (e instanceof ApiException) {
            ApiError error = (ApiError) e.getCause();
            if (error != null) {
                String status = error.getCode();
                switch (status) {
                    case "1201":
                        ((PinView) mView).clearPin();
                        if (pinFlow.isEnabled()) {
                            boolean result;
                            // The checked class and method are looked up reflectively.
                            try {
                                Object[] args = {mAuthenticatedApplication};
                                // A static method, invoked with a null receiver, is given the
                                // application and must return a Boolean. Reflection exceptions are
                                // unwrapped and rethrown as in attachView.
                                result = (Boolean) ((Class) ReflectionHelper.findClass('\u8df0', 63, 5))
                                        .getMethod("\u02cf", Context.class).invoke(null, args);
                            } catch (Throwable reflectionError) {
                                Throwable cause = reflectionError.getCause();
                                if (cause != null) {
                                    throw rethrow$(cause);
                                }
                                throw rethrow$(reflectionError);
                            }
                            if (result) {
                                pinFlow.setEnabled(false);
                                ((PinView) mView).showMessage(mAuthenticatedApplication.getString(2131362646));
                            }
                        }
                        break;
                    // Confirming clears the PIN and opens number confirmation. Cancelling does
                    // nothing, so the entered PIN remains.
                    case "1204":
                        ((PinView) mView).showConfirmation(0, error.getMessage(), new ConfirmationFragment.ConfirmationListener() {
                            @Override
                            public void onConfirmationConfirm(int requestCode, ConfirmationFragment fragment) {
                                ((PinView) mView).clearPin();
                                ((PinView) mView).openNumberConfirmation();
                            }

                            @Override
                            public void onConfirmationCancel(int requestCode, ConfirmationFragment confirmationFragment) {

                            }
                        });
                        break;
                    default:
                        ((PinView) mView).showError(e);
                }
            } else {
                ((PinView) mView).showError(e);
            }
        } else {
            ((PinView) mView).showError(e);
        }
    }

    @Override
    protected void openStep(AuthStep step) {
        ((PinView) mView).openStep(step);
    }

    @Override
    protected boolean isHceAvailable() {
        return ((PinView) mView).isHceAvailable();
    }

    @Override
    protected boolean shouldEnrollNow() {
        return ((PinView) mView).shouldEnrollNow();
    }

    @Override
    protected void onAuthCompleted(Context context, int times) {
        // Nothing happens without a view. A pending enrollment that should not run now goes to the
        // background service and the screen closes. Otherwise, immediate enrollment starts. If
        // neither applies, the view finishes with the account name.
        if (mView != null) {
            if (HceUtils.isEnrollPending(context) && !shouldEnrollNow()) {
                ((PinView) mView).startService(HCEEnrollDeviceService.class);
                ((PinView) mView).close();
            } else if (shouldEnrollNow()) {
                // On success, the device is marked enrolled and migrated before the HCE info
                // screen opens. Any error opens the HCE error dialog.
                addSubscription(new HCEEnrollDevice(mAuthenticatedApplication.getHceManager()).enrollDevice()
                        .ˋ(new ResponseTransformer())
                        .ˊ(deviceInfo -> {
                            HceUtils.setEnrolled(mAuthenticatedApplication);
                            HceUtils.setMigrated(mAuthenticatedApplication);
                            openHceInfo(mAuthenticatedApplication);
                        }, error -> ((PinView) mView).openActivity(HCEErrorDialogActivity.class)));
            } else {
                ((PinView) mView).finishWithAccount(getAccount().name);
                ((PinView) mView).close();
            }
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        ((PinView) mView).handleIntent(intent);
    }

    @Override
    protected void checkHceInfo(Context context) {
        // The info screen opens when forced, or when it is pending and the view reports HCE
        // available.
        if (HceUtils.isInfoForced() || (HceUtils.isInfoPending(context) && ((PinView) mView).isHceAvailable())) {
            openHceInfo(context);
        }
    }

    private void openHceInfo(Context context) {
        // The info is marked shown before the activity starts. FLAG_ACTIVITY_NEW_TASK is required
        // because the context passed in can be the application rather than an activity.
        HceUtils.setInfoShown(context, true);
        context.startActivity(new Intent(context, HCEInfoActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        ((PinView) mView).onHceInfoOpened();
    }

    @Override
    public void onAuthenticated(FingerprintManager.AuthenticationResult result) {
        // The fingerprint login is logged before the dialog is dismissed and the result is passed
        // to the base class.
        Analytics.getInstance().onFingerprintLogin(getApplication(), null);
        ((PinView) mView).dismissFingerprintDialog();
        onFingerprintSuccess(getApplication(), mView, result);
    }

    public void startHceMigration() {
        // Skipped when the application was never injected. Otherwise migration starts for the base
        // class's current account.
        if (mAuthenticatedApplication != null) {
            mAuthenticatedApplication.getHceManager()
                    .getMigration()
                    .start(getAccount());
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to a type variable is erased, so the throwable is thrown unchanged
        // and the compiler demands no throws clause. The method never returns, and the
        // RuntimeException return type only lets callers write "throw rethrow$(...)".
        throw (T) thrown;
    }

}
