/*
 * Provides a BalanceUpdateManager in the BalanceUpdate scope, built from the account held by the
 * injected AccountHolder.
 */
package ru.mw.objects;

import dagger.Module;
import dagger.Provides;

import ru.mw.authentication.di.scopes.BalanceUpdate;
import ru.mw.authentication.objects.AccountHolder;

@Module
public class BalanceUpdateModule {

    @Provides
    @BalanceUpdate
    BalanceUpdateManager balanceUpdateManager(AccountHolder accountHolder) {
        return new BalanceUpdateManager(accountHolder.getAccount());
    }
}
