package ru.mw.common.credit.claim.screen.sms_fill

/**
 * Шапка для страницы для заполнения кода из СМС
 * @param prefix - текст для заголовка экрана заполнения кода из СМС
 * @param phone - номер телефона для экрана заполнения кода из СМС
 * */
data class SmsHeader(
    val prefix: String = DEFAULT_PREFIX,
    val phone: String
) {
    companion object {
        /**
         * The embedded newline forces a line break inside the prefix, just before "на номер".
         */
        const val DEFAULT_PREFIX = "Подпишите анкету кодом, отправленным \nна номер"
    }
}
