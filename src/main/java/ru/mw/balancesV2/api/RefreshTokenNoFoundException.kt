/*
 * Thrown when no refresh token is stored, and passed to subscribers without wrapping.
 */
package ru.mw.balancesV2.api

class RefreshTokenNoFoundException() : RuntimeException("Widget refresh token no found")
