/*
 * Supplies the binding scope component by building a card scope holder over the same application,
 * binding it, and taking the binding subcomponent from it.
 */
package ru.mw.cards.landaZa.di

import mirpaybinding.LandaZaBindingScopeComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.cards.list.di.CardScopeHolder

class LandaZaBindingScopeHolder(authenticatedApplication: AuthenticatedApplication) : ScopeHolder<LandaZaBindingScopeComponent>(
    authenticatedApplication,
    LandaZaBindingScopeHolder::class.simpleName,
    LandaZaBindingScopeComponent::class.simpleName
) {
    override fun createComponent(): LandaZaBindingScopeComponent {
        // The cast throws ClassCastException unless mApplicationContext holds an
        // AuthenticatedApplication; the component comes from the card scope's bound graph.
        return CardScopeHolder(mApplicationContext as AuthenticatedApplication)
            .bind().landaZaBindingScopeComponent
    }
}
