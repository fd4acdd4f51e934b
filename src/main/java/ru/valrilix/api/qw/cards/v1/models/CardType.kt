/*
 * Card kinds with integer codes, where UNKNOWN takes 0, as in CardStatus.
 */
package ru.valrilix.api.qw.cards.v1.models

import kotlinx.serialization.Serializable

@Serializable
enum class CardType(val type: Int) {
    VIRTUAL(1),
    PLASTIC(2),
    UNKNOWN(0)
}
