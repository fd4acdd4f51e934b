/*
 * Creates and holds the dependency component for the address suggestion screen, built from the
 * account-level scope rather than the application itself.
 */
package ru.mw.cards.ordering.suggest.mvi.di

import app.address.factory.IxvaRenComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder

class IxvaRenScopeHolder(authenticatedApplication: AuthenticatedApplication)
    : ScopeHolder<IxvaRenComponent>(authenticatedApplication, "IxvaRenHolder", "IxvaRenComponent") {

    override fun createComponent(): IxvaRenComponent {
        // The cast needs the application context to be an AuthenticatedApplication, since the
        // builder comes from its account scope holder.
        return (mApplicationContext as AuthenticatedApplication).getAccountScopeHolder()
                .ixvaRenBuilder().build()
    }
}
