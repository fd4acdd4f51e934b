/*
 * Adds resend handling to BaseView: the resend action can be re-enabled and a resend status
 * message shown.
 */
package ru.mw.authentication.view;

public interface ResendView extends BaseView {

    void enableResend();

    void showResendResult(String statusMessage);

}
