/*
 * Holds the account-level graph. createComponent builds a fresh AccountComponent from the
 * application component's account builder. The cleaner it returns disposes the balance, feed,
 * identification, bill, dismiss and web master objects taken from that component, then resets the
 * feature manager's record of used features.
 */
package ru.mw.authentication.di.components;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.scopeholder.ComponentCleaner;
import ru.mw.authentication.di.scopeholder.ScopeHolder;

public class AccountScopeHolder extends ScopeHolder<AccountComponent> {
    public AccountScopeHolder(AuthenticatedApplication applicationContext) {
        super(applicationContext, AccountScopeHolder.class.getSimpleName(), AccountComponent.class.getSimpleName());
    }

    @Override
    public AccountComponent createComponent() {
        // No with methods are called on the builder, so no module instances are supplied here, and
        // each call builds a new component.
        return ((AuthenticatedApplication) mApplicationContext).getApplicationComponent().accountBuilder().build();
    }

    @Override
    public ComponentCleaner<AccountComponent> createCleaner() {
        return new ComponentCleaner<AccountComponent>() {
            @Override
            public void clean(AccountComponent component) {
                component.balanceStorage().dispose();
                component.feedStore().dispose();
                component.identificationRepository().dispose();
                component.billService().dispose();
                component.dismissComponent().dispose();
                component.webMasterPackage().dispose();
                component.featureToggleManager().resetUsedFeatures();
            }
        };
    }
}
