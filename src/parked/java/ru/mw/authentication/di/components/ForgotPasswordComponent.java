package ru.mw.authentication.di.components;

import jalremex.PresenterComponent;

import ru.mw.authentication.ForgotPasswordActivity;
import ru.mw.authentication.presenters.ForgotPasswordPresenter;

/**
 * Reached through PinAuthComponent.forgotPasswordComponent() to inject ForgotPasswordActivity.
 */
@f7.k_2
@scopes.PresenterScope
public interface ForgotPasswordComponent extends PresenterComponent<ForgotPasswordPresenter> {

    void injectForgotPassword(ForgotPasswordActivity forgotPasswordActivity);
}
