/*
 * String identifiers for the two roles, sender and receiver, that a participant can take.
 */
package ru.mw.common.sbp.api.model

object SupportedRoleConstants {
    const val SENDER = "sender"
    const val RECEIVER = "receiver"
}
