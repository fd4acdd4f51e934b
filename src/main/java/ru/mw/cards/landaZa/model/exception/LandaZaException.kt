/*
 * Sealed root exception; its subclasses must share this package and module.
 */
package ru.mw.cards.landaZa.model.exception

sealed class LandaZaException : Exception()
