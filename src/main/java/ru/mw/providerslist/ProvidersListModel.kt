/*
 * Turns remote provider records into list items for the providers screen. Both public queries take
 * each list the repository emits, drop entries whose isVisible is not true, and map folders to
 * Category items and other entries to provider items. The top-level path also has each item and
 * its index passed through the QR scanner handler, which decides what lands in the final list. The
 * catalogue path keeps plain items without icons.
 */
package ru.mw.providerslist

import app.di2.Bindable
import io.reactivex.Observable
import providers.list.ProvidersCatalogueApi
import providers.list.ProvidersRemoteApi
import ru.mw.contentproviders.ProviderRemote
import ru.mw.utils.Utils
import app.qrscanner.QrScannerHandler

/**
 * Get provider catalog from API
 */
class ProvidersListModel @Bindable constructor(
        private val repository: ProvidersRemoteApi,
        private val sbpC2bFeature: QrScannerHandler
) : ProvidersCatalogueApi {

    /**
     * The filter keeps only entries whose isVisible is exactly true, so null counts as hidden.
     * Each mapped item goes to getCatalogItems together with its index, and whatever that returns
     * is appended. The result can therefore differ in length or content from the mapped list.
     */
    private fun mapTopProviders(
            model: ProvidersListModel,
            remotes: List<ProviderRemote>
    ): List<ProviderListItem.BaseProvider> =
            remotes.filter { it.isVisible == true }
                    .map(model.createTopMapper())
                    .let {
                        dataList -> ArrayList<ProviderListItem.BaseProvider>().also {
                            dataList.forEachIndexed { i, a -> it += model.sbpC2bFeature.getCatalogItems(i, a)
                            }
                        }
                    }

    /**
     * Unlike the top-level path, this one skips the QR scanner handler, so the output matches the
     * visible input one to one and in the same order.
     */
    private fun mapCatalogProviders(
            model: ProvidersListModel,
            remotes: List<ProviderRemote>
    ): List<ProviderListItem.BaseProvider> =
            remotes.filter {
                it.isVisible == true
            }.map(model.createCatalogMapper())

    /**
     * Only a null icon falls back to "default_logo". A blank icon is passed on as it is, unlike in
     * createTopMapper.
     */
    private fun ProviderRemote.toFolderItem() =
            ProviderListItem.Category(
                    id.toLong(),
                    name,
                    Utils.getDrawableUri(icon ?: "default_logo"),
                    position.toInt(),
                    alias,
                    uri
            )


    /**
     * Non-folder entries become ProviderNoImage, which carries longName and has no icon URI.
     */
    private fun createCatalogMapper(): (ProviderRemote) -> ProviderListItem.BaseProvider = {
        if (it.isFolder) {
            it.toFolderItem()
        } else {
            ProviderListItem.ProviderNoImage(
                    it.id.toLong(),
                    it.name,
                    it.position.toInt(),
                    it.uri,
                    it.longName
            )
        }
    }

    /**
     * Non-folder entries become Provider with an icon URI. A null or blank icon falls back to
     * "default_logo", so an entry with icon "" still gets the default drawable.
     */
    private fun createTopMapper(): (ProviderRemote) -> ProviderListItem.BaseProvider = {
        if (it.isFolder) {
            it.toFolderItem()
        } else {
            ProviderListItem.Provider(
                    it.id.toLong(),
                    it.name,
                    Utils.getDrawableUri(
                            it.icon.let { icon ->
                                if (icon.isNullOrBlank()) "default_logo"
                                else icon
                            }
                    ),
                    it.position.toInt(),
                    it.uri
            )
        }
    }


    /**
     * Applies the mapping to every list the repository emits, not only the first one.
     */
    override fun getProvidersByCatalog(catalogAlias: String) =
            repository.getProviderRemotesByCatalog(catalogAlias).map {
                mapCatalogProviders(this, it)
            }


    /**
     * The repository decides which catalogue counts as the top-level one. This class only applies
     * the top-level mapping to it.
     */
    override fun getAllProviders(): Observable<List<ProviderListItem.BaseProvider>> =
            repository.getProviderRemotes().map {
                mapTopProviders(this, it)
            }
}
