/*
 * Handles the one-time code step of password recovery, with ForgotPasswordPresenter doing the work
 * and this activity acting as its ForgotPasswordView. A hidden field holds the code and
 * CodeInputController spreads it over five labels. The menu's next button, or any emission of the
 * controller's validation stream while the activity is resumed, checks that the code is non-empty
 * and asks the presenter to verify it. The hint below the input is rebuilt from the presenter's
 * login on each resume. Results go through AuthenticationNavigator and always finish this screen.
 * Errors appear in dialogs, and auth errors are tracked first.
 */
package ru.mw.authentication;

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

import views.ForgotPasswordView;

import ru.mw.Main;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.authentication.di.components.ForgotPasswordComponent;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.objects.AuthStep2;
import ru.mw.authentication.presenters.ForgotPasswordPresenter;
import ru.mw.fragments.ErrorDialog;
import ru.mw.utils.ColorUtils;
import ru.mw.utils.Utils;

import rx.Observer;
import rx.Subscription;

/**
 * The validation subscription is created in onResume and released in onPause, so codes are only
 * submitted while the screen is in the foreground.
 */
public class ForgotPasswordActivity extends PresenterActivity<ForgotPasswordComponent, ForgotPasswordPresenter> implements ForgotPasswordView {


    TextView stepLabel1;
    TextView stepLabel2;
    TextView stepLabel3;
    TextView stepLabel4;
    TextView stepLabel5;
    EditText hiddenCode;
    TextView resendView;
    TextView codeInfoView;
    TextView errorView;
    ProgressDialog progressDialog;
    CodeInputController codeHelper;
    private Subscription validationSubscription;


    /**
     * Picks the phone-call template for Russian numbers and the generic info template otherwise.
     * Both get the login with hyphens turned into non-breaking hyphens and whitespace turned into
     * no-break spaces, so "123 45-67" cannot wrap mid-number.
     */
    private void updateHint() {
        String codeInfo;
        if (Utils.isRussianPhone(getPresenter().getLogin()))
            codeInfo = getString(R.string.authPhoneCall, getPresenter().getLogin().replace('-', '\u2011').replaceAll("\\s", "\u00A0"));
        else
            codeInfo = getString(R.string.authPhoneInfo, getPresenter().getLogin().replace('-', '\u2011').replaceAll("\\s", "\u00A0"));

        codeInfoView.setText(codeInfo);
    }


    /**
     * Writes into the hidden field; no caller in this class uses it.
     */
    private void setCode(String code) {
        hiddenCode.setText(code);
    }

    /**
     * Sends the message only to the input controller; this method never touches errorView.
     */
    private void showError(String error) {
        codeHelper.showError(error);
    }

    private void submitCode() {
        if (validateCode()) {
            getPresenter().verifyCode();
        }
    }

