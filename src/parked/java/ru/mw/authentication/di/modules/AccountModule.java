/*
 * Builds account objects: a new AccountState and an AppAccountManager over storage tied to the
 * given application.
 */
package ru.mw.authentication.di.modules;

import common.AccountStorage;
import common.AppAccountManager;
import common.AccountState;

import ru.mw.authentication.AuthenticatedApplication;

public class AccountModule {

    public AccountState provideAccountState() {
        return new AccountState();
    }

    public AppAccountManager provideAccountManager(AuthenticatedApplication application) {
        // Each call creates a fresh storage and manager; nothing is cached.
        return new AppAccountManager(new AccountStorage(application));
    }
}
