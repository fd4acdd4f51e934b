/*
 * Supplies SbpC2bComponent to the ScopeHolder bind and unbind lifecycle: the form fragment binds
 * it to get its subcomponent, and the activity unbinds it when recreated from saved state.
 */
package ru.mw.sbp.c2b.di

import android.content.Context
import dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

class SbpC2bScopeHolder(applicationContext: Context) : ScopeHolder<SbpC2bComponent>(
    applicationContext,
    SbpC2bScopeHolder::class.simpleName,
    SbpC2bComponent::class.simpleName
) {
    override fun createComponent(): SbpC2bComponent {
        return DaggerSbpC2bComponent
            .builder()
            .module(
                mApplicationContext.applicationContext.resolveDependency(SbpC2bDependencies::class.java)
            )
            .build()
    }
}
