/*
 * Contract for a single on or off switch, read through isEnabled.
 */
package ru.mw.credit.info.loanInfo

interface FlagProvider {
    fun isEnabled(): Boolean
}
