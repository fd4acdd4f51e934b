/*
 * Feature-scoped root graph built from the external dependencies, handing out the list
 * subcomponent and a builder for the delete-result subcomponent.
 */
package ru.mw.sbp.c2b.subscriptionsList.di

import dagger.Component
import scopes.FeatureScope

@FeatureScope
@Component(dependencies = [SbpC2BSubscriptionsListDependencies::class])
interface SbpSubscriptionsListComponent {
    fun deleteResultBuilder(): SbpC2BSubscriptionDeleteResultComponent.Builder

    fun subscriptionsListComponent(): SbpC2BSubscriptionsListComponent
}
