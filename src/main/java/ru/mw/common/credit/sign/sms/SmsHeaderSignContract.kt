/*
 * Holds a fixed two-line prefix, which callers may override, plus the required phone number.
 */
package ru.mw.common.credit.sign.sms

data class SmsHeaderSignContract(
    val prefix: String = "Подпишите договор кодом, отправленным\nна номер",
    val phone: String
)
