/*
 * PIN lock screen that unlocks the account with a four-digit code or a fingerprint. A key touch
 * sends the key's index to onItemClick, which edits pinBuffer and refreshes the dots. At four
 * digits verifyPin disables the keyboard, starts a looping dot-fade animation and passes the PIN
 * to PinStepPresenter. The presenter answers through the PinAuthView callbacks. On failure,
 * showPinError shakes and clears the dots. On success, playSuccessAnimation slides the dots
 * together and then runs proceedAfterAuth, and navigateNext or navigateToAuthStep ends the
 * activity. onCreate must pick the presenter's auth strategy and inject fields before onCreateView
 * uses the injected layout helper.
 */
package ru.mw.authentication.fragments;

import android.accounts.Account;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import accounts2.AccountLoaderHolder;

import authview.PinAuthView;

import kotlin.jvm.functions.Function0;

import com.valrilix.featuretoggle.FeatureManager;

import ru.mw.fragments.ProgressFragment;

import app.di2.Bindable;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import jalremex.PresenterControllerFragment;

import ru.mw.Main;
import ru.mw.R;
import ru.mw.hce.HCE;
import ru.mw.hce.HceSyncService;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.analytics.AuthAnalytics;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.AuthenticationNavigator;
import ru.mw.authentication.analytics.AppTokenLogger;
import ru.mw.authentication.di.components.AccountComponent;
import ru.mw.authentication.di.components.LockerV3Component;
import ru.mw.authentication.di.modules.NewPinModule;
import ru.mw.authentication.emergency.EmergencyRepository;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.errors.UnknownErrorOnPin;
import ru.mw.authentication.objects.AuthStep2;
import ru.mw.authentication.presenters.FetchTokenPresenter;
import ru.mw.authentication.presenters.PinStepPresenter;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.fingerprint.FingerPrintAuthenticationCallback;
import ru.mw.fingerprint.FingerPrintAuthenticationDialogFragment;
import ru.mw.fingerprint.FingerPrintCheckChain;
import ru.mw.fingerprint.FingerPrintDialogFragment;
import ru.mw.fingerprint.FingerPrintDialogState;
import ru.mw.fingerprint.FingerPrintUtils;
import ru.mw.fragments.ErrorDialog;
import ru.mw.logger.QLoggerKt;
import ru.mw.utils.Utils;
import ru.mw.utils.VibrationUtils;
import ru.mw.widget.DotView;
import ru.mw.widget.balance.provider.BalanceWidgetProvider;

import rx.functions.Action1;

