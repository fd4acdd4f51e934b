/*
 * Holds an optional SMS header, which is null by default.
 */
package ru.mw.common.credit.sign.success

import ru.mw.common.credit.claim.screen.sms_fill.SmsHeader

data class Stat(
    val header: SmsHeader? = null,
)
