/*
 * Drives the code-entry step of email confirmation, with EmailAuthPresenter doing the work and
 * this activity acting as its EmailAuthView. The user types a code into a hidden field that
 * CodeInputController mirrors into five step labels. An empty code shows an error. Otherwise the
 * presenter submits it, either from the menu's next button or whenever the controller's validation
 * stream emits while the activity is resumed. A deep-link Intent can prefill the code through its
 * "code" query parameter. Results go to AuthenticationNavigator, errors are sorted into inline
 * messages, support screens, restarts or dialogs, and back asks for confirmation before the app
 * restarts with the current account.
 */
package ru.mw.authentication;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.core.view.MenuItemCompat;

import jalremex.PresenterActivity;

import views.EmailAuthView;

import accounts2.AccountLoaderHolder;

import ru.mw.Main;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.authentication.di.components.EmailStepComponent;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.objects.AuthStep2;
import ru.mw.authentication.presenters.EmailAuthPresenter;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.fragments.ErrorDialog;
import ru.mw.qiwiwallet.networking.network.InterceptedException;
import ru.mw.support.SupportCallActivity;
import ru.mw.utils.ColorUtils;
import ru.mw.utils.Utils;

import rx.Observer;
import rx.Subscription;

/**
 * Fields are bound in onCreate. The subscription is replaced on each onResume and released in
 * onDestroy.
 */
public class EmailStepActivity extends PresenterActivity<EmailStepComponent, EmailAuthPresenter> implements EmailAuthView, ConfirmationFragment.ConfirmationListener {


    /**
     * These five labels are handed to CodeInputController; this class never writes to them itself.
     */
    TextView stepLabel1;
    TextView stepLabel2;
    TextView stepLabel3;
    TextView stepLabel4;
    TextView stepLabel5;
    /**
     * Holds the typed code. It is read by validateCode and getEnteredCode, cleared by clearCode
     * and prefilled by handleIntent.
     */
    EditText hiddenCode;
    TextView resendView;
    TextView emailInfoView;
    TextView errorView;
    TextView helpView;
    ProgressDialog progressDialog;
    /**
     * Built in onCreate from errorView, hiddenCode and the five labels, so it exists before any
     * onResume call.
     */
    CodeInputController codeHelper;
    Subscription validationSubscription;

    /**
     * Returns null when the application has no account scope or its credentials hold no account;
     * otherwise it returns that account.
     */
    private Account getCurrentAccount() {
        ru.mw.authentication.di.components.AccountComponent accountComponent = ((AuthenticatedApplication) getApplication()).getAccountScopeHolder();
        if (accountComponent != null && accountComponent.authCredentialsHolder().getAccount() != null)
            return accountComponent.authCredentialsHolder().getAccount();
        return null;
    }

    /**
     * Shared by the menu button and the validation stream, so both paths get the same empty-code
     * check.
     */
    private void submitCode() {
        if (validateCode()) {
            getPresenter().submitConfirmation();
        }
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    public static Intent createIntent(Context context) {
        // CLEAR_TOP removes activities above an existing instance in the task. FORWARD_RESULT
        // passes this activity's result on to whoever started the caller.
        Intent intent = new Intent(context, EmailStepActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        return intent;
    }

    /**
     * Only checks for emptiness, so any non-empty text passes; length and format are left to
     * CodeInputController and the presenter.
     */
    private boolean validateCode() {
        boolean valid = true;
        String code = hiddenCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showError(getString(R.string.enter_code));
            valid = false;
        }
        return valid;
    }

    @Override

    public void showConfirmation(int requestCode, String message, ConfirmationFragment.ConfirmationListener listener) {
        ConfirmationFragment.newOneButtonInstance(requestCode, message, listener).show(getSupportFragmentManager());

    }


    @Override

    public void showResendLink() {
        // The whole resend text becomes one link, so both spans cover index 0 to its length.
        SpannableString sb = new SpannableString(getString(R.string.authResendCode));
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The accent colour below marks the link instead of an underline.
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
                // Tracks the tap with the presenter's current email before asking the presenter to
                // resend.
                AnalyticsDispatcher.getInstance().trackSelect(EmailStepActivity.this, getPresenter().getEmail());
                getPresenter().resendCode();
            }
        };
        int length = sb.length();
        sb.setSpan(clickSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(ColorUtils.getAccentColor(this));
        sb.setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(sb);
        resendView.setText(builder);
        // Without a LinkMovementMethod, TextView would not deliver taps to the ClickableSpan.
        resendView.setMovementMethod(new LinkMovementMethod());
        // A fully transparent highlight, so tapping the link shows no coloured background.
        resendView.setHighlightColor(0x00000000);
    }


