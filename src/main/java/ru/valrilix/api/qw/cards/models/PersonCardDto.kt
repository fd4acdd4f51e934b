/*
 * Serializable card record holding a required QvxDto plus nullable balance and card info.
 */
package ru.valrilix.api.qw.cards.models

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.model.data.MoneyDto

/**
 * Only qvx is non-null; balance and info may be null.
 */
@Serializable
data class PersonCardDtoKt(
    val qvx: QvxDto,
    val balance: MoneyDto?,
    val info: CardInfoDto?
)
