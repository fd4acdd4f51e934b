package ru.mw.fortune.wheel.valvaTro.di

import android.content.Context
import dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

/**
 * Holds the ValvaTroComponent under the two class simple names passed to the base.
 */
class ValvaTroFeatureScopeHolder(applicationContext: Context) : ScopeHolder<ValvaTroComponent>(
    applicationContext,
    ValvaTroFeatureScopeHolder::class.simpleName,
    ValvaTroComponent::class.simpleName
    ) {
    /**
     * Built from dependencies resolved through the application context.
     */
    override fun createComponent(): ValvaTroComponent =
        DaggerValvaTroComponent.builder()
            .setModule(resolveDependency(mApplicationContext.applicationContext, ValvaTroDependencies::class.java))
            .build()

}
