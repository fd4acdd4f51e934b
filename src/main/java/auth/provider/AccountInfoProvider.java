/*
 * Exposes the account name and Android Account of an AuthSession through the AccountProvider
 * interface by forwarding each call to the session given at construction.
 */
package auth.provider;

import android.accounts.Account;

import app.auth2.AccountProvider;
import app.di2.Bindable;
import ru.mw.authentication.objects.AuthSession;

public class AccountInfoProvider implements AccountProvider{
    private AuthSession holder;

    @Bindable
    public AccountInfoProvider(AuthSession holder) {
        this.holder = holder;
    }

    @Override
    public String getAccountName() {
        return holder.getAccountName();
    }

    @Override
    public Account getAccount() {
        return holder.getAccount();
    }
}
