/*
 * Screen contract for adding an email: it supplies the typed address, opens a confirmation step
 * wired to a listener, and can finish itself.
 */
package ru.mw.authentication.view;

import android.content.Context;

import ru.mw.authentication.fragments.ConfirmationFragment;

public interface AddEmailView extends BaseView {

    void setConfirmationListener(ConfirmationFragment.ConfirmationListener listener);

    Context getActivityContext();

    void openConfirmation();

    String getEmail();

    void finishScreen();
}
