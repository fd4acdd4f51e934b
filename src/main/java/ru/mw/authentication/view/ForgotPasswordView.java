/*
 * Screen contract for password reset: it supplies the login, shows the user state and a sent
 * notice, and closes.
 */
package ru.mw.authentication.view;

import ru.mw.authentication.objects.UserState;

public interface ForgotPasswordView extends ResendView {
    void showResetSent();

    String getLogin();

    void showUserState(UserState userState);

    void closeScreen();

}
