package ru.mw.authentication.di.components;

import jalremex.PresenterComponent;

import ru.mw.authentication.PasswordStepActivity;
import ru.mw.authentication.presenters.PasswordStepPresenter;

/**
 * For PasswordStepActivity, which AuthenticationNavigator opens on ENTER_PASSWORD.
 */
@f7.k_2
@scopes.PresenterScope
public interface PasswordStepComponent extends PresenterComponent<PasswordStepPresenter> {

    void injectPasswordStep(PasswordStepActivity passwordStepActivity);
}
