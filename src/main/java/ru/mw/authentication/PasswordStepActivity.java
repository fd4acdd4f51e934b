package ru.mw.authentication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import jalremex.PresenterActivity;

import ru.mw.R;
import ru.mw.authentication.di.components.PasswordStepComponent;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.objects.AuthStep2;
import ru.mw.authentication.presenters.PasswordStepPresenter;
import ru.mw.fragments.ErrorDialog;

import views.PasswordStepView;

/**
 * The sign-in's password step (AuthenticationNavigator opens it on ENTER_PASSWORD): the password
 * goes to PasswordStepPresenter, and the step its answer names opens next.
 */
public class PasswordStepActivity extends PresenterActivity<PasswordStepComponent, PasswordStepPresenter>
        implements PasswordStepView, ConfirmationFragment.ConfirmationListener {

    private EditText passwordInput;
    private ProgressDialog progressDialog;

    public static Intent createIntent(Context context) {
        return new Intent(context, PasswordStepActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    @Override
    protected PasswordStepComponent createComponent() {
        return ((AuthenticatedApplication) getApplication()).getUserComponent().passwordStepComponent();
    }

    /** Whether back asks before leaving the sign-in. */
    protected boolean shouldConfirmExit() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().injectPasswordStep(this);
        setTheme(R.style.QiwiWhiteTheme);
        setContentView(R.layout.password_layout);
        setTitle(R.string.authPasswordTitle);
        passwordInput = (EditText) findViewById(R.id.password);
        findViewById(R.id.forgot_password).setOnClickListener(view -> ForgotPasswordActivity.start(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        new MenuInflater(this).inflate(R.menu.auth_menu_black, menu);
        menu.findItem(R.id.next_step).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.next_step) {
            if (TextUtils.isEmpty(getPassword())) {
                passwordInput.setError(getString(R.string.authNoPasswordError));
            } else {
                getPresenter().authenticate();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (shouldConfirmExit()) {
            ConfirmationFragment.newTwoButtonInstance(0, getString(R.string.createPinCancelTitle),
                    getString(R.string.btYes), getString(R.string.btNo), this).show(getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfirmationConfirm(int requestCode, ConfirmationFragment fragment) {
        fragment.dismiss();
        finish();
    }

    @Override
    public void onConfirmationCancel(int requestCode, ConfirmationFragment fragment) {
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(Throwable throwable) {
        ErrorDialog.forThrowable(throwable).show(getSupportFragmentManager());
    }

    @Override
    public void onConfirmationRequired(String login) {
        hideProgress();
        startActivity(new Intent(this, SmsCodeStepActivity.class));
    }

    @Override
    public void onResult(AuthStep2 step) {
        AuthenticationNavigator.navigateFromActivity(step, this);
    }
}
