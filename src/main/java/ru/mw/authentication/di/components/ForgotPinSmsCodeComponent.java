/*
 * Presenter-scoped graph extending PresenterComponent for ForgotPinSmsCodePresenter and injecting
 * ForgotPinSmsCodeActivity, which AuthenticationNavigator opens for FORGOT_PIN_SMS_AUTH.
 */
package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.authentication.ForgotPinSmsCodeActivity;
import ru.mw.authentication.presenters.ForgotPinSmsCodePresenter;

@Subcomponent
@scopes.PresenterScope
public interface ForgotPinSmsCodeComponent extends PresenterComponent<ForgotPinSmsCodePresenter> {

    void injectForgotPinSmsCode(ForgotPinSmsCodeActivity forgotPinSmsCodeActivity);
}