    @Override
    public void showResendCountdown(String timeRemaining) {
        // timeRemaining is inserted into the localized template as given; this class does no time
        // formatting.
        String text = String.format(getString(R.string.authResendCodeIn), timeRemaining);
        resendView.setText(text);
    }

    @Override
    public void onSupportRequested(String phoneNumber) {
        Intent intent = SupportCallActivity.createIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The phone number extra is attached only when it is non-empty. The analytics event still
        // records whatever value was passed, even null.
        if (!TextUtils.isEmpty(phoneNumber))
            intent.putExtra("phonenumber", phoneNumber);
        AnalyticsDispatcher.getInstance().trackOpenW(EmailStepActivity.this, phoneNumber);
        startActivity(intent);
    }


    public void showError(String errorText) {
        // Sends the message both to the input controller and to errorView, which is made visible.
        // Nothing in this class hides it again.
        codeHelper.showError(errorText);
        errorView.setText(errorText);
        errorView.setVisibility(View.VISIBLE);
    }


    @Override
    public void openForgotPassword() {
        ForgotEmailStepActivity.start(EmailStepActivity.this);
        // Finishes so the forgot-password screen replaces this one rather than stacking on top of
        // it.
        finish();
    }

    @Override
    public void onAuthResult(AuthStep2 step) {
        AuthenticationNavigator.navigateFromActivity(step, this);
        // Only NEED_CREATE_PIN closes this screen; for any other step the navigator's target opens
        // above it and this screen stays underneath.
        if(step.equals(AuthStep2.NEED_CREATE_PIN)) finish();
    }

