/*
 * Catalog provider entry. Construction derives three flags from the extras list. convert copies
 * the provider's fields into a ProviderRemote at the given position.
 */
package ru.mw.providersCatalogue.dataClasses

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import ru.mw.contentproviders.ProviderRemote

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class ProviderDto(
        @JsonProperty("hasPaymentFrom")
        val hasPaymentForm: Boolean,
        @JsonProperty("alias")
        val alias: String?,
        @JsonProperty("shortName")
        val shortName: String?,
        @JsonProperty("longName")
        val longName: String? = null,
        @JsonProperty("iconFolder")
        val iconFolder: String? = null,
        @JsonProperty("description")
        val description: String? = null,
        @JsonProperty("keys")
        val keys: String?,
        @JsonProperty("extras")
        val extras: List<ProviderExtraDto>?,
        @JsonProperty("searchAvailable")
        val searchAvailable: Boolean

): CatalogItem(){
    /**
     * Defaults stand when no matching extra exists. These initializers sit above the init block,
     * so they run first and do not overwrite what it sets.
     */
    var canBeFavourite: Boolean = true

    var regularPaymentDisabled: Boolean = false

    var depletesWithdrawPackage: Boolean = false

    /**
     * Each loop rescans extras from the start and stops at the first key match. Later duplicates
     * of a key are therefore ignored, and null extras skip all three loops.
     */
    init {
        // Each flag is taken from the first extra with the matching key
        var found = false
        var iterator = extras?.iterator()
        while (!found && iterator!=null && iterator.hasNext()){
            val extra = iterator.next()
            if (extra.key == "favorite_payment_disabled") {
                found = true
                // The value goes through Kotlin's toBoolean, which is true only for "true" in any
                // letter case. So "TRUE" sets canBeFavourite to false, while "1" leaves it true.
                canBeFavourite = !extra.value.toBoolean()
            }
        }
        found = false
        iterator = extras?.iterator()
        while (!found && iterator!=null && iterator.hasNext()){
            val extra = iterator.next()
            if (extra.key == "regular_payment_disabled") {
                found = true
                regularPaymentDisabled = extra.value.toBoolean()
            }
        }
        found = false
        iterator = extras?.iterator()
        while (!found && iterator!=null && iterator.hasNext()){
            val extra = iterator.next()
            if (extra.key == "PRV_WITHDRAWAL_WITH_EXTENDED_PACKAGE") {
                found = true
                // Any value other than "0" sets the flag, so "1" or "no" both give true.
                depletesWithdrawPackage = "0" != extra.value
            }
        }
    }

    override fun convert(item: CatalogItem, position: Int): ProviderRemote {
        // The receiver is not used; item must be a ProviderDto or the cast throws.
        val prv = item as ProviderDto
        val result = ProviderRemote()
        enrichProviderRemoteFromProviderDto(result, prv)
        result.position = position
        return result
    }

}
