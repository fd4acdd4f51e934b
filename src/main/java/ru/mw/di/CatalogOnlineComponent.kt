/*
 * Dagger component for the online catalog, built on ProviderDependencies and exposing both
 * view-model sources.
 */
package ru.mw.di

@dagger.Component(
    dependencies = [ProviderDependencies::class],
    modules = [CatalogOnlineModule::class]
)
@OnlineCatalogScope
internal interface CatalogOnlineComponent {
    fun providerListViewModelProvider(): ProviderListOnlineViewModelProvider
    fun catalogViewModelProvider(): CatalogOnlineViewModelProvider
}
