/*
 * Graph for one set of sign-in credentials, scoped with AuthCredentialsScope and created by
 * ApplicationComponent.subcomponent from a CredentialsModule instance. It hands out the presenter
 * graphs for each sign-in screen (password, SMS code, email, forgotten PIN and password, phone,
 * locker and create PIN). As children, those graphs can use its bindings, such as AuthCredentials
 * and the after-PIN IntentHolder. It also injects LockerActivity and CreatePinActivity2 directly.
 */
package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import ru.mw.LockerActivity;
import ru.mw.authentication.CreatePinActivity2;
import ru.mw.authentication.di.modules.FeatureCaptchaModule;
import ru.mw.authentication.di.modules.RootDetectionModule;
import ru.mw.authentication.di.modules.AuthModule;
import ru.mw.authentication.di.modules.NetworkModule2;
import ru.mw.authentication.di.modules.CredentialsModule;
import ru.mw.authentication.di.modules.AuthObjectsModule;
import ru.mw.authentication.di.modules.CaptchaModule2;
import ru.mw.authentication.objects.AuthCredentials;

@Subcomponent(
        modules = {CredentialsModule.class, NetworkModule2.class, app.intent.IntentHolderModule.class, AuthObjectsModule.class, CaptchaModule2.class, FeatureCaptchaModule.class, AuthModule.class, RootDetectionModule.class}
)
@ru.mw.authentication.di.scopes.AuthCredentialsScope
public interface PinAuthComponent {

    // LockerMVIFragment asks for it under this name.
    app.presenters.AuthFlowBinding lockerMVIComponent();

    // Each child accessor without a builder returns a new subcomponent on every call, so a
    // presenter-scoped object is shared only inside one returned component.
    PasswordStepComponent passwordStepComponent();

    SmsCodeStepComponent smsCodeStepComponent();

    app.analytics.fragment.FragmentAnalyticLoaderInjector fragmentAnalyticLoaderInjector();

    EmailStepComponent emailStepComponent();

    ForgotPinSmsCodeComponent forgotPinSmsCodeComponent();

    PhoneStepParentComponent phoneStepParentComponent();

    ForgotPasswordComponent forgotPasswordComponent();

    app.intent.IntentHolder afterPinIntentContainer();

    PhoneStepComponent phoneStepComponent();

    // LockerV3Fragment asks for it under this name.
    LockerV3Component createLockerV3Component();

    passcode.PasscodeComponent passcodeComponent();

    void injectLocker(LockerActivity lockerActivity);

    CreatePinComponent createPinComponent();

    FastAuthComponent fastAuthComponent();

    // CreatePinMVIFragment asks for it under this name.
    app.presenters.AuthStateBinding createPinMVIComponent();

    AuthCredentials authCredentials();

    void injectCreatePin(CreatePinActivity2 createPinActivity2);
}
