/*
 * Presenter-scoped graph extending PresenterComponent for ForgotPasswordPresenter and injecting
 * ForgotPasswordActivity. It is obtained from PinAuthComponent.forgotPasswordComponent.
 */
package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.authentication.ForgotPasswordActivity;
import ru.mw.authentication.presenters.ForgotPasswordPresenter;

@Subcomponent
@scopes.PresenterScope
public interface ForgotPasswordComponent extends PresenterComponent<ForgotPasswordPresenter> {

    void injectForgotPassword(ForgotPasswordActivity forgotPasswordActivity);
}
