/*
 * Presenter-scoped graph extending PresenterComponent for AllAuthTestPresenter. It injects the
 * PhoneStepActivity from the auth.forqa package.
 */
package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import auth.forqa.PhoneStepActivity;

import jalremex.PresenterComponent;

import ru.mw.authentication.forqa.presentation.allauth.AllAuthTestPresenter;

@Subcomponent
@scopes.PresenterScope
public interface PhoneStepComponent extends PresenterComponent<AllAuthTestPresenter> {

    void injectPhoneStep(PhoneStepActivity phoneStepActivity);
}
