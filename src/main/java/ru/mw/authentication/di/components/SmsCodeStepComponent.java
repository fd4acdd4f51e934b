/*
 * Presenter-scoped graph extending PresenterComponent for SmsCodeStepPresenter and injecting
 * SmsCodeStepActivity. It is obtained from PinAuthComponent.smsCodeStepComponent.
 */
package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.authentication.SmsCodeStepActivity;
import ru.mw.authentication.presenters.SmsCodeStepPresenter;

@Subcomponent
@scopes.PresenterScope
public interface SmsCodeStepComponent extends PresenterComponent<SmsCodeStepPresenter> {

    void injectSmsCodeStep(SmsCodeStepActivity smsCodeStepActivity);
}
