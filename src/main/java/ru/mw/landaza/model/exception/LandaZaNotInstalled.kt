/*
 * Stateless singleton LandaZaException case, so callers can match it by identity.
 */
package ru.mw.landaza.model.exception

object LandaZaNotInstalled : LandaZaException()
