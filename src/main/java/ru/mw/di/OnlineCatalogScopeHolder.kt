/*
 * Holds the online catalog component in a named scope and creates it on demand from the
 * application context.
 */
package ru.mw.di

import android.content.Context
import app.dependencies.resolveDependency
import ru.mw.authentication.di.scopeholder.ScopeHolder

internal class OnlineCatalogScopeHolder(applicationContext: Context) :
    ScopeHolder<CatalogOnlineComponent>(
        applicationContext,
        OnlineCatalogScopeHolder::class.simpleName,
        CatalogOnlineComponent::class.simpleName
) {
    /**
     * Resolves ProviderDependencies against the application context and passes them to the
     * component builder.
     */
    override fun createComponent(): CatalogOnlineComponent {
        return CatalogComponentFactory.builder()
            .dependencies(resolveDependency(mApplicationContext.applicationContext, ProviderDependencies::class.java))
            .build()
    }
}
