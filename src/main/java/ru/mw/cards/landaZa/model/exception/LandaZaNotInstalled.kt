/*
 * Singleton exception subtype with no state, so it compares by identity.
 */
package ru.mw.cards.landaZa.model.exception

object LandaZaNotInstalled : LandaZaException()
