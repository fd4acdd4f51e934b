/*
 * Supplies the unbinding scope component by binding a card scope holder over the same application
 * and taking its unbinding subcomponent.
 */
package ru.mw.cards.landaZa.unbinding.di

import mirpayunbinding.LandaZaUnbindingScopeComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.cards.list.di.CardScopeHolder

class LandaZaUnbindingScopeHolder(authenticatedApplication: AuthenticatedApplication) : ScopeHolder<LandaZaUnbindingScopeComponent>(
    authenticatedApplication,
    LandaZaUnbindingScopeHolder::class.simpleName,
    LandaZaUnbindingScopeComponent::class.simpleName
) {
    override fun createComponent(): LandaZaUnbindingScopeComponent {
        // The cast needs mApplicationContext to be an AuthenticatedApplication; the card scope
        // must be bindable before this component exists.
        return CardScopeHolder(mApplicationContext as AuthenticatedApplication)
            .bind()
            .landaZaUnbindingScopeComponent
    }
}
