/*
 * Card states with integer codes; UNKNOWN takes 0 and the other states take 1 through 4.
 */
package ru.valrilix.api.qw.cards.v1.models

import kotlinx.serialization.Serializable

@Serializable
enum class CardStatus(val status: Int) {
    ACTIVE(1),
    SENDED_TO_BANK(2),
    SENDED_TO_USER(3),
    BLOCKED(4),
    UNKNOWN(0)
}
