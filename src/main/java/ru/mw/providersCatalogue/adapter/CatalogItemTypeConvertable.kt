/*
 * Contract for turning a catalog item, together with its position, into a ProviderRemote.
 */
package ru.mw.providersCatalogue.adapter

import ru.mw.contentproviders.ProviderRemote
import ru.mw.providersCatalogue.dataClasses.CatalogItem

interface CatalogItemTypeConvertable {
    fun convert(item: CatalogItem, position: Int): ProviderRemote
}
