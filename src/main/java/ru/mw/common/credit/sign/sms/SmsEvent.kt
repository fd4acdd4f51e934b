/*
 * A sealed set of screen events: three objects with no data, plus cases that carry field ids, a
 * polling status or an entered value.
 */
package ru.mw.common.credit.sign.sms

import ru.mw.common.credit.claim.screen.utils.PollingStatus

sealed class SmsEvent {
    object Load : SmsEvent()
    object Dismiss : SmsEvent()
    object Back : SmsEvent()
    data class TimerAction(val fieldId: String, val event: PollingStatus) : SmsEvent()
    data class SendConfirmation(val fieldId: String, val fieldValue: String) : SmsEvent()

    data class ResendOtp(val timerFieldId: String) : SmsEvent()
}
