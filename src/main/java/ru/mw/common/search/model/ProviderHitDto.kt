/*
 * Serializable provider data for one search hit, with an id, optional logo and site URLs, a
 * category and a hit type.
 */
package ru.mw.common.search.model

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.screen.claim_common.quoteString

@Serializable
data class ProviderHitDto(
    val id: Long,
    val logoUrl: String?,
    val siteUrl: String?,
    val category: CategoryDto,
    val type: SearchHitTypeDto,
) {
    /**
     * Builds the text by hand: both nullable URLs go through quoteString, and type gets a
     * SearchHitTypeDto prefix.
     */
    override fun toString(): String =
        "ProviderHitDto(id=" + id + ", logoUrl=" + quoteString(logoUrl) + ", siteUrl=" + quoteString(siteUrl) +
            ", category=" + category + ", type=SearchHitTypeDto." + type + ")"
}
