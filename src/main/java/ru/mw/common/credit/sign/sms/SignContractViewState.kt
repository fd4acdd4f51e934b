/*
 * Bundles an optional header, SMS field and error pack, each null until set.
 */
package ru.mw.common.credit.sign.sms

import ru.mw.common.credit.claim.screen.claim_common.Field.SmsField
import ru.mw.common.credit.sign.logic.SmsErrorPack

data class SignContractViewState(
    val header: SmsHeaderSignContract? = null,
    val smsField: SmsField? = null,
    val smsErrorText: SmsErrorPack? = null
)
