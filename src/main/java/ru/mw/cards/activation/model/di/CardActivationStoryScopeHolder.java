/*
 * Holds the CardActivationParentComponent for the activation flow through the ScopeHolder base,
 * registered under the simple class names of the holder and the component.
 */
package ru.mw.cards.activation.model.di;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.scopeholder.ScopeHolder;

public class CardActivationStoryScopeHolder extends ScopeHolder<CardActivationParentComponent> {

    public CardActivationStoryScopeHolder(AuthenticatedApplication applicationContext) {
        super(applicationContext,
                CardActivationStoryScopeHolder.class.getSimpleName(),
                CardActivationParentComponent.class.getSimpleName());
    }

    @Override
    public CardActivationParentComponent createComponent() {
        // Obtains the component from the application's account scope holder; the cast relies on
        // mApplicationContext being an AuthenticatedApplication.
        return ((AuthenticatedApplication) mApplicationContext).getAccountScopeHolder().cardActivationParentComponent();
    }
}
