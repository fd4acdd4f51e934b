/*
 * A sealed effect type with one case, SmsError, whose error value may be null.
 */
package ru.mw.common.credit.sign.sms

import ru.mw.common.credit.sign.logic.SignContractLogic.SignContractError

sealed class SmsEffect {
    data class SmsError(val errorValue: SignContractError?) : SmsEffect()
}
