/*
 * Feature-scoped root of the limits graph. It takes LimitConfigurationDependencies and opens the
 * builders of both view-model subcomponents.
 */
package ru.mw.limits.configuration.limitsConfiguration.di

import dagger.Component
import scopes.FeatureScope

@FeatureScope
@Component(dependencies = [LimitConfigurationDependencies::class])
interface LimitConfigurationRootComponent {
    fun limitConfigurationBuilder(): LimitConfigurationComponent.Builder
    fun limitConfigurationResultBuilder(): LimitConfigurationResultComponent.Builder
}
