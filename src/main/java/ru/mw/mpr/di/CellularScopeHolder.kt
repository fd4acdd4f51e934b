/*
 * Scope holder for ProvidersComponent, keyed by this class's and the component's simple names.
 */
package ru.mw.mpr.di

import providers.ProvidersComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder

class CellularScopeHolder(authenticatedApplication: AuthenticatedApplication) : ScopeHolder<ProvidersComponent>(
        authenticatedApplication,
        CellularScopeHolder::class.java.simpleName,
        ProvidersComponent::class.java.simpleName
) {
    /**
     * Builds nothing itself: it returns the cellularComponent already held by the application's
     * accountScopeHolder.
     */
    override fun createComponent(): ProvidersComponent {
        with(mApplicationContext as AuthenticatedApplication ) {
            return this.accountScopeHolder.cellularComponent
        }
    }
}
