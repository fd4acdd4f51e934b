package views;

import ru.mw.authentication.objects.AuthStep2;

/** The forgotten password's code step (ForgotPasswordActivity) as ForgotPasswordPresenter drives it. */
public interface ForgotPasswordView {

    String getEnteredCode();

    void showProgress();

    void hideProgress();

    void showResendLink();

    void showResendCountdown(String timeRemaining);

    void onError(Throwable error);

    void onAuthResult(AuthStep2 step);

    void openMain();

    void onLogout();
}
