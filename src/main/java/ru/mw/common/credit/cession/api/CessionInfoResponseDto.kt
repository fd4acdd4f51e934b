/*
 * Serializable cession info response; cessionDate decodes as null when absent, cessionary is
 * required.
 */
package ru.mw.common.credit.cession.api

import kotlinx.serialization.Serializable
import unnamed.JustLocalDate

@Serializable
data class CessionInfoResponseDto(
    val cessionDate: JustLocalDate? = null,
    val cessionary: CessionCessionary,
)
