/*
 * Supplies the binding feature component to ScopeHolder by binding a LandaZaScopeHolder and
 * returning that component's landaZaFeatureApi.
 */
package ru.mw.landaza.binding.di

import android.content.Context
import app.landaza.factory.LandaZaBindingFeatureComponent
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.landaza.di.LandaZaScopeHolder

class LandaZaBindingScopeHolder(appContext: Context)
    : ScopeHolder<LandaZaBindingFeatureComponent>(appContext, LandaZaBindingScopeHolder::class.java.simpleName, LandaZaBindingFeatureComponent::class.java.simpleName) {

    override fun createComponent(): LandaZaBindingFeatureComponent {
        val landaZaScopeHolder = LandaZaScopeHolder(mApplicationContext)
        // The binding component comes from the parent holder's bind(), so this feature is built on
        // top of the parent LandaZa scope.
        val landaZaComponent = landaZaScopeHolder.bind()

        return landaZaComponent.landaZaFeatureApi
    }
}
