/*
 * Creates the root replenish component, resolving its external dependencies from the application
 * context.
 */
package ru.mw.sbp.metomepull.replenish.di

import android.content.Context
import dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

class SbpReplenishScopeHolder(applicationContext: Context) : ScopeHolder<SbpReplenishComponent>(
    applicationContext,
    SbpReplenishScopeHolder::class.java.simpleName,
    SbpReplenishComponent::class.java.simpleName
) {

    override fun createComponent(): SbpReplenishComponent {
        // DaggerSbpReplenishComponent is generated by Dagger from SbpReplenishComponent;
        // resolveDependency supplies the SbpReplenishDependencies implementation.
        return DaggerSbpReplenishComponent
            .builder()
            .setDependencies(resolveDependency(mApplicationContext.applicationContext, SbpReplenishDependencies::class.java))
            .build()
    }

}
