/*
 * Holds two mutable flags describing a card's availability state.
 */
package ru.mw.cards.list.model

class CardAvailabilityState(
    var connectedToLandaZa: Boolean,
    var availableToProcess: Boolean
)
