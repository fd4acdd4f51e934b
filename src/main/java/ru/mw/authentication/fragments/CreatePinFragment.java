/*
 * Lets the user create a four-digit PIN, showing progress as four dots while the presenter decides
 * what each entry means. Digits typed into a hidden EditText reach the presenter through
 * pinWatcher, and the presenter answers through the view methods here: updateDots, onRetry,
 * onPinCreated, finish and others, which animate the dots, title and info text. onCreate picks a
 * token-fetch strategy from the account state or the login before any view exists. After the PIN
 * is set, finish runs a fingerprint check chain, and onCancel and onComplete both lead to
 * onSuccess. onSuccess animates the dots and then calls subscribeToIntents on the presenter, and
 * openNextScreen later leaves this screen.
 */
package ru.mw.authentication.fragments;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import app.di2.Bindable;
import app.ui.keyboard.KeyboardViewUtils;
import accounts2.AccountLoaderHolder;

import com.valrilix.featuretoggle.FeatureManager;

import jalremex.PresenterControllerFragment;

import pin.CreatePinView;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.analytics.AuthAnalytics;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.components.AccountComponent;
import ru.mw.authentication.di.components.CreatePinComponent;
import ru.mw.authentication.emergency.EmergencyRepository;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.presenters.CreatePinPresenter;
import ru.mw.authentication.presenters.FetchTokenPresenter;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.fingerprint.FingerPrintCheckChain;
import ru.mw.fingerprint.FingerPrintDialogFragment;
import ru.mw.fingerprint.FingerPrintDialogState;
import ru.mw.fingerprint.FingerPrintUtils;
import ru.mw.fragments.ErrorDialog;
import ru.mw.utils.Utils;
import ru.mw.utils.VibrationUtils;

import pindialog.PinDialogLauncher;