    @Override
    public void onLogout() {
        AccountLoader accountLoader = AccountLoaderHolder.getAccountLoader();
        // With no current account in the AccountLoader, this screen finishes and Main starts in a
        // fresh, cleared task instead of logging out.
        if (accountLoader.getCurrentAccount() != null)
            Utils.logoutAndRestart(this, accountLoader.getCurrentAccount());
        else {
            finish();
            startActivity(new Intent(this, Main.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }


    @Override
    public void onError(Throwable error) {
        // The order of checks matters. An extracted AuthError is handled first, then a raw
        // AuthError, then a network interception error, then known errors; anything else gets a
        // dialog.
        AuthError authError = AuthError.extractAuthError(error);
        if (authError != null) {
            // Code "1402" also opens the support call screen, and code "801" also restarts with
            // the current account. In every extracted case the message is then shown inline and
            // the error tracked.
            if (authError.getCode().equals("1402")) {
                startActivity(SupportCallActivity.createIntent());
            } else if (authError.getCode().equals("801")) {
                Utils.restartWithAccount(this, getCurrentAccount());
            }
            showError(authError.getMessage());
            AnalyticsDispatcher.getInstance().trackAuthError(this, authError, getPresenter().getEmail());
        } else if (error instanceof AuthError) {
            clearCode();
            showError(error.getMessage());
        } else if (error instanceof InterceptedException) {
            // An intercepted response with no body gets the generic network message instead of the
            // exception text.
            if (((InterceptedException) error).isBodyMissing()) {
                showError(getString(R.string.errorNetwork));
            } else {
                showError(error.getMessage());
            }
        } else if (ErrorDialog.isKnownQiwiError(error)) {
            showError(error.getMessage());
        } else {
            // Only errors that matched none of the branches above get a dialog; the others stay
            // inline.
            ErrorDialog.forThrowable(error).show(getSupportFragmentManager());
        }
    }


    @Override
    public void showEmailInfo(CharSequence text) {
        emailInfoView.setText(text);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        ErrorDialog.forMessage(errorMessage).show(getSupportFragmentManager());
    }

    @Override
    public void clearCode() {
        hiddenCode.getText().clear();
    }

    @Override
    public void showProgress() {
        // Assumes onCreate has already built the dialog. hideProgress below checks for null, but
        // this method does not.
        progressDialog.show();
    }

    /**
     * Called from onCreate and onNewIntent. With an email present it only prefills the code; with
     * an empty email it leaves for Main.
     */
    public void handleIntent(Intent intent) {
        if (!getPresenter().isEmailEmpty()) {

            if (intent.getData() != null) {
                // For an Intent whose data is a URI ending in ?code=12345, "12345" goes into the
                // hidden field. An empty or missing parameter leaves the field untouched.
                String code = intent.getData().getQueryParameter("code");
                if (!TextUtils.isEmpty(code)) {
                    hiddenCode.setText(code);
                }
            }
        } else {
            finish();
            // CLEAR_TOP brings an existing Main to the front and removes what is above it; this
            // activity has already called finish().
            startActivity(new Intent(this, Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public String getEnteredCode() {
        return hiddenCode.getText().toString();
    }


    @Override
    protected EmailStepComponent createComponent() {
        return ((AuthenticatedApplication) getApplication()).getUserComponent().emailStepComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base PresenterActivity is created first, and only then is its component used for
        // injection.
        super.onCreate(savedInstanceState);
        getComponent().injectEmailStep(this);
        // Applied before setContentView so that the layout inflates with the white theme.
        setTheme(getThemeRes());
        setContentView(R.layout.auth_email_layout);
        stepLabel1 = (TextView) findViewById(R.id.t1);
        stepLabel2 = (TextView) findViewById(R.id.t2);
        stepLabel3 = (TextView) findViewById(R.id.t3);
        stepLabel4 = (TextView) findViewById(R.id.t4);
        stepLabel5 = (TextView) findViewById(R.id.t5);
        hiddenCode = (EditText) findViewById(R.id.hidden_code);
        resendView = (TextView) findViewById(R.id.resend);
        emailInfoView = (TextView) findViewById(R.id.emailInfo);
        errorView = (TextView) findViewById(R.id.error);
        helpView = (TextView) findViewById(R.id.help);
        // The help tap is tracked with the current email before the presenter handles it.
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsDispatcher.getInstance().trackOver(EmailStepActivity.this, getPresenter().getEmail());
                getPresenter().onHelpClicked();
            }
        });

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.loading));
        // All views must be bound before this line, because the controller receives them in its
        // constructor.
        this.codeHelper = new CodeInputController(this.errorView, this.hiddenCode,
                this.stepLabel1, this.stepLabel2, this.stepLabel3, this.stepLabel4,
                this.stepLabel5);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Fills an empty presenter email from the formatted name of the current account. This step
        // comes before handleIntent, so a saved account avoids the redirect to Main.
        if(getPresenter().isEmailEmpty() && getCurrentAccount() != null) {
            String account = PhoneNumberUtils2.getInstance(this).format(getCurrentAccount().name);
            getPresenter().setEmail(account);
        }

        handleIntent(getIntent());

        AnalyticsDispatcher.getInstance().trackPress(this, getPresenter().getEmail());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        new MenuInflater(this).inflate(R.menu.auth_menu_black, menu);
        MenuItem nextView = menu.findItem(R.id.next_step);
        // Forces the next-step item onto the action bar instead of the overflow menu.
        MenuItemCompat.setShowAsAction(nextView, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later Intents delivered to this instance, such as a second deep link, get the same code
        // prefill logic.
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.next_step:
                submitCode();
                return true;
            case android.R.id.home:
                // The home button goes through the confirmation dialog in onBackPressed.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @StyleRes
    private int getThemeRes() {
        return R.style.QiwiWhiteTheme;
    }

    @Override
    public void onBackPressed() {
        // Reuses the PIN-cancel title text for this screen; request code 0 is handled in
        // onConfirmationConfirm.
        ConfirmationFragment.newTwoButtonInstance(0,
                getString(R.string.createPinCancelTitle), getString(R.string.btYes),
                getString(R.string.btNo), this).show(getSupportFragmentManager());
    }

    @Override
    public void onConfirmationConfirm(int requestCode, ConfirmationFragment fragment) {
        switch (requestCode) {
            case 0:
                // Reads the account from the application's account scope holder and calls it
                // without a null check, unlike getCurrentAccount.
                Utils.restartWithAccount(fragment.getActivity(), ((AuthenticatedApplication) getApplication())
                        .getAccountScopeHolder().authCredentialsHolder().getAccount());
                finish();
                break;
        }
    }

    @Override
    public void onConfirmationCancel(int requestCode, ConfirmationFragment fragment) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The title is set on each resume, after the theme and layout were applied in onCreate.
        setTitle(getString(R.string.postCode));
        getPresenter().onResumed();
        // Order: the controller first checks the text already present, such as a prefilled
        // deep-link code, then attaches to this activity, and only then is validation subscribed.
        this.codeHelper.checkCurrentText();
        this.codeHelper.attach(this);
        // Drops any earlier subscription so that repeated resumes never leave two observers each
        // calling submitCode.
        if (validationSubscription != null)
            validationSubscription.unsubscribe();
        validationSubscription = codeHelper.observeValidation().subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                // The emitted Integer is not used; each emission simply runs submitCode with its
                // empty check.
                submitCode();
            }
        });

        getPresenter().showEmailInfo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared to null so that a later reference sees no stale subscription.
        if (validationSubscription != null) {
            validationSubscription.unsubscribe();
            validationSubscription = null;
        }
    }

}
