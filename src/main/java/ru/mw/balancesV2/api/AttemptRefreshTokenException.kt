/*
 * Wraps any token refresh failure other than a missing refresh token, keeping the original as
 * cause.
 */
package ru.mw.balancesV2.api

class AttemptRefreshTokenException(cause: Throwable) : RuntimeException("Attempt refresh token fail", cause)
