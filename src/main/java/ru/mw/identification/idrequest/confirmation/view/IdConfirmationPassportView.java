/*
 * Operations the passport confirmation screen exposes: analytics, code request, title, SMS
 * navigation, progress, validation, errors and the final screen.
 */
package ru.mw.identification.idrequest.confirmation.view;

import ru.mw.analytics.modern.AnalyticsParamsSource;

public interface IdConfirmationPassportView {
    void trackEvent(AnalyticsParamsSource event);

    void onCodeRequest();

    void setStepTitle();

    void openSmsScreen();

    void showProgress(Boolean show);

    boolean validateInput();

    void error(Throwable e);

    void openFinalScreen();
}
