package ru.mw.authentication;

import ru.mw.authentication.di.components.SmsCodeStepComponent;
import ru.mw.authentication.objects.AuthStep2;
import ru.mw.authentication.presenters.SmsCodeStepPresenter;

import views.SmsCodeStepView;

/**
 * The sign-in's SMS code step, after the phone step: the code screen of BaseSmsCodeActivity over
 * SmsCodeStepPresenter. It closes once the code has led on to creating a PIN.
 */
public class SmsCodeStepActivity extends BaseSmsCodeActivity<SmsCodeStepComponent, SmsCodeStepPresenter> implements SmsCodeStepView {

    @Override
    protected SmsCodeStepComponent createComponent() {
        return ((AuthenticatedApplication) getApplication()).getUserComponent().smsCodeStepComponent();
    }

    @Override
    protected void injectDependencies() {
        getComponent().injectSmsCodeStep(this);
    }

    @Override
    protected boolean shouldFinishOnResult(AuthStep2 authStep) {
        return authStep == AuthStep2.NEED_CREATE_PIN;
    }
}
