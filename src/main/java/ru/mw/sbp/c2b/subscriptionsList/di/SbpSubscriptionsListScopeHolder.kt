/*
 * Holds the subscriptions feature graph, which createComponent builds from the dependencies
 * resolved through the application context, and screens reach the graph with bind and drop it with
 * unbind.
 */
package ru.mw.sbp.c2b.subscriptionsList.di

import android.content.Context
import dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

class SbpSubscriptionsListScopeHolder(applicationContext: Context) : ScopeHolder<SbpSubscriptionsListComponent>(applicationContext, SbpSubscriptionsListScopeHolder::class.simpleName, SbpSubscriptionsListComponent::class.simpleName) {

    override fun createComponent(): SbpSubscriptionsListComponent {
        return DaggerSubscriptionsListComponent.builder()
            .setModule(resolveDependency(mApplicationContext.applicationContext, SbpC2BSubscriptionsListDependencies::class.java))
            .build()
    }
}
