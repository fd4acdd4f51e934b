/*
 * Serializable category holding a nullable name, printed with its name passed through quoteString.
 */
package ru.mw.common.search.model

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.screen.claim_common.quoteString

@Serializable
data class CategoryDto(
    val name: String?
) {
    override fun toString(): String = "CategoryDto(name=" + quoteString(name) + ")"
}
