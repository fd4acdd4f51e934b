/*
 * Holds one card record that kotlinx.serialization encodes and decodes, with status and type enums
 * from the v1 models and an optional money limit.
 */
package ru.valrilix.api.qw.cards.models

import kotlinx.serialization.Serializable
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.apiModels.MoneySerializer
import ru.valrilix.api.qw.cards.v1.models.CardStatus
import ru.valrilix.api.qw.cards.v1.models.CardType

/**
 * Only id, status and cardType must appear when decoding, since the other fields have defaults;
 * cardLimit goes through MoneySerializer.
 */
@Serializable
data class QvxDto(
    val id: Long,
    val maskedPan: String? = null,
    val status: CardStatus,
    val cardType: CardType,
    val cardAlias: String? = null,
    @Serializable(with = MoneySerializer::class)
    val cardLimit: Money? = null,
    val postNumber: String? = null,
    val unblockAvailable: Boolean = false,
    val fullPan: String? = null,
    val cardId: Long? = null,
    val txnId: String? = null,
    val cardExpireMonth: String? = null,
    val cardExpireYear: String? = null,
    val defaultBrabeNor: Boolean = false
)
