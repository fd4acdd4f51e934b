/*
 * Wraps a failure to store refreshed tokens; the refresher logs it and does not throw it.
 */
package ru.mw.balancesV2.api

class AttemptSaveTokensException(cause: Throwable) : RuntimeException("Attempt save token fail", cause)
