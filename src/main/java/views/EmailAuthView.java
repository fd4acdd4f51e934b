/*
 * Lists the calls a presenter makes on the e-mail code screen: reading and clearing the typed
 * code, toggling progress, and switching between the resend link and its countdown. It then leaves
 * for support, password recovery, the next auth step or logout.
 */
package views;

import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.objects.AuthStep2;

/** The e-mail code step's screen (EmailStepActivity) as EmailAuthPresenter drives it. */
public interface EmailAuthView {

    String getEnteredCode();

    void clearCode();

    void showProgress();

    void hideProgress();

    void showResendLink();

    void showResendCountdown(String timeRemaining);

    void showEmailInfo(CharSequence text);

    void showConfirmation(int requestCode, String message, ConfirmationFragment.ConfirmationListener listener);

    void showErrorMessage(String errorMessage);

    void onError(Throwable error);

    void onSupportRequested(String phoneNumber);

    void openForgotPassword();

    void onAuthResult(AuthStep2 step);

    void onLogout();
}
