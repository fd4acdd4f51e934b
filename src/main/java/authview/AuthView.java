package authview;

import ru.mw.authentication.objects.AuthStep2;

/**
 * A sign-in code screen (BaseSmsCodeActivity and its steps) as the code confirmation presenter
 * sees it: the entered code, progress and errors, the resend link or its countdown, a
 * confirmation dialog, and the step that comes after the code. Written from BaseSmsCodeActivity.
 */
public interface AuthView {

    /** What a confirmation dialog runs when the user confirms. */
    interface ConfirmAction {
        void perform();
    }

    String getEnteredCode();

    void setCode(String code);

    void showProgress();

    void hideProgress();

    void showError(Throwable throwable);

    void showResendLink();

    void showResendCountdown(String formattedTime);

    void showConfirmation(ConfirmAction confirmAction, String message);

    void onResult(AuthStep2 authStep);

    void closeScreen();
}
