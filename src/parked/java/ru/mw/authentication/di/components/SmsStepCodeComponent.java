/*
 * Component contract that exposes a SmsCodeStepPresenter through HasPresenter and injects a
 * SmsCodeStepActivity.
 */
package ru.mw.authentication.di.components;

import jalremex.HasPresenter;

import ru.mw.authentication.SmsCodeStepActivity;
import ru.mw.authentication.presenters.SmsCodeStepPresenter;

public interface SmsStepCodeComponent extends HasPresenter<SmsCodeStepPresenter> {

    void inject(SmsCodeStepActivity smsCodeStepActivity);

}
