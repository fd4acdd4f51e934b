package ru.mw.landaza.binding.di

import android.content.Context
import app.landaza.factory.LandaZaComponent
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.landaza.di.LandaZaScopeHolder

class LandaZaBindingScopeHolder(appContext: Context)
    : ScopeHolder<LandaZaComponent>(appContext, LandaZaBindingScopeHolder::class.java.simpleName, LandaZaComponent::class.java.simpleName) {

    /**
     * The binding component is a child of the parent Mir Pay component, so the parent scope is
     * bound first to obtain it.
     */
    override fun createComponent(): LandaZaComponent {
        val landaZaScopeHolder = LandaZaScopeHolder(mApplicationContext)
        val landaZaComponent = landaZaScopeHolder.bind()

        return landaZaComponent.bindingComponent()
    }
}
