package ru.mw.landaza.di

import android.content.Context
import dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

/**
 * Creates [LandaZaComponent]
 */
class LandaZaScopeHolder(
    applicationContext: Context,
) : ScopeHolder<LandaZaComponent>(
    applicationContext,
    LandaZaScopeHolder::class.java.simpleName,
    LandaZaComponent::class.java.simpleName,
) {
    /**
     * Resolves LandaZaDependencies from the application context, so the component sees only
     * app-wide bindings.
     */
    override fun createComponent(): LandaZaComponent =
        DaggerLandaZaComponent
            .builder()
            .setModule(mApplicationContext.applicationContext.resolveDependency(LandaZaDependencies::class.java))
            .build()
}
