/*
 * Manages the lifetime of a HistoryComponent. It obtains the account component at construction,
 * creates history components from it, and disposes their payment history model on cleanup.
 */
package ru.mw.history.di;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.components.AccountComponent;
import ru.mw.authentication.di.components.AccountScopeHolder;
import ru.mw.authentication.di.scopeholder.ComponentCleaner;
import ru.mw.authentication.di.scopeholder.ScopeHolder;

public class HistoryScopeHolder extends ScopeHolder<HistoryComponent> {

    private AccountComponent accountComponent;

    public HistoryScopeHolder(final AuthenticatedApplication application) {
        super(application, HistoryScopeHolder.class.getSimpleName(), HistoryComponent.class.getSimpleName());
        // Bound once here, so every component this holder creates hangs off the same account
        // component.
        accountComponent = new AccountScopeHolder(application).bind();
    }

    @Override
    public HistoryComponent createComponent() {
        return accountComponent.historyComponent();
    }

    @Override
    public ComponentCleaner<HistoryComponent> createCleaner() {
        return new ComponentCleaner<HistoryComponent>() {
            @Override
            public void clean(HistoryComponent historyComponent) {
                // The model is history-scoped, so this disposes the same instance that the
                // presenters of that component shared.
                historyComponent.getPaymentHistoryModel().dispose();
            }
        };
    }
}
