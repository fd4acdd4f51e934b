/*
 * Serializable model of one card, holding its numeric id, name and alias, a MoneyDto price, period
 * and type strings, and a list of CardFeature values.
 */
package ru.valrilix.api.qw.cards.models

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.model.data.MoneyDto
import ru.valrilix.api.qw.cards.v1.models.CardFeature

@Serializable
data class CardInfoDto(
    val id: Long,
    val name: String,
    val alias: String,
    val price: MoneyDto,
    val period: String,
    val type: String,
    val features: List<CardFeature>
)
