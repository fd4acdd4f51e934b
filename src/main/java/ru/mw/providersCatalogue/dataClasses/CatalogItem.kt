/*
 * Base of the catalog entries. Jackson picks ProviderDto or CategoryDto from the type property.
 * Each subclass's convert builds a ProviderRemote through the two enrich helpers here. A category
 * fills its children through the provider helper first, then fills itself through the category
 * helper.
 */
package ru.mw.providersCatalogue.dataClasses

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import ru.mw.contentproviders.ProviderExtra
import ru.mw.contentproviders.ProviderRemote
import ru.mw.providersCatalogue.adapter.CatalogItemTypeConvertable

/**
 * Since visible is true, the type value is also written into the type field. With defaultImpl set
 * to Void, an entry whose type is missing or unknown is read as null instead of failing.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        defaultImpl = Void::class, visible = true)
@JsonSubTypes(JsonSubTypes.Type(value = ProviderDto::class, name = CatalogItem.PROVIDER),
        JsonSubTypes.Type(value = CategoryDto::class, name = CatalogItem.CATEGORY))


abstract class CatalogItem:CatalogItemTypeConvertable {
    companion object {
        const val PROVIDER = "PROVIDER"
        const val CATEGORY = "CATEGORY"
    }

    @JsonProperty("id")
    var id : Long = 0
    @JsonProperty("type")
    lateinit var type: String

    fun enrichProviderRemoteFromCategoryDto(providerRemote: ProviderRemote, categoryDto: CategoryDto, childen: List<ProviderRemote>){

        // The category id is negated and turned into a string, so category 5 becomes "-5". The
        // category name is copied into all three name fields.
        providerRemote.id = "${categoryDto.id*(-1)}"
        providerRemote.name = categoryDto.name
        providerRemote.longName = categoryDto.name
        providerRemote.shortName = categoryDto.name
        providerRemote.iconFolder = categoryDto.iconFolder
        providerRemote.alias = categoryDto.alias
        providerRemote.type = categoryDto.type
        providerRemote.children = childen
    }
    /**
     * The provider's shortName fills both name and shortName. Null extras leave extras null;
     * otherwise each extra becomes a ProviderExtra with the same key and value.
     */
    fun enrichProviderRemoteFromProviderDto(rem:ProviderRemote, prv: ProviderDto) {
        rem.id = prv.id.toString()
        rem.name = prv.shortName
        rem.longName = prv.longName
        rem.shortName = prv.shortName
        rem.setkeyWords(prv.keys)
        rem.iconFolder = prv.iconFolder
        rem.alias = prv.alias
        rem.type = prv.type
        rem.searchAvailable = prv.searchAvailable
        rem.extras = prv.extras?.map { ProviderExtra(it.key, it.value) }

    }
}