public class CreatePinFragment extends PresenterControllerFragment<CreatePinComponent, CreatePinPresenter>
        implements CreatePinView,
        FetchTokenPresenter.TokenCallback,
        FingerPrintDialogFragment.StateListener {

    public static final String VERSION_PREFIX = "v2.";
    /**
     * Argument key written by newInstance and read by onPinCreated, which defaults to false when
     * the key is absent.
     */
    public static final String NEW_USER_KEY = "newUser";

    /**
     * One dot per PIN digit, filled in onCreateView by fixed index; every loop below uses the
     * array length, so the dot count is set only here.
     */
    private ImageView[] dotViews = new ImageView[4];
    private EditText pinInput;
    private View dotsContainer;
    private TextView infoView;
    /**
     * Index of the dot pulseDot is animating; it wraps from 3 back to 0 and is set to 0 again by
     * resetDots.
     */
    private int currentDotIndex = 0;
    private TextView titleView;
    private
    @ColorInt
    int primaryColor;
    /**
     * Filled when the component injects this fragment in onCreate; finish reads the emergency
     * feature from it.
     */
    @Bindable
    FeatureManager featureToggles;

    /**
     * Last known PIN text, kept on the retained fragment so onCreateView can redraw the dots for
     * it when the view is rebuilt.
     */
    private String pin = "";

    private final TextWatcher pinWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence characters, int start, int before, int count) {
            // before is the number of characters replaced. A change that replaces
            // exactly four, such as hideDots clearing a full four-digit entry, is not passed to
            // the presenter, so clearing the field does not count as new input.
            if (before != 4) {
                getPresenter().onPinChanged(getPin(), getActivity(), getActivity().getIntent().getBooleanExtra("isNewUser", false),CreatePinFragment.this);
            }
            // The field is updated after the presenter call and also for the skipped
            // four-character replacements, so it always matches the EditText.
            pin = characters.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Retained instance, so the component, presenter and pin field survive configuration changes;
     * the arguments bundle is created only if none is set yet.
     */
    public static CreatePinFragment newInstance(boolean isNewUser) {
        CreatePinFragment fragment = new CreatePinFragment();
        fragment.setRetainInstance(true);
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }

        args.putBoolean(NEW_USER_KEY, isNewUser);
        return fragment;
    }

    /**
     * Cancels any pulse, then slides each dot down by the container height while fading it,
     * staggered 50 ms apart: dot 3 starts at 150 ms and ends at 450 ms, last of the four.
     */
    private void hideDots() {
        resetDots();
        for (int i = 0; i < dotViews.length; i++) {
            ImageView view = dotViews[i];
            final int lastDotIndex = dotViews.length - 1;
            ViewCompat.animate(view)
                    .translationY(dotsContainer.getHeight())
                    .alpha(0f)
                    .setInterpolator(new AccelerateInterpolator())
                    .setStartDelay(i * 50)
                    .setDuration(300)
                    .setListener(new ViewPropertyAnimatorListener() {
                        @Override
                        public void onAnimationCancel(View view) {

                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            setDotFilled((ImageView) view, false);
                            // Only the last dot's end clears the field, and because of the stagger
                            // it ends last, so the text goes once all dots are hidden. A
                            // four-digit entry cleared here is skipped by the watcher; a shorter
                            // one reaches the presenter as an empty PIN.
                            if (view == dotViews[lastDotIndex]) {
                                pinInput.setText("");
                            }
                            // The return animation sets a null listener so that its own end does
                            // not run this handler again; it uses the default duration.
                            ViewCompat.animate(view)
                                    .translationY(0f)
                                    .alpha(1f)
                                    .setListener(null)
                                    .setStartDelay(0)
                                    .setInterpolator(new DecelerateInterpolator());
                        }

                        @Override
                        public void onAnimationStart(View view) {

                        }
                    });
        }
    }

    /**
     * The old tint is cleared before the drawable is swapped, then primaryColor is applied with
     * SRC_IN so only the drawable's opaque shape takes the color.
     */
    private void setDotFilled(ImageView dot, boolean filled) {
        dot.clearColorFilter();
        dot.setImageResource(filled ? R.drawable.dig_full_change : R.drawable.dig_empty_change);
        dot.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Removing the listener before cancel keeps pulseDot's end callback from chaining the next
     * pulse, and alpha is set back to 1 because a cancelled fade stops part way.
     */
    private void resetDots() {
        for (ImageView dot : dotViews) {
            ViewCompat.animate(dot).setListener(null).cancel();
            ViewCompat.setAlpha(dot, 1f);
        }
        currentDotIndex = 0;
    }

    // Animates the dots one after another in a loop until the animation is interrupted
    private ViewPropertyAnimatorCompat pulseDot() {
        // Each call builds a new listener with its own cancelled flag, so a cancel affects only
        // the pulse it belongs to.
        return ViewCompat.animate(dotViews[currentDotIndex])
                .alpha(0f)
                .setDuration(150)
                .setInterpolator(new LinearInterpolator())
                .setListener(new ViewPropertyAnimatorListener() {
                    private boolean cancelled = false;

                    @Override
                    public void onAnimationCancel(View view) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // A cancelled fade ends without restarting, which stops the loop;
                        // otherwise the dot fades back in over 300 ms while the next dot starts
                        // fading, for example 3 wraps to 0 and the loop goes on.
                        if (!cancelled) {
                            // The fade-in replaces this listener with null on the same view, so
                            // its end does not start another pulse.
                            ViewCompat.animate(dotViews[currentDotIndex])
                                    .alpha(1f)
                                    .setInterpolator(new LinearInterpolator())
                                    .setDuration(300)
                                    .setListener(null);
                            currentDotIndex++;
                            if (currentDotIndex >= dotViews.length) {
                                currentDotIndex = 0;
                            }
                            pulseDot();
                        }
                    }

                    @Override
                    public void onAnimationStart(View view) {

                    }
                });
    }

    @Override
    public void animateNextDot() {
        // Starts the pulse loop at whatever currentDotIndex holds, which is 0 after resetDots.
        pulseDot();
    }

    @Override
    public void showPinDialog() {
        PinDialogLauncher.show(getChildFragmentManager());
    }

    @Override
    public void showFingerPrintDialog() {
        FingerPrintDialogFragment.newInstance()
                .show(getChildFragmentManager(), "FTAG_FINGERPINT_DIALOG");
    }

    private String getPin() {
        return pinInput.getText().toString();
    }

    /**
     * Returns whatever onBack on the presenter returns, so the presenter also runs its own back
     * handling when this is asked.
     */
    public boolean isPinReady() {
        return getPresenter().onBack();
    }

    @Override
    public void requestFingerPrintAuthentication() {
        getPresenter().checkFingerprint(getActivity(), this);
    }

    @Override
    public void onStateChanged(FingerPrintDialogState state) {
        // A detached fragment skips the orientation reset and the state save, but the fingerprint
        // check is still requested.
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            FingerPrintUtils.saveDialogState(state, getActivity());
        }
        requestFingerPrintAuthentication();
    }

    @Override
    public void onPinValueSet(String pin) {
        // Hides the dots first, then stores the value; shakeDots calls this with an empty string
        // to restart entry.
        hideDots();
        this.pin = pin;
    }

    @Override
    public void finish() {
        // The chain gets the emergency feature from the feature manager and this fragment as its
        // callback.
        FingerPrintCheckChain chain =
                new FingerPrintCheckChain(featureToggles.getFeature(EmergencyRepository.class));
        chain.check(getActivity().getApplication(), true, this);
    }

    @Override
    public void onPinCreated() {
        hideInfo();
        // Tracks the event with the presenter's auth token and the new-user flag from the
        // arguments.
        AnalyticsDispatcher.getInstance().trackFlagK(getActivity(), getPresenter().getAuthToken(),
                getArguments().getBoolean(NEW_USER_KEY, false));
    }

    @Override
    public void onRetry() {
        // Shows the mismatch message; the shake that follows clears the entry when it ends.
        showError(getString(R.string.lockerErrorCodesNotEqual));
        shakeDots();
    }

    @Override
    public void onRetryDummy() {
    }

    @Override
    public void showError(String error) {
        infoView.setVisibility(View.VISIBLE);
        infoView.setTextColor(getResources().getColor(R.color.red_500));
        infoView.setText(error);
    }

    @Override
    public void hideInfo() {
        infoView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void updateDots(String pin) {
        for (int i = 0; i < dotViews.length; i++) {
            // A dot is filled when the PIN is longer than its index: "12" fills dots 0 and 1 and
            // leaves 2 and 3 empty, and a PIN longer than four fills all four.
            setDotFilled(dotViews[i], pin.length() > i);
        }
    }

    @Override
    public void showPinInfo() {
        infoView.setVisibility(View.VISIBLE);
        infoView.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_550));
        infoView.setText(R.string.pinInfoText);
    }

    @Override
    public void shakeDots() {
        Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.jitter);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Vibrates for as long as the shake animation lasts.
                CreatePinFragment.this.onAnimationDelay(animation.getDuration());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dots and the stored pin are reset only after the shake ends, and the
                // presenter's PIN is cleared as well, so the next digit starts a fresh entry.
                CreatePinFragment.this.onPinValueSet("");
                getPresenter().clearPin();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dotsContainer.startAnimation(shakeAnimation);
    }

    @Override
    public void handleError(Throwable throwable) {
        // Errors carrying an AuthError are tracked and shown inline, known errors show their own
        // message inline, and anything else opens an error dialog.
        AuthError error = AuthError.extractAuthError(throwable);
        if (error != null) {
            final AnalyticsDispatcher dispatcher = AnalyticsDispatcher.getInstance();
            dispatcher.trackAuthError(getActivity(), error, getPresenter().getAuthToken());
            showError(error.getMessage());
        } else {
            if (ErrorDialog.isKnownQiwiError(throwable)) {
                showError(throwable.getMessage());
            } else {
                ErrorDialog.forThrowable(throwable).show(getFragmentManager());
            }
        }
    }

    @Override
    protected CreatePinComponent onCreateNonConfigurationComponent() {
        final AuthenticatedApplication application =
                (AuthenticatedApplication) getActivity().getApplication();
        // The pin component comes from the application's user component, so getActivity must be
        // attached here.
        return application.getUserComponent().createPinComponent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because it fills featureToggles and the code below uses the
        // presenter.
        getComponent().injectCreatePinFragment(this);

        final AuthenticatedApplication application =
                (AuthenticatedApplication) getActivity().getApplication();
        final AccountComponent accountComponent = application.getAccountScopeHolder();
        FetchTokenPresenter.AuthStrategy strategy;
        // With a stored account, the token is fetched by AppTokenStrategy from that account's
        // stored "token_app_v2" data, the account is saved on the presenter, and visibility is
        // tracked as false.
        if (accountComponent != null && accountComponent.authCredentialsHolder().getAccount() != null) {
            strategy = new FetchTokenPresenter.AppTokenStrategy(getContext(),
                    AccountLoaderHolder.getAccountLoader().getAccountData(accountComponent.authCredentialsHolder().getAccount(), "token_app_v2"),
                    false, accountComponent.authCredentialsHolder().getAccount());
            getPresenter().saveAccount(accountComponent.authCredentialsHolder().getAccount());
            AnalyticsDispatcher.getInstance().trackVisibility(getActivity(), getPresenter().getAuthToken(), false);
        } else if (!TextUtils.isEmpty(getPresenter().getLogin())){
            strategy = new FetchTokenPresenter.AuthCodeStrategy(getPresenter().getLogin(), getPresenter().getAuthToken());
            AnalyticsDispatcher.getInstance().trackVisibility(getActivity(), getPresenter().getAuthToken(), true);
        } else {
            // With neither, no strategy is set, an error event is tracked and the app restarts
            // with the presenter's account.
            strategy = null;
            AnalyticsDispatcher.getInstance().trackSixWithFlag(
                    getActivity(), "",
                    "Create Pin for Unauthorized user",
                    "Application error state",
                    "No 'code' to create pin",
                    "", true);
            attachAccount(getPresenter().getAccount());
        }
        if (strategy != null) {
            getPresenter().setAuthStrategy(strategy);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final TypedValue typedValue = new TypedValue();
        // The attribute resolves to a color resource id, which is then turned into a color; this
        // must happen before updateDots below, which tints with primaryColor.
        getActivity().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        primaryColor = getActivity().getResources().getColor(typedValue.resourceId);

        View root = inflater.inflate(R.layout.pin_create_fragment, container, false);
        titleView = (TextView) root.findViewById(R.id.textView);
        pinInput = (EditText) root.findViewById(R.id.editText);
        pinInput.addTextChangedListener(pinWatcher);
        infoView = (TextView) root.findViewById(R.id.info);
        dotsContainer = root.findViewById(R.id.dots);
        dotViews[0] = (ImageView) root.findViewById(R.id.dot1);
        dotViews[1] = (ImageView) root.findViewById(R.id.dot2);
        dotViews[2] = (ImageView) root.findViewById(R.id.dot3);
        dotViews[3] = (ImageView) root.findViewById(R.id.dot4);
        // Redraws the dots for a PIN kept across view recreation.
        updateDots(pin);

        // Returning true consumes every keyboard action, so the IME action key does nothing on
        // this field.
        pinInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        // Any touch on the root asks for the soft keyboard on the PIN field and consumes the
        // touch.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(pinInput, InputMethodManager.SHOW_IMPLICIT);
                return true;
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested before the keyboard is shown so that input goes to the hidden PIN
        // field.
        pinInput.requestFocus();
        KeyboardViewUtils.showKeyboard(getContext(), pinInput);
    }

    @Override
    public void onFingerprintError() {

    }

    @Override
    public void showFingerPrintButton() {
    }

    @Override
    public void onCancel() {
        // No fingerprint on this device: the flow goes on without it.
        onSuccess();
    }

    /**
     * A completed fingerprint step takes the same path as a cancelled one.
     */
    @Override
    public void onComplete() {
        onSuccess();
    }

    @Override
    public int getTitle() {
        return R.string.newPinCreateTitle;
    }

    @Override
    public int getNewPinTitleResId() {
        return R.string.newPinCreateDoubleTitle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first-entry title is shown while the presenter reports no PIN set; otherwise the
        // confirm title is shown.
        setTitle(getPresenter().isPinNotSet() ? getTitle() : getNewPinTitleResId());
    }

    @Override
    public void setTitle(int titleResId) {
        // When a title is already shown, it slides down and fades out over 300 ms, and the new
        // text slides back in; an empty title is set at once without animation.
        if (!TextUtils.isEmpty(titleView.getText())) {
            ViewCompat.animate(titleView)
                    .translationY(titleView.getHeight())
                    .alpha(0f)
                    .setInterpolator(new AccelerateInterpolator())
                    .setDuration(300)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            titleView.setText(titleResId);
                            ViewCompat.animate(titleView)
                                    .translationY(0f)
                                    .alpha(1f)
                                    .setDuration(300)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .setListener(null);
                        }
                    });
        } else {
            titleView.setText(titleResId);
        }
    }

    @Override
    public void onTokenReceived(String token) {

    }

    @Override
    public void onSuccess() {
        // Without a view nothing can animate, so the presenter is told to go on right away.
        if(getView() != null) {
            resetDots();
            // All dots move to the midpoint of the first and last dot: with x at 100 and 400, each
            // slides to 250.
            float finalOffset = (dotViews[0].getX() + dotViews[dotViews.length - 1].getX()) / 2;
            for (ImageView dotView : dotViews) {
                ViewCompat.animate(dotView)
                        .x(finalOffset)
                        .setDuration(300)
                        .setInterpolator(new AccelerateDecelerateInterpolator());
            }
            // The listener is set only on dot 0, so subscribeToIntents runs once, when that dot's
            // move ends.
            ViewCompat.animate(dotViews[0]).setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationCancel(View v) {
                }

                @Override
                public void onAnimationEnd(View v) {
                    getPresenter().subscribeToIntents();
                }

                @Override
                public void onAnimationStart(View v) {

                }
            });
        } else {
            getPresenter().subscribeToIntents();
        }
    }

    @Override
    public void onFingerPrintAuthFailed(Exception e) {

    }

    @Override
    public void onMessage(String header, String message) {

    }

    @Override
    public void attachAccount(Account account) {
        // Restarts the activity with the given account.
        Utils.restartWithAccount(getActivity(), account);
    }

    @Override
    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void openNextScreen(Intent intent) {
        // Starts the next screen, then finishes this activity and resets auth state on the
        // presenter.
        startActivity(intent);
        getActivity().finish();
        getPresenter().resetAuth();
        Utils.enqueueWorkers();
        // Every AuthAnalytics event observed from here on gets the country code from
        // PhoneNumberUtils2 reported on it.
        AnalyticsHolder.getTracker().observeEvents(AuthAnalytics.class).subscribe(CreatePinFragment::attachPhoneNumber);
    }

    private static void attachPhoneNumber(AuthAnalytics analytics) {
        analytics.reportCountryCode(PhoneNumberUtils2.getCountryCode());
    }

    @Override
    public void resetPin() {
        resetDots();
    }

    @Override
    public void onAnimationDelay(long delay) {
        // Vibrates for the given time in milliseconds, which shakeDots takes from the shake
        // animation's duration.
        VibrationUtils.vibrate(delay);
    }
}
