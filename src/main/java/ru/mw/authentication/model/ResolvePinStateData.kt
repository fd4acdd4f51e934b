/*
 * Carries the account used to resolve the PIN state; it may be null.
 */
package ru.mw.authentication.model

import android.accounts.Account

data class ResolvePinStateData(val account: Account?)
