/*
 * Pairs a card id with the reference id stored for it.
 */
package ru.mw.datastore.model

data class LandaZaCardInfo(val cardId: String, val referenceId: String)
