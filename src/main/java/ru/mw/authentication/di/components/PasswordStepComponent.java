/*
 * Presenter-scoped graph extending PresenterComponent for PasswordStepPresenter and injecting
 * PasswordStepActivity, which AuthenticationNavigator opens for ENTER_PASSWORD.
 */
package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.authentication.PasswordStepActivity;
import ru.mw.authentication.presenters.PasswordStepPresenter;

@Subcomponent
@scopes.PresenterScope
public interface PasswordStepComponent extends PresenterComponent<PasswordStepPresenter> {

    void injectPasswordStep(PasswordStepActivity passwordStepActivity);
}
