package ru.mw.authentication.di.components;

import auth.forqa.PhoneStepActivity;

import jalremex.PresenterComponent;

import ru.mw.authentication.forqa.presentation.allauth.AllAuthTestPresenter;

/**
 * Presenter component for the forqa PhoneStepActivity, reached through
 * PinAuthComponent.phoneStepComponent().
 */
@f7.k_2
@scopes.PresenterScope
public interface PhoneStepComponent extends PresenterComponent<AllAuthTestPresenter> {

    void injectPhoneStep(PhoneStepActivity phoneStepActivity);
}
