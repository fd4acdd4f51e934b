/*
 * Supplies ScopeHolder with its holder and component names and a createComponent factory. The
 * factory builds the component through the generated Dagger builder, resolving
 * UserRatingDependencies from the application context.
 */
package ru.mw.user.rating.di

import android.content.Context
import dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

internal class UserRatingScopeHolder(applicationContext: Context) :
    ScopeHolder<UserRatingComponent>(
        applicationContext,
        UserRatingScopeHolder::class.simpleName,
        UserRatingComponent::class.simpleName
    ) {
    override fun createComponent(): UserRatingComponent {
        return DaggerRatingDetailComponent.builder()
            .dependencies(
                resolveDependency(mApplicationContext.applicationContext, UserRatingDependencies::class.java)
            )
            .build()
    }
}
