/*
 * Screen modes for this step: SMS code entry, a full-screen error, or code entry with an inline
 * code error.
 */
package ru.mw.common.identification.mobileIdentification.viewmodel.sms

enum class CalnoRelSmsStateType {
    SMS,
    ERROR,
    SMS_ERROR
}
