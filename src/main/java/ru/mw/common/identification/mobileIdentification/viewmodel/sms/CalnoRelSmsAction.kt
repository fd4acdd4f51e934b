/*
 * A closed, serializable set of actions, all singleton objects except EnterSmsAction, which
 * carries a code string.
 */
package ru.mw.common.identification.mobileIdentification.viewmodel.sms

import kotlinx.serialization.Serializable

@Serializable
sealed class CalnoRelSmsAction {
    @Serializable
    object StartConfirmationFlowAction : CalnoRelSmsAction()

    @Serializable
    object ClickBackAction : CalnoRelSmsAction()

    @Serializable
    object CloseErrorButtonAction : CalnoRelSmsAction()

    /**
     * The code is kept exactly as given, with no format check.
     */
    @Serializable
    data class EnterSmsAction(val code: String) : CalnoRelSmsAction()

    @Serializable
    object ClickInfo : CalnoRelSmsAction()

    @Serializable
    object RetryAction : CalnoRelSmsAction()
}