    public static void start(Context context) {
        // FORWARD_RESULT hands this activity's result to the activity that started the caller.
        context.startActivity(new Intent(context, ForgotPasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
    }



    /**
     * Only rejects empty input, with the no-code error; anything else goes to the presenter.
     */
    private boolean validateCode() {
        boolean valid = true;
        String code = hiddenCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showError(getString(R.string.authNoAuthCodeError));
            valid = false;
        }
        return valid;
    }


    @Override

    public void showResendLink() {
        // Both spans run from 0 to the text length, so the whole resend string is one
        // accent-coloured link without underline.
        SpannableString sb = new SpannableString(getString(R.string.authResendCode));
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Unlike the email step, this tap is not tracked before resending.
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
        // Needed for the ClickableSpan to receive taps; the transparent highlight below hides the
        // tap background.
        resendView.setMovementMethod(new LinkMovementMethod());
        resendView.setHighlightColor(0x00000000);
    }


    @Override
    public void showResendCountdown(String timeRemaining) {
        String text = String.format(getString(R.string.authResendCodeIn), timeRemaining);
        resendView.setText(text);
    }

    @Override
    public void onAuthResult(AuthStep2 step) {
        AuthenticationNavigator.navigateFromActivity(step, this);
        // Finishes after any step, not only PIN creation, so this screen never stays under the
        // next one.
        finish();
    }
    @Override
    public void openMain() {
        finish();
        // NEW_TASK together with CLEAR_TASK starts Main as the only activity in a fresh task.
        startActivity(new Intent(this, Main.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onLogout() {
        // Logs out the presenter's credential account, then starts Main in a cleared task with the
        // "authAccount" extra copied from this screen's Intent. The copy is null when the extra is
        // absent.
        Utils.logoutAndRestart(this, getPresenter().getCredentials().getAccount());
        startActivity(new Intent(this, Main.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("authAccount", getIntent().getStringExtra("authAccount")));
    }

    @Override
    public void onError(Throwable error) {
        AuthError authError = AuthError.extractAuthError(error);
        // An extracted AuthError is tracked with the login and then shown as the dialog instead of
        // the original wrapper. Other errors get a dialog directly.
        if (authError != null) {
            AnalyticsDispatcher.getInstance().trackAuthError(this, authError, getPresenter().getLogin());
            ErrorDialog.forThrowable(authError).show(getSupportFragmentManager());
        } else {
            ErrorDialog.forThrowable(error).show(getSupportFragmentManager());
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected ForgotPasswordComponent createComponent() {
        return ((AuthenticatedApplication) getApplication()).getUserComponent().forgotPasswordComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection uses the component from createComponent and must run after super.onCreate,
        // where the base class sets that component up.
        getComponent().injectForgotPassword(this);
        setTheme(getThemeRes());
        setContentView(R.layout.forgot_password_layout);
        stepLabel1 = (TextView) findViewById(R.id.t1);
        stepLabel2 = (TextView) findViewById(R.id.t2);
        stepLabel3 = (TextView) findViewById(R.id.t3);
        stepLabel4 = (TextView) findViewById(R.id.t4);
        stepLabel5 = (TextView) findViewById(R.id.t5);
        hiddenCode = (EditText) findViewById(R.id.hidden_code);
        resendView = (TextView) findViewById(R.id.resend);
        codeInfoView = (TextView) findViewById(R.id.codeInfo);
        errorView = (TextView) findViewById(R.id.error);

        // The controller needs the bound error view, field and labels, so this step follows the
        // findViewById calls.
        this.codeHelper = new CodeInputController(this.errorView, this.hiddenCode,
                this.stepLabel1, this.stepLabel2, this.stepLabel3, this.stepLabel4,
                this.stepLabel5);

        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.loading));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Tracks entry to the screen with the presenter's login once per creation.
        AnalyticsDispatcher.getInstance().trackString(this, getPresenter().getLogin());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        new MenuInflater(this).inflate(R.menu.auth_menu_black, menu);
        MenuItem nextView = menu.findItem(R.id.next_step);
        MenuItemCompat.setShowAsAction(nextView, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.next_step:
                submitCode();
                return true;
            case android.R.id.home:
                // The home button behaves like back; this class does not override onBackPressed.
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
    protected void onResume() {
        super.onResume();
        setTitle(getString(R.string.auth_singleuse_sms_5digit_title));
        getPresenter().onResumed();
        this.codeHelper.checkCurrentText();
        this.codeHelper.attach(this);
        // No earlier subscription is released here, so correct pairing depends on onPause always
        // clearing it first.
        validationSubscription = codeHelper.observeValidation().subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Integer integer) {
                submitCode();
            }
        });
        // Rebuilt on every resume so the hint follows the presenter's current login.
        updateHint();
    }

    @Override
    protected void onPause() {
        // Unsubscribes before super.onPause so that no validation emission can submit a code once
        // the screen leaves the foreground.
        if (validationSubscription != null) {
            validationSubscription.unsubscribe();
            validationSubscription = null;
        }
        super.onPause();
    }

    @Override
    public void showProgress() {
        // Relies on onCreate having built the dialog; hideProgress below checks for null, but this
        // method does not.
        progressDialog.show();
    }


    @Override
    public String getEnteredCode() {
        return hiddenCode.getText().toString();
    }
}
