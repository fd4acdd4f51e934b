/*
 * A base screen where the user enters the confirmation code sent by SMS or given in a call, with
 * the presenter and its component supplied by subclasses. The code lives in a hidden EditText that
 * CodeInputController ties to four digit views and an error line. The controller's validation
 * stream submits the code, and an SMS receiver can fill the code in. onCreate binds the views and
 * starts the receiver. onResume rebuilds the subscriptions and restarts the resend timer through
 * initSmsFlow, onStop clears the subscriptions, and onDestroy stops the receiver. The presenter
 * drives the screen back through the AuthView callbacks.
 */
package ru.mw.authentication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.view.MenuItemCompat;

import kotlin.Unit;

import jalremex.PresenterActivity;
import jalremex.PresenterComponent;

import mobileservices.MobileServices;

import authview.AuthView;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.authentication.errors.AuthError;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.objects.AuthStep2;
import ru.mw.authentication.presenters.CodeConfirmationPresenter;
import ru.mw.fragments.ErrorDialog;
import ru.mw.smsCodeReceiver.SmsCodeReceiverCallbacks;
import ru.mw.utils.ColorUtils;
import ru.mw.utils.Utils;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseSmsCodeActivity<C extends PresenterComponent<P>, P extends CodeConfirmationPresenter> extends PresenterActivity<C, P> implements AuthView {

    EditText codeInput;
    TextView codeDigit1;
    TextView codeDigit2;
    TextView codeDigit3;
    TextView codeDigit4;
    TextView resendView;
    TextView phoneInfoView;
    TextView errorView;
    ProgressDialog progressDialog;
    CodeInputController formController;
    private SmsCodeReceiverCallbacks smsReceiver;
    /**
     * Rebuilt in every initSmsFlow and cleared in onStop, which relies on onResume having run
     * first.
     */
    CompositeSubscription subscriptions;

    private void updatePhoneInfo() {
        if (getPresenter().getLoginValue() != null) {
            final String phoneInfo;
            if (Utils.isRussianPhone(getPresenter().getLoginValue())) {
                // Hyphens become non-breaking hyphens and whitespace becomes no-break spaces, so a
                // number such as "912 345-67" stays on one line. Russian numbers get the call
                // wording and others get the SMS wording.
                phoneInfo = getString(R.string.authPhoneCall, getPresenter().getLoginValue().replace('-', '\u2011').replaceAll("\\s", "\u00A0"));
            } else {
                phoneInfo = getString(R.string.authPhoneInfo, getPresenter().getLoginValue().replace('-', '\u2011').replaceAll("\\s", "\u00A0"));
            }
            phoneInfoView.setText(phoneInfo);
        } else {
            phoneInfoView.setText(null);
        }
    }

    private void submitIfValid() {
        if (validateCode()) {
            getPresenter().requestCode();
        }
    }

    private SmsCodeReceiverCallbacks createSmsReceiver() {
        // Codes the receiver picks up go through onSmsReceived straight into the hidden input.
        return MobileServices.INSTANCE.getDefaultService().getSmsReceiver().create(this, this::onSmsReceived);
    }

    @Override
    protected abstract C createComponent();

    protected abstract void injectDependencies();

    private boolean validateCode() {
        final String code = getEnteredCode();
        boolean isValid = true;
        // Only emptiness is checked here, not the number of digits.
        if (TextUtils.isEmpty(code)) {
            showCodeError(getString(R.string.authNoAuthCodeError));
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void setCode(String code) {
        codeInput.setText(code);
        // Puts the cursor after the last character of the new code.
        codeInput.setSelection(code.length());
    }

    @Override
    public void showResendLink() {
        String resendText = Utils.isRussianPhone(getPresenter().getLoginValue()) ?
                getString(R.string.authCallBack) : getString(R.string.authResendSms);
        SpannableString string = new SpannableString(resendText);
        // The whole text is one clickable span. A tap first lets onResendClicked dismiss the SMS
        // receiver, then asks the presenter to resend.
        ClickableSpan clickStub = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onResendClicked();
                getPresenter().resend();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour without the default underline.
                ds.setUnderlineText(false);
            }
        };
        string.setSpan(clickStub, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(ColorUtils.getAccentColor(this)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(string);
        resendView.setText(spannableStringBuilder);
        // Without a LinkMovementMethod the ClickableSpan would not receive taps. The transparent
        // highlight hides the flash on tap.
        resendView.setMovementMethod(new LinkMovementMethod());
        resendView.setHighlightColor(Color.TRANSPARENT);
    }


    @StyleRes
    private int getThemeRes() {
        return R.style.QiwiWhiteTheme;
    }


    /**
     * Subclasses return true to close this screen once navigation for the step has started.
     */
    protected boolean shouldFinishOnResult(AuthStep2 authStep) {
        return false;
    }

    private void setVerificationTitle() {
        setTitle(getString(R.string.authVerificationCode));
    }

    /**
     * An override that skips super leaves the SMS receiver running after a resend.
     */
    protected void onResendClicked() {
        smsReceiver.onDismiss();
    }

    private Unit onSmsReceived(String code) {
        codeInput.setText(code);
        return null;
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showResendCountdown(String formattedTime) {
        String text = "";

        if (Utils.isRussianPhone(getPresenter().getLoginValue())) {
            text = String.format(getString(R.string.authCallBackIn), formattedTime);
        } else {
            text = String.format(getString(R.string.authResendSmsIn), formattedTime);
        }

        resendView.setText(text);
    }

    @Override
    public void onResult(AuthStep2 authStep) {
        // Navigation happens first, and the screen finishes afterwards only if the subclass asks
        // for it.
        AuthenticationNavigator.navigateFromActivity(authStep, this);
        if (shouldFinishOnResult(authStep)) finish();
    }

    @Override
    public void showError(Throwable throwable) {
        // Only errors that carry an AuthError are tracked for analytics, but every error still
        // gets a dialog.
        AuthError authError = AuthError.extractAuthError(throwable);

        if (authError != null) {
            AnalyticsDispatcher.getInstance().trackAuthError(this, authError, getPresenter().getLoginValue());
        }

        ErrorDialog.forThrowable(throwable).show(getSupportFragmentManager());
    }

    @Override
    public void showConfirmation(AuthView.ConfirmAction confirmAction, String message) {
        ConfirmationFragment.ConfirmationListener listener = new ConfirmationFragment.ConfirmationListener() {
            @Override
            public void onConfirmationConfirm(int requestCode, ConfirmationFragment fragment) {
                confirmAction.perform();
                fragment.dismiss();
            }

            @Override
            public void onConfirmationCancel(int requestCode, ConfirmationFragment fragment) {

            }
        };
        // Shows a single-button dialog. Confirming runs the action and dismisses the dialog, and
        // cancelling does nothing.
        ConfirmationFragment fragment = ConfirmationFragment.newOneButtonInstance(343, message, listener);
        fragment.show(getSupportFragmentManager());
    }

    public void initSmsFlow() {
        updatePhoneInfo();
        setVerificationTitle();
        // onResume can run many times, so the previous subscriptions are cleared before a new set
        // is made.
        if (subscriptions != null) {
            subscriptions.clear();
        }

        subscriptions = new CompositeSubscription();

        formController.checkCurrentText();
        formController.attach(this);

        // Each emission, whatever its value, tries to submit the code, and an error ends the
        // subscription silently.
        subscriptions.add(formController.observeValidation()
                .subscribe(new Observer<Integer>() {
                               @Override
                               public void onCompleted() {

                               }

                               @Override
                               public void onError(Throwable e) {

                               }

                               @Override
                               public void onNext(Integer o) {
                                   submitIfValid();
                               }
                           }
                )
        );

        // The resend timer restarts with the presenter's timeout on each resume.
        getPresenter().startTimer(getPresenter().getTimeout());

    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        // progressDialog is built in onCreate, so this must not be called before it.
        progressDialog.show();
    }

    @Override
    public String getEnteredCode() {
        return codeInput.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to the SMS receiver.
        smsReceiver.onActivityResult(requestCode, resultCode, data);
    }

    private void showCodeError(String message) {
        formController.showError(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dependencies are injected right after the base onCreate, before any view or presenter
        // data is used.
        injectDependencies();
        setTheme(getThemeRes());

        setContentView(R.layout.sms_step_layout);

        codeDigit1 = (TextView) findViewById(R.id.t1);
        codeDigit2 = (TextView) findViewById(R.id.t2);
        codeDigit3 = (TextView) findViewById(R.id.t3);
        codeDigit4 = (TextView) findViewById(R.id.t4);
        codeInput = (EditText) findViewById(R.id.hidden_sms);
        resendView = (TextView) findViewById(R.id.resend);
        phoneInfoView = (TextView) findViewById(R.id.phoneInfo);
        errorView = (TextView) findViewById(R.id.error);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Загрузка");
        // The views must be bound first, because the controller takes the error view, the hidden
        // input and the four digit views.
        formController = new CodeInputController(errorView, codeInput, codeDigit1, codeDigit2, codeDigit3, codeDigit4);

        smsReceiver = createSmsReceiver();
        // Started once per activity instance here and stopped in onDestroy.
        smsReceiver.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.auth_menu_black, menu);
        // The next-step action is always shown in the action bar, and selecting it submits the
        // same way the validation stream does.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.next_step), MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        smsReceiver.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.next_step:
                submitIfValid();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSmsFlow();
    }

    @Override
    protected void onStop() {
        // Subscriptions are cleared before the base onStop, and initSmsFlow on the next resume
        // makes new ones.
        subscriptions.clear();
        super.onStop();
    }
}
