package ru.mw.authentication;

import android.content.Context;
import android.content.Intent;

import ru.mw.authentication.di.components.ForgotPinSmsCodeComponent;
import ru.mw.authentication.presenters.ForgotPinSmsCodePresenter;

/**
 * The forgotten-PIN code step (AuthenticationNavigator opens it on FORGOT_PIN_SMS_AUTH): the SMS
 * code screen of BaseSmsCodeActivity over the sign-in graph's forgotten-PIN presenter.
 */
public class ForgotPinSmsCodeActivity extends BaseSmsCodeActivity<ForgotPinSmsCodeComponent, ForgotPinSmsCodePresenter> {

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ForgotPinSmsCodeActivity.class);
    }

    @Override
    protected ForgotPinSmsCodeComponent createComponent() {
        return ((AuthenticatedApplication) getApplication()).getUserComponent().forgotPinSmsCodeComponent();
    }

    @Override
    protected void injectDependencies() {
        getComponent().injectForgotPinSmsCode(this);
    }
}
