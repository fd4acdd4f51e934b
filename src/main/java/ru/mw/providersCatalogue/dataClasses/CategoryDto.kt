/*
 * Catalog category holding nested providers. convert turns it into one ProviderRemote whose
 * children are the nested providers that have a payment form.
 */
package ru.mw.providersCatalogue.dataClasses

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import ru.mw.contentproviders.ProviderRemote

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class CategoryDto(
        @JsonProperty("name")
        val name: String?,
        @JsonProperty("alias")
        val alias: String?,
        @JsonProperty("iconFolder")
        val iconFolder: String?,
        @JsonProperty("items")
        val items: List<ProviderDto>?
):CatalogItem() {
    override fun convert(item: CatalogItem, position: Int): ProviderRemote {
        val result = ProviderRemote()
        // The category's own fields are ignored; item must be a CategoryDto or the cast throws.
        val cat = item as CategoryDto
        val children = mutableListOf<ProviderRemote>()
        // Providers are filtered before being indexed, so child positions stay contiguous. Given
        // items [A without a form, B, C], B gets 0 and C gets 1. Null items give an empty children
        // list.
        cat.items?.filter {it.hasPaymentForm}?.forEachIndexed { i, prv ->
            val rem = ProviderRemote()
            enrichProviderRemoteFromProviderDto(rem, prv)
            rem.position = i
            children.add(rem)
        }

        enrichProviderRemoteFromCategoryDto(result, cat, children)
        result.position = position
        return result
    }
}
