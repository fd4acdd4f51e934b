/*
 * Ties CardListComponent to the ScopeHolder lifecycle: the component is taken from the account
 * scope holder when created, and its CardListModel is disposed on cleanup.
 */
package ru.mw.cards.list.di;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.scopeholder.ComponentCleaner;
import ru.mw.authentication.di.scopeholder.ScopeHolder;

public class CardScopeHolder extends ScopeHolder<CardListComponent> {


    public CardScopeHolder(AuthenticatedApplication application) {
        // Passes the simple names of this holder class and of the component class to the base
        // constructor.
        super(
                application,
                CardScopeHolder.class.getSimpleName(),
                CardListComponent.class.getSimpleName()
        );
    }

    @Override
    public CardListComponent createComponent() {
        return ((AuthenticatedApplication)mApplicationContext).getAccountScopeHolder().cardsListComponent();
    }

    @Override
    public ComponentCleaner<CardListComponent> createCleaner() {
        return new ComponentCleaner<CardListComponent>() {
            @Override
            public void clean(CardListComponent component) {
                // Disposes the presenter-scoped model that all users of this component shared.
                component.getCardListModel().dispose();
            }
        };
    }
}
