/*
 * Screen contract for password entry: it supplies the typed password and receives the user state
 * and an android Account.
 */
package ru.mw.authentication.view;

import android.accounts.Account;

import ru.mw.authentication.objects.UserState;

public interface PasswordView extends BaseView {
    String getPassword();

    void bindUserState(UserState userState);

    void setAccount(Account account);

}
