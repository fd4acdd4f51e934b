package app.torsanex

import card.Card

/**
 * isLandaZaRequestSuccess defaults to true when omitted, even with an empty list.
 */
data class LandaZaCardsModel(
    val isLandaZaRequestSuccess: Boolean = true,
    val cards: List<Card>
)
