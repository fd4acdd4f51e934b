/*
 * Component for the user authorization section that supplies one child component per screen. The
 * screens are email, pin, password, phone, pin creation, SMS code, forgot-pin SMS code and
 * forgot-password.
 */
package ru.mw.authentication.di.components;

/**
 * Компонент, связанный с секцией авторизации пользователя.
 *
 */
public interface AuthCredentialsComponent {

    EmailStepComponent getEmailStepComponent();

    PinComponent getPinComponent();

    PasswordStepComponent getPasswordStepComponent();

    PhoneStepComponent getPhoneStepComponent();

    CreatePinComponent getCreatePinComponent();

    SmsStepCodeComponent getSmsStepCodeComponent();

    ForgotPinSmsCodeComponent getForgotPinSmsCodeComponent();

    ForgotPasswordComponent getForgotPasswordComponent();

}
