/*
 * Screen contract for entering an email: it shows, clears and hints the address, binds a
 * UserState, and returns the typed address.
 */
package ru.mw.authentication.view;

import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.objects.UserState;

public interface EmailView extends ResendView {

    void clearEmail();

    void showEmailSent();

    void showEmail(String email);

    void showError(CharSequence stringResId);

    void setEmailHint(String email);

    /**
     * Confirmation is opened with an action code, the address and the listener that receives the
     * outcome.
     */
    void openConfirmation(int action, String email, ConfirmationFragment.ConfirmationListener listener);

    void bindUserState(UserState userState);

    String getEmail();

    void hideProgressIndicator();
}
