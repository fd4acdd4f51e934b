/*
 * Operations the SMS confirmation screen exposes: analytics, code request, title, resend link and
 * countdown, progress, validation, errors, expiry and the final screen.
 */
package ru.mw.identification.idrequest.confirmation.view;

import ru.mw.analytics.modern.AnalyticsParamsSource;

public interface IdConfirmationSmsView {
    void trackEvent(AnalyticsParamsSource event);

    void onCodeRequest();

    void setStepTitle();

    void showResendLink();

    void showResendCounter(String seconds);

    void showProgress(Boolean show);

    boolean validateInput();

    void error(Throwable e);

    void startResendTimer();

    void openFinalScreen();

    void onSmsExpired();
}
