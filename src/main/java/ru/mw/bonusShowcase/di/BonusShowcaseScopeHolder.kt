/*
 * Holds one BonusShowcaseComponent through the ScopeHolder base class. It creates the component
 * from the application's account-level holder, and its cleaner disposes the bonus model when the
 * component is cleaned. The constructor passes the application and both class simple names to the
 * base class.
 */
package ru.mw.bonusShowcase.di

import android.content.Context
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ComponentCleaner
import ru.mw.authentication.di.scopeholder.ScopeHolder

class BonusShowcaseScopeHolder : ScopeHolder<BonusShowcaseComponent> {

    constructor(context : Context) : super(
        AuthenticatedApplication.from(context),
        BonusShowcaseScopeHolder::class.java.simpleName,
        BonusShowcaseComponent::class.java.simpleName)

    override fun createComponent(): BonusShowcaseComponent {
        // This cast assumes mApplicationContext is the AuthenticatedApplication passed in the
        // constructor; any other type throws ClassCastException.
        return (mApplicationContext as AuthenticatedApplication).accountScopeHolder
                .showcaseComponent()
    }

    override fun createCleaner(): ComponentCleaner<BonusShowcaseComponent> {
        return BonusShowcaseCleaner()
    }

    private class BonusShowcaseCleaner : ComponentCleaner<BonusShowcaseComponent>() {
        override fun clean(component : BonusShowcaseComponent) {
            // This is the only cleanup step; nothing else in the component is released here.
            component.bonusModel.dispose()
        }
    }
}
