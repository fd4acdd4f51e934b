/*
 * Creates and holds the limits root component for the application context.
 * LimitConfigurationActivity calls unbind on a new holder when it finishes.
 */
package ru.mw.limits.configuration.limitsConfiguration.di

import android.content.Context
import dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

class LimitsConfigurationScopeHolder(applicationContext: Context) :
    ScopeHolder<LimitConfigurationRootComponent>(
        applicationContext,
        LimitsConfigurationScopeHolder::class.java.simpleName,
        LimitConfigurationRootComponent::class.java.simpleName
    ) {

    /**
     * The dependencies are resolved by their interface class from the application context. A
     * Dagger builder throws at build if setDependencies was not called.
     */
    public override fun createComponent(): LimitConfigurationRootComponent {
        return DaggerLimitConfigurationRootComponent.builder()
            .setDependencies(
                resolveDependency(
                    mApplicationContext.applicationContext,
                    LimitConfigurationDependencies::class.java
                )
            )
            .build()
    }
}
