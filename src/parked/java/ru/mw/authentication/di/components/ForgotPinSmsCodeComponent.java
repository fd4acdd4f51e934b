package ru.mw.authentication.di.components;

import jalremex.PresenterComponent;

import ru.mw.authentication.ForgotPinSmsCodeActivity;
import ru.mw.authentication.presenters.ForgotPinSmsCodePresenter;

/**
 * For ForgotPinSmsCodeActivity, which AuthenticationNavigator opens on FORGOT_PIN_SMS_AUTH.
 */
@f7.k_2
@scopes.PresenterScope
public interface ForgotPinSmsCodeComponent extends PresenterComponent<ForgotPinSmsCodePresenter> {

    void injectForgotPinSmsCode(ForgotPinSmsCodeActivity forgotPinSmsCodeActivity);
}
