/*
 * Serializable banner data: title, description, average time as text, and a MoneyDto price.
 */
package ru.mw.common.identification.megafon.banner.model

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.model.data.MoneyDto

@Serializable
data class MegafonBanner (
    val title: String,
    val description: String,
    val avgTime: String,
    val price: MoneyDto
)
