/*
 * Screen contract for entering an emailed code: it shows the address, progress and errors, and
 * returns or clears the typed code.
 */
package ru.mw.authentication.view;

import android.content.Context;

public interface AddEmailCodeView extends ResendView {
    void showEmail(String email);

    void setProgressVisible(boolean needToShow);

    void showError(CharSequence stringResId);

    void clearCode();

    String getCode();

    Context getContext();

}
