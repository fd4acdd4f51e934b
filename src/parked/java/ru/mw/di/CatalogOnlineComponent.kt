package ru.mw.di

/**
 * ProviderDependencies must be supplied when building; OnlineCatalogScopeHolder does this.
 */
@f7.d_2(
    dependencies = [ProviderDependencies::class],
    modules = [CatalogOnlineModule::class]
)
@OnlineCatalogScope
interface CatalogOnlineComponent {
    fun providerListViewModelProvider(): ProviderListOnlineViewModelProvider
    fun catalogViewModelProvider(): CatalogOnlineViewModelProvider
}
