/*
 * Sealed base for LandaZa errors; subclasses must be declared in this module and package.
 */
package ru.mw.landaza.model.exception

sealed class LandaZaException : Exception()