public class LockerV3Fragment extends PresenterControllerFragment<LockerV3Component, PinStepPresenter>
        implements AdapterView.OnItemClickListener, PinAuthView, FingerPrintDialogFragment.StateListener,
        FetchTokenPresenter.TokenCallback, PinEntryListener {

    /**
     * Intent extra checked in navigateNext: when it is true, no new activity is started and the
     * host activity only finishes.
     */
    public static final String KEEP_ALIVE_ACTIVITY_EXTRA = "keepAliveActivity";
    /**
     * Tag under which showFingerPrintDialog adds FingerPrintDialogFragment to the child fragment
     * manager.
     */
    public static final String FINGERPRINT_DIALOG_TAG = "FTAG_FINGERPINT_DIALOG";
    public static final String SKIP_PROMO_EXTRA = "skipPromo";
    /**
     * Tag used both to show the fingerprint authentication dialog and to find and remove it in
     * dismissFingerPrintAuthDialog.
     */
    private static final String FINGERPRINT_AUTH_DIALOG_TAG = "FTAG_FINGERPINT_AUTHENTICATION_DIALOG";

    /**
     * Matches the tag setupKeyboard gives the keyboard_cempty button (index 10), which becomes the
     * fingerprint key.
     */
    private final int FINGERPRINT_KEY_ID = 10;
    /**
     * Matches the tag of the keyboard_cdel button (index 11), handled as backspace in onItemClick.
     */
    private final int DELETE_KEY_ID = 11;
    /**
     * Entered digits, never more than four. onItemClick appends and deletes, and clearPin empties
     * it.
     */
    private final StringBuilder pinBuffer = new StringBuilder();

    @Bindable
    FeatureManager featureToggleManager;
    /**
     * Filled by injectLockerV3 in onCreate. It supplies both the layout inflated in onCreateView
     * and the handlers wired in setupBiometricPrompt.
     */
    @Bindable
    NewPinModule biometricHelper;

    private View keyboardView;
    private View keyboardRootView;
    private Vibrator vibrator;
    /**
     * The four PIN indicators, assigned in onCreateView. Their count matches the PIN length
     * checked in updateDotIndicators and onItemClick.
     */
    private DotView[] dots = new DotView[4];
    private View fingerprintButton;
    /**
     * Read by onKeyTouch. While false, key presses are swallowed without reaching onItemClick.
     */
    private boolean keyboardEnabled = true;
    /**
     * One listener shared by every key and attached again to the fingerprint key in
     * showFingerPrintButton.
     */
    private final View.OnTouchListener keyTouchListener = (view, motionEvent) -> onKeyTouch(view, motionEvent);


    public static LockerV3Fragment newInstance() {
        LockerV3Fragment fragment = new LockerV3Fragment();
        // A retained fragment survives configuration changes, so pinBuffer, currentDotIndex and
        // the injected fields persist across rotation.
        fragment.setRetainInstance(true);
        return fragment;
    }


    @TargetApi(Build.VERSION_CODES.M)
    private void openFingerPrintAuthenticationDialog(){
        // If fetching the cipher fails, the error is logged and fingerprint unlock is disabled
        // as in the unavailable branch below, without opening the dialog.
        Cipher cipher = null;
        try {
            cipher = FingerPrintUtils.getDecryptCipher();
        } catch (Exception e) {
            Utils.logThrowable(e);
            QLoggerKt.getLogger().logError("FingerPrint exception", "Can't getDecryptionCipher while openFingerPrintAuthenticationDialog", e);
            onFingerprintError();
            onStateChanged(FingerPrintDialogState.DISABLED);
            return;
        }
        // FingerPrintAuthenticationCallback is built only to ask whether fingerprint hardware and
        // enrolled prints are usable. Its other arguments are null because it is not used to
        // authenticate here.
        FingerprintManager mFingerPrintManager = getActivity().getSystemService(FingerprintManager.class);
        FingerPrintAuthenticationCallback fingerPrintAuthenticationCallback = new FingerPrintAuthenticationCallback(mFingerPrintManager, null, null,null);
        if (fingerPrintAuthenticationCallback.isAvailable()) {
            // Orientation stays locked while the dialog is open. onStateChanged unlocks it again
            // when the dialog reports a state.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            FingerPrintAuthenticationDialogFragment dialogFragment = FingerPrintAuthenticationDialogFragment.newInstance(getPresenter());
            // The decrypt cipher reaches the dialog as a CryptoObject, so a successful fingerprint
            // scan authorises that cipher.
            dialogFragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
            dialogFragment.show(getChildFragmentManager(), FINGERPRINT_AUTH_DIALOG_TAG);
        } else {
            Utils.showToastText(getString(R.string.noEnrolledFingerprints), getContext());
            onFingerprintError();
            onStateChanged(FingerPrintDialogState.DISABLED);
        }
    }

    /**
     * Runs after a successful unlock, from onSuccess and from the end of the success animation. It
     * syncs the account, records analytics, logs the account type and count, then lets the
     * presenter handle the launching intent.
     */
    private void proceedAfterAuth(){
        getPresenter().syncAccount();
        AnalyticsDispatcher.getInstance().trackTap(getActivity(), getPresenter().getAuthToken());
        new AppTokenLogger().logPinAfterLogin(AccountLoaderHolder.getAccountLoader().getAccountTypeName(), AccountLoaderHolder.getAccountLoader().getAccounts().size());
        getPresenter().handleIntent(getActivity().getIntent());
        // Opened by a contactless payment (QiwiHCEProvider, HCEWorkflow): the PIN verifies the cardholder for
        // the terminal's retry (CDCVM), or renews the card's outdated credentials from the server.
        if (isCdcvmAction() && !isHceOutdated()) {
            HCE.setCdcvmVerified(getActivity(), true);
        } else if (isHceOutdated()) {
            getActivity().startService(new Intent(getActivity(), HceSyncService.class));
        }

        Utils.enqueueWorkers();
        // From now on every AuthAnalytics event gets the phone's country code attached.
        AnalyticsHolder.getTracker().observeEvents(AuthAnalytics.class).subscribe((AuthAnalytics authAnalytics) -> attachPhoneToAnalytics(authAnalytics));
    }


    /**
     * Dot n is filled when the PIN has more than n digits, so "27" fills dots 0 and 1. Reaching
     * exactly four digits triggers verification. An empty buffer leaves every dot hollow.
     */
    private void updateDotIndicators() {
        String pin = pinBuffer.toString();
        for (int n = 0; n < dots.length; n++)
            dots[n].setIsCircle(pin.length() > n);
        if (pin.length() == 4) {
            verifyPin(pin);
        }
    }

    private void showExitConfirmation() {
        ConfirmationFragment.newTwoButtonInstance(1, "В следующий раз вам придется ввести номер кошелька, код из СМС и код доступа",
                "ОТМЕНИТЬ", "ВЫЙТИ", new ConfirmationFragment.ConfirmationListener() {

            @Override
            public void onConfirmationConfirm(int callId, ConfirmationFragment confirmationFragment) {
            }

            @Override
            public void onConfirmationCancel(int callId, ConfirmationFragment confirmationFragment) {
                // Only the cancel callback clears user data and finishes. The confirm callback
                // leaves the user on the lock screen.
                clearUserData();
            }
        }).setDialogTitle("Выйти из кошелька?").show(getFragmentManager());
    }

    /**
     * Stops any dot animation, including the animateNextDot loop. Removing the listener before
     * cancel keeps the loop from scheduling another fade. Full alpha and index 0 are restored.
     */
    private void resetDots() {
        for (DotView view : dots) {
            ViewCompat.animate(view).setListener(null).cancel();
            ViewCompat.setAlpha(view, 1.0f);
        }
        currentDotIndex = 0;
    }

    private void animateDotsToCenter() {
        if (getView() == null) return;
        // The dots converge on the midpoint of the outer two: dots at x 100 and 400 all slide to
        // 250 over 300 ms.
        float centerPosition = ((dots[0].getX() + dots[dots.length - 1].getX()) / 2);
        for (DotView view : dots) {
            ViewCompat.animate(view).
                    x(centerPosition).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }
        // ViewCompat.animate returns the same animator for dots[0], so this listener belongs to
        // the move just started. proceedAfterAuth runs only when that move ends.
        ViewCompat.animate(dots[0]).setListener(new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationCancel(View view) {

            }

            @Override
            public void onAnimationEnd(View view) {
                proceedAfterAuth();
            }

            @Override
            public void onAnimationStart(View view) {

            }
        });
    }

    /**
     * If startAuthorization throws synchronously, the attempt is undone here. The dots reappear
     * and shake (which clears the PIN when the shake ends), and the keyboard is re-enabled.
     */
    private void verifyPin(String pin) {
        try {
            setKeyboardEnabled(false);
            startProgressAnimation();
            getPresenter().startAuthorization(pin, getActivity());
        } catch (Exception exception) {
            Utils.logThrowable(exception);
            getActivity().findViewById(R.id.dots).setVisibility(View.VISIBLE);
            shakeDots();
            setKeyboardEnabled(true);
        }
    }

    private static void attachPhoneToAnalytics(AuthAnalytics analytics) {
        analytics.reportCountryCode(PhoneNumberUtils2.getCountryCode());
    }

    /**
     * Each button's tag is its array index: 0–9 are digits, 10 is the fingerprint slot and 11 is
     * delete. onItemClick depends on these indices. keyboardLetters runs parallel to
     * keyboardEntries, so the two must stay in the same order.
     */
    private void setupKeyboard(View view) {
        int[] keyboardEntries = new int[]{
                R.id.keyboard_c0,
                R.id.keyboard_c1,
                R.id.keyboard_c2,
                R.id.keyboard_c3,
                R.id.keyboard_c4,
                R.id.keyboard_c5,
                R.id.keyboard_c6,
                R.id.keyboard_c7,
                R.id.keyboard_c8,
                R.id.keyboard_c9,
                R.id.keyboard_cempty,
                R.id.keyboard_cdel
        };
        int[] keyboardLetters = new int[]{
                R.string.keyboard_btn_0,
                R.string.keyboard_btn_1,
                R.string.keyboard_btn_2,
                R.string.keyboard_btn_3,
                R.string.keyboard_btn_4,
                R.string.keyboard_btn_5,
                R.string.keyboard_btn_6,
                R.string.keyboard_btn_7,
                R.string.keyboard_btn_8,
                R.string.keyboard_btn_9,
                R.string.keyboard_btn_empty,
                R.string.keyboard_btn_empty
        };

        for (int n = 0; n < keyboardEntries.length; n++) {
            View button = view.findViewById(keyboardEntries[n]);
            button.setTag(n);
            ((TextView) button.findViewById(R.id.dig)).setText(n<10?String.valueOf(n):"");
            ((TextView) button.findViewById(R.id.dig)).setVisibility(n < 10 ? View.VISIBLE : View.GONE);

            ((TextView) button.findViewById(R.id.let)).setText(keyboardLetters[n]);
            ((TextView) button.findViewById(R.id.let)).setVisibility(n < 10 ? View.VISIBLE : View.GONE);

            button.findViewById(R.id.image).setVisibility((n >= 10) ? View.VISIBLE : View.INVISIBLE);

            // The fingerprint slot starts hidden and disabled. It comes alive only when the
            // presenter calls showFingerPrintButton.
            if (n == 10) {
                fingerprintButton = button;
                button.findViewById(R.id.image).setVisibility(View.INVISIBLE);
                button.setEnabled(false);
                button.setOnClickListener(null);
            }

            button.setOnTouchListener(keyTouchListener);
        }
    }

    /**
     * Dismissing the fatal error dialog resets the PIN display, then logs the account out and
     * restarts the app.
     */
    private void onErrorRetry(View view) {
        showPinError();
        logoutAndRestart();
    }

    /**
     * Keys act on ACTION_DOWN, so a digit registers on press, not release. The tag is passed to
     * onItemClick as the id, and position is unused (-1).
     */
    private boolean onKeyTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (keyboardEnabled)
                onItemClick(null, null, -1, (int) view.getTag());

            // the touch is consumed while the keyboard is disabled
            return !keyboardEnabled;
        }
        return false;
    }

    @Override
    public void navigateNext(Intent intent) {
        // Stops the progress loop before leaving.
        resetDots();

        // Cases: a null intent becomes a fresh Main intent. A keep-alive intent starts nothing. An
        // ACTION_MAIN intent is replaced by a fresh Main intent. Any other intent gets CLEAR_TOP.
        // The activity finishes in every case.
        if (intent == null || !intent.getBooleanExtra(KEEP_ALIVE_ACTIVITY_EXTRA, false)) {
            if (intent == null) {
                intent = createMainIntent();
            } else if (!Intent.ACTION_MAIN.equals(intent.getAction())) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (Intent.ACTION_MAIN.equals(intent.getAction())) {
                intent = createMainIntent();
            }
            startActivity(intent);
        }
        finish();
    }


    @Override
    public void showFingerPrintButton() {
        // Shows the fingerprint icon in the index-10 slot and enables it, so its touches now reach
        // onItemClick as FINGERPRINT_KEY_ID.
        fingerprintButton.findViewById(R.id.image).setVisibility(View.VISIBLE);
        ((ImageView) fingerprintButton.findViewById(R.id.image)).setImageResource(R.drawable.ic_fingerprint);
        fingerprintButton.setEnabled(true);
        fingerprintButton.setOnTouchListener(keyTouchListener);
    }

    @Override
    public void showFingerPrintDialog() {
        FingerPrintDialogFragment.newInstance().show(getChildFragmentManager(), FINGERPRINT_DIALOG_TAG);
    }

    @Override
    protected LockerV3Component onCreateNonConfigurationComponent() {
        // The component comes from the application's user component, so the application must
        // implement AuthenticatedApplication.
        return ((AuthenticatedApplication) getActivity().getApplication()).getUserComponent().createLockerV3Component();
    }

    @Override
    public void onStateChanged(FingerPrintDialogState state) {
        // The dialog may report after the fragment is detached. Nothing is done then.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            FingerPrintUtils.saveDialogState(state, getActivity());

            updateFingerPrintState();
        }
    }

    @Override
    public void setKeyboardEnabled(boolean enabled) {
        // A disabled keyboard is drawn at half opacity. keyboardEnabled is what actually blocks
        // input.
        keyboardView.setAlpha(enabled ? 1.0f : 0.5f);
        keyboardEnabled = enabled;
    }


    public void dismissFingerPrintAuthDialog() {
        // The lookup by tag makes this a no-op when the dialog was never shown or is already gone.
        if (getChildFragmentManager().findFragmentByTag(FINGERPRINT_AUTH_DIALOG_TAG) != null) {
            getChildFragmentManager().beginTransaction().
                    remove(getChildFragmentManager().findFragmentByTag(FINGERPRINT_AUTH_DIALOG_TAG)).commit();
        }
    }

    @Override
    public void navigateToAuthStep(AuthStep2 step2) {
        AuthenticationNavigator.navigateFromActivity(step2, getActivity());
        finish();
    }

    protected void setupBiometricPrompt(View view) {
        // Function0<Void> needs a Void return, which is why both handlers return null. The helper
        // returns a function that binds them to the view, and invoke applies it.
        Function0<Void> onneNewClickHandler = this::onRestorePinClicked;
        Function0<Void> onneTwoClickHandler = this::onExitClicked;
        biometricHelper.provideNewPinClickHandler(view, onneNewClickHandler, onneTwoClickHandler).invoke();
    }

    @Override
    public void shakeDots() {
        // Stops the progress loop first so the fades don't fight the shake.
        resetDots();

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.jitter);

        for (DotView view : dots) {
            view.setIsCircle(true);
        }

        animation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation1) {
                // Vibrates for exactly as long as the jitter animation lasts.
                vibrator.vibrate(animation1.getDuration());
            }

            @Override
            public void onAnimationRepeat(Animation animation1) {
            }

            @Override
            public void onAnimationEnd(Animation animation1) {
                // Clearing at the end of the shake also erases any digits typed while it played,
                // since showPinError re-enables the keyboard right away.
                clearPin();
            }
        });


        getActivity().findViewById(R.id.dots).startAnimation(animation);
    }

    @Override
    public void startProgressAnimation() {
        // The keyboard stays disabled until showPinError, an exception in verifyPin, or leaving
        // the screen.
        setKeyboardEnabled(false);
        resetDots();
        animateNextDot();
    }

    @Override
    public void logoutAndRestart() {
        Utils.logoutAndRestart(getActivity(), getPresenter().getAccount());
        finish();
    }

    @Override
    public void showProgress(String title, String message) {
        // Removes the fingerprint auth dialog first so the progress fragment is not shown under
        // it.
        dismissFingerPrintAuthDialog();
        ProgressFragment.showOrUpdateMessage(getChildFragmentManager(), message);
    }

    @Override
    public void showFatalError(Exception e) {
        ErrorDialog.forThrowableWithListener(e, view -> onErrorRetry(view)).
                show(getFragmentManager());
    }


    @Override
    public void onFingerPrintAuthFailed(Exception e) {

        // Only the icon is hidden. The key stays enabled with its touch listener, unlike
        // onFingerprintError.
        fingerprintButton.findViewById(R.id.image).setVisibility(View.INVISIBLE);
        ErrorDialog.forThrowable(e).show(getFragmentManager());
    }

    @Override
    public void showPinError() {
        // The dots container may have been hidden elsewhere, so it is made visible before shaking.
        getActivity().findViewById(R.id.dots).setVisibility(View.VISIBLE);
        shakeDots();
        setKeyboardEnabled(true);
    }

    @Override
    public void clearUserData() {
        Utils.clearUserDataNoRestart(getActivity(), getPresenter().getAccount());
        finish();
    }


    @Override
    public void onPinEntered(@androidx.annotation.NonNull String[] pin) {
        clearPin();
        for (String digit : pin) {
            onItemClick(null, null, -1, Integer.parseInt(digit));
        }
    }

    @Override
    public void onAuthError(Throwable throwable) {
        // Every error first shakes and clears the dots. The branches below only choose the dialog.
        showPinError();

        if (AuthError.extractAuthError(throwable) != null) {
            ErrorDialog.forThrowableUnwrapped(throwable).show(getFragmentManager());
        } else if (throwable instanceof IllegalBlockSizeException || throwable instanceof BadPaddingException) {
            ErrorDialog.forThrowable(throwable).show(getFragmentManager());
        } else if (FingerPrintUtils.isFingerprintMigrationError(throwable) || FingerPrintUtils.isKeyInvalidatedError(throwable)) {
            fingerprintButton.findViewById(R.id.image).setVisibility(View.INVISIBLE);
            ErrorDialog.forThrowable(throwable).show(getFragmentManager());
        } else if (ErrorDialog.isUnknownError(throwable)) {
            ErrorDialog.forThrowable(new UnknownErrorOnPin()).show(getFragmentManager());
        } else {
            ErrorDialog.forThrowable(throwable).show(getFragmentManager());
        }
    }

    @Override
    public void clearPin() {
        pinBuffer.setLength(0);
        updateDotIndicators();
    }


    @Override
    public void setNextActivity(Class<?> cls) {
        // Stores the target screen as a nested Intent under "intent_key" on the host activity's
        // intent, then starts the fingerprint checks.
        getActivity().getIntent().putExtra("intent_key",new Intent(getContext(),cls));
        runFingerPrintCheckChain();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before anything below and before onCreateView, which uses
        // biometricHelper.
        getComponent().injectLockerV3(this);

        // A one-element array lets the same local hold whichever strategy is chosen in either
        // branch.
        final FetchTokenPresenter.AuthStrategy[] strategy = new FetchTokenPresenter.AuthStrategy[1];
        strategy[0] = null;

        // A stored login means auth-code flow with the presenter's login and token. Otherwise the
        // flow uses the app token of the resolved account.
        if (!TextUtils.isEmpty(getPresenter().getLogin())) {
            strategy[0] = new FetchTokenPresenter.AuthCodeStrategy(getPresenter().getLogin(), getPresenter().getAuthToken());
            getPresenter().setAuthStrategy(strategy[0]);
        } else {
            final AccountComponent accountComponent = ((AuthenticatedApplication) getActivity().getApplication()).getAccountScopeHolder();

            // An account is looked up only when the scope holder exists and has none. An "account"
            // extra on the intent takes precedence over the account loader.
            if (accountComponent != null && accountComponent.authCredentialsHolder().getAccount() == null) {
                if (getActivity().getIntent().getParcelableExtra("account") == null) {
                    AccountLoaderHolder.getAccountLoader().observeAccountsImmediate().subscribe(
                            new Action1<android.accounts.Account>() {
                                @Override
                                public void call(android.accounts.Account account) {
                                    accountComponent.authCredentialsHolder().setAccount(account);

                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // If accounts cannot be loaded, the app logs out and restarts
                                    // with no account.
                                    Utils.logoutAndRestart(getActivity(), null);
                                    Utils.logThrowable(throwable);
                                }
                            }
                    );
                } else {
                    Account account = (Account) getActivity().getIntent().getParcelableExtra("account");
                    accountComponent.authCredentialsHolder().setAccount(account);
                    AccountLoaderHolder.getAccountLoader().storeAccount(account);
                }
            }

            // Reads the holder again, so it sees an account set by either branch above. If none
            // was set, the user is logged out.
            final Account account = ((AuthenticatedApplication) getActivity().getApplication()).getAccountScopeHolder().authCredentialsHolder().getAccount();
            if (account != null) {
                this.getPresenter().saveAccount(account);
                // The app token is read from the account's data under "token_app_v2" and drives
                // AppTokenStrategy.
                final String token_app_v2 = AccountLoaderHolder.getAccountLoader().getAccountData(account, "token_app_v2");

                strategy[0] = new FetchTokenPresenter.AppTokenStrategy(this.getContext(), token_app_v2, true, account);
                this.getPresenter().setAuthStrategy(strategy[0]);
            } else {
                Utils.logoutAndRestart(getActivity(), null);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is chosen by the injected helper, so onCreate's injection must already have
        // run.
        View view = inflater.inflate(biometricHelper.getNewPinLayout(), container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();


        keyboardView = view.findViewById(R.id.keyboard);

        keyboardRootView = view.findViewById(R.id.keyboardRoot);
        keyboardRootView.clearAnimation();

        setupKeyboard(view);


        String action = getActivity().getIntent().getAction();

        // Title priority: a CDCVM launch first, then outdated card data, then the normal lock
        // title.
        if (!TextUtils.isEmpty(action) && action.equals("ru.mw.action.CDCVM")) {
            ((TextView) view.findViewById(R.id.title)).setText(R.string.hceCDCVMTitle);
        } else if (isHceOutdated()) {
            ((TextView) view.findViewById(R.id.title)).setText(R.string.enterPinAndRetry);
        } else {
            ((TextView) view.findViewById(R.id.title)).setText(R.string.newPinLockTitle);
        }

        setupBiometricPrompt(view);
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // The slide-in runs only on first creation, not when the view is rebuilt from saved state.
        if (savedInstanceState == null) {
            // Arguments are fromX, toX, fromY, toY. In landscape without the isLarge marker the
            // keyboard slides 1000 px in from the right. Otherwise it rises 1000 px from below.
            TranslateAnimation animation = new TranslateAnimation(
                    getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
                            view.findViewById(R.id.isLarge) == null ? 1000.0f : 0.00f,
                    0.00f,
                    getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT &&
                            view.findViewById(R.id.isLarge) == null ? 0.00f : 1000.00f,
                    0.00f);

            animation.setInterpolator((float x_) -> bounceInterpolate(x_));

            animation.reset();
            animation.setDuration(500);
            keyboardRootView.setAnimation(animation);
        }


        view.findViewById(R.id.dots).setVisibility(View.VISIBLE);

        // These must be set before any updateDotIndicators or resetDots call, because both
        // dereference every slot.
        dots[0] = (DotView) view.findViewById(R.id.dot1);
        dots[1] = (DotView) view.findViewById(R.id.dot2);
        dots[2] = (DotView) view.findViewById(R.id.dot3);
        dots[3] = (DotView) view.findViewById(R.id.dot4);

        return view;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // The id is the key's tag. Delete on an empty buffer does nothing and doesn't vibrate.
        // Digits are ignored once four are entered. With "123", tapping 5 gives "1235" and starts
        // verification.
        if (id == DELETE_KEY_ID) {
            if (pinBuffer.length() > 0) {
                pinBuffer.setLength(pinBuffer.length() - 1);
                updateDotIndicators();
                VibrationUtils.vibrate(25);
            }
        } else if (id == FINGERPRINT_KEY_ID) {
            openFingerPrintAuthenticationDialog();
        } else if (id < 10 && pinBuffer.length() < 4) {
            pinBuffer.append(String.valueOf(id));
            updateDotIndicators();

            VibrationUtils.vibrate(25);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the presenter follows the current intent's "loadWidgetToken"
        // extra.
        getPresenter().useWidgetFlow = requireActivity().getIntent().hasExtra("loadWidgetToken");
    }

    @Override
    public void onSuccess() {
        proceedAfterAuth();

        // Auth state is reset only after proceedAfterAuth has used the token for analytics and
        // intent handling.
        getPresenter().resetAuth();
    }


    @Override
    public void onFingerprintError() {
        Utils.logClassMessage(getClass(), "FINGERPRINT HAS INVALIDATED");

        // Unlike onFingerPrintAuthFailed, this fully disables the key. Deleting the keys means
        // fingerprint unlock needs new key setup.
        fingerprintButton.findViewById(R.id.image).setVisibility(View.INVISIBLE);
        fingerprintButton.setEnabled(false);
        fingerprintButton.setOnTouchListener(null);

        dismissFingerPrintAuthDialog();

        FingerPrintUtils.deleteKeys();
    }

    /**
     * Index of the dot the progress loop is fading. resetDots puts it back to 0.
     */
    private int currentDotIndex = 0;

    /**
     * Each step fades the current dot out in 150 ms and, unless cancelled, fades it back over 300
     * ms. It then moves on and wraps 3 → 0, looping until resetDots cancels it.
     */
    public ViewPropertyAnimatorCompat animateNextDot() {
        return ViewCompat.animate(dots[currentDotIndex]).
                alpha(0.0f).setDuration(150).setInterpolator(new LinearInterpolator()).
                setListener(new ViewPropertyAnimatorListener() {

                    // Each step has its own listener, so a cancel only stops the chain from the
                    // step it hit.
                    private boolean cancelled = false;

                    @Override
                    public void onAnimationCancel(View view) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {

                        if (!cancelled) {
                            // The fade-back clears the listener so that ending it doesn't start
                            // another step.
                            ViewCompat.animate(dots[currentDotIndex]).
                                    alpha(1.0f).setInterpolator(new LinearInterpolator()).
                                    setDuration(300).setListener(null);

                            currentDotIndex++;

                            if (currentDotIndex >= dots.length) {
                                currentDotIndex = 0;
                            }
                            animateNextDot();
                        }
                    }

                    @Override
                    public void onAnimationStart(View view) {

                    }
                });
    }

    protected void showRestorePinConfirmation() {
        ConfirmationFragment.newTwoButtonInstance(1, getString(R.string.restorePin), getString(R.string.retreiveBtn), getString(R.string.btCancel), new ConfirmationFragment.ConfirmationListener() {
            @Override
            public void onConfirmationConfirm(int callId, ConfirmationFragment confirmationFragment) {
                // Confirming asks the presenter for a token. A received token comes back through
                // onTokenReceived.
                getPresenter().loadToken();
            }

            @Override
            public void onConfirmationCancel(int callId, ConfirmationFragment confirmationFragment) {

            }
        }).show(getFragmentManager());

        // The click is tracked whenever the dialog opens, whichever button is then pressed.
        AnalyticsDispatcher.getInstance().trackClick(getActivity(), getPresenter().getAuthToken());
    }


    @Override
    public void onTokenReceived(String token) {

        // All dots are filled because the token replaces a typed PIN.
        for (DotView view : dots) {
            view.setIsCircle(true);
        }

        // The token goes through the same authorization call as a typed PIN.
        getPresenter().startAuthorization(token, getActivity());
    }

    @Override
    public boolean isCdcvmAction() {
        return "ru.mw.action.CDCVM".equals(getActivity().getIntent().getAction());
    }


    @Override
    public void runFingerPrintCheckChain() {
        FingerPrintCheckChain checkChain = new FingerPrintCheckChain(
                featureToggleManager.getFeature(EmergencyRepository.class)
        );
        checkChain.check(getActivity().getApplication(), true, this);
    }

    @Override
    public void launchService(Class<?> cls) {
        getActivity().startService(new Intent(getContext(), cls));
    }

    @Override
    public void updateBalanceWidget() {
        BalanceWidgetProvider.Companion.sendWidgetUpdate(this.requireContext());
    }


    private Void onRestorePinClicked() {
        showRestorePinConfirmation();
        return null;
    }

    private Void onExitClicked() {
        showExitConfirmation();
        return null;
    }

    /**
     * Ease-out curve f(x) = 1 − (x − 1)^4: f(0) = 0, f(0.5) = 0.9375, f(1) = 1. The keyboard
     * covers most of its distance early.
     */
    private static float bounceInterpolate(float x) {
        // ease-out curve for the keyboard slide-in animation
        x -= 1.0f;
        return -(x * x * x * x) + 1.0f;
    }

    private Intent createMainIntent() {
        // NEW_TASK with CLEAR_TASK starts Main as the only activity of a fresh task.
        return new Intent(getContext(), Main.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void showConfirmation(int actionCode, String dialogMessage, ConfirmationFragment.ConfirmationListener confirmationListener) {
        ConfirmationFragment.newOneButtonInstance(actionCode, dialogMessage, confirmationListener).show(getFragmentManager());
    }

    @Override
    public void requestFingerPrintAuthentication() {
        openFingerPrintAuthenticationDialog();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        ErrorDialog.forMessage(errorMessage).show(getFragmentManager());
    }

    @Override
    public void playSuccessAnimation() {
        animateDotsToCenter();
    }

    @Override
    public void finish() {
        // Every exit path ends the host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isHceOutdated() {
        // Missing extra means false.
        return getActivity().getIntent().getBooleanExtra("is_hce_outdated", false);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void hideProgress() {
        ProgressFragment.dismissProgress(getChildFragmentManager());
    }

    @Override
    public void updateFingerPrintState() {
        // Asks the presenter to recheck fingerprint availability. It may call
        // showFingerPrintButton again.
        getPresenter().initFingerPrint(getActivity(), this);
    }
}
