/*
 * Serializable wrapper holding the list of credit document entries.
 */
package ru.mw.common.credit.info.api

import kotlinx.serialization.Serializable

@Serializable
data class CreditDocumentsDto(val documents: List<CreditDocumentsItemDto>)
