/*
 * Holds the dependency scope for limit configuration. A caller first stores the configuration data
 * with withLimitConfigurationData. createComponent then builds the component from the profile
 * scope's limits component and passes that data in.
 */
package ru.mw.velteFen.configuration.di

import ru.mw.limits.configuration.limitsConfiguration.di.LimitConfigurationComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.BaseScopeHolder
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.profile.di.components.ProfileScopeHolder

class LimitConfigurationScopeHolder(authenticatedApplication: AuthenticatedApplication) :
    BaseScopeHolder<LimitConfigurationComponent>(
        authenticatedApplication,
        LimitConfigurationScopeHolder::class.java.simpleName,
        LimitConfigurationComponent::class.java.simpleName
    ) {

    /**
     * Must be set before createComponent runs; reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var limitConfigurationData: LimitConfigurationData


    override fun createComponent(): LimitConfigurationComponent {
        // A new ProfileScopeHolder is made on each call and bound, and the limits component built
        // from it is the parent of the result.
        return ProfileScopeHolder(mApplicationContext as AuthenticatedApplication)
            .bind()
            .limitsComponentBuilder()
            .build()
            .limitConfigurationComponentBuilder()
            .limitConfigurationData(
                limitConfigurationData,
            ).build()
    }

    /**
     * Returns the holder itself so the call can be chained.
     */
    fun withLimitConfigurationData(limitConfigurationData: LimitConfigurationData): LimitConfigurationScopeHolder {
        this.limitConfigurationData = limitConfigurationData
        return this
    }
}
