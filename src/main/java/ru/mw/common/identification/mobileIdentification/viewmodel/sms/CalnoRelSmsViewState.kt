/*
 * Holds the serializable screen state for an SMS step: a required state type and loading flag,
 * plus optional texts for SMS entry and for an error view with two buttons that carry
 * CalnoRelSmsAction values; toString prints every field in a fixed format.
 */
package ru.mw.common.identification.mobileIdentification.viewmodel.sms

import kotlinx.serialization.Serializable
import ru.mw.common.credit.claim.screen.claim_common.quoteString
import ru.mw.common.viewmodel.ActionableButton

/**
 * Every field except state and isLoading defaults to null, so callers pass only those two and fill
 * in the rest by name.
 */
@Serializable
data class CalnoRelSmsViewState(
    val state: CalnoRelSmsStateType,
    val isLoading: Boolean,
    val smsTitle: String? = null,
    val smsDescription: String? = null,
    val smsInfo: String? = null,
    val smsInfoUrl: String? = null,
    val smsPhoneNumber: String? = null,
    val smsError: String? = null,
    val errorTitle: String? = null,
    val errorSubtitle: String? = null,
    val errorMainButton: ActionableButton<CalnoRelSmsAction>? = null,
    val errorSecondaryButton: ActionableButton<CalnoRelSmsAction>? = null,
) {
    /**
     * Replaces the data-class toString: each text goes through quoteString, state gets a "State."
     * prefix, the buttons use their own toString, and smsInfoUrl is printed before smsInfo.
     */
    override fun toString(): String =
        "CalnoRelSmsViewState(state = State." + state + ", isLoading = " + isLoading + ", smsTitle = " +
            quoteString(smsTitle) + ", smsDescription = " + quoteString(smsDescription) + ", smsInfoUrl = " +
            quoteString(smsInfoUrl) + ", smsInfo = " + quoteString(smsInfo) + ", smsPhoneNumber = " +
            quoteString(smsPhoneNumber) + ", smsError = " + quoteString(smsError) + ", errorTitle = " +
            quoteString(errorTitle) + ", errorSubtitle = " + quoteString(errorSubtitle) + ", errorMainButton = " +
            errorMainButton + ", errorSecondaryButton = " + errorSecondaryButton + ")"
}
