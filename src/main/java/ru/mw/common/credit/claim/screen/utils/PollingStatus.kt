/*
 * The three states a polling loop can be in.
 */
package ru.mw.common.credit.claim.screen.utils

sealed class PollingStatus {
    object Pending : PollingStatus()
    object Cancelled : PollingStatus()
    object Completed : PollingStatus()
}
