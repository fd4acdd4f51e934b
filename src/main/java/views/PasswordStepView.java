package views;

import ru.mw.authentication.objects.AuthStep2;

/** The password step's screen (PasswordStepActivity) as PasswordStepPresenter drives it. */
public interface PasswordStepView {

    String getPassword();

    void showProgress();

    void hideProgress();

    void showError(Throwable throwable);

    /** The server asks to confirm the sign-in of login by a code (error 802). */
    void onConfirmationRequired(String login);

    void onResult(AuthStep2 step);
}
