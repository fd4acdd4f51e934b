package ru.mw.common.credit.sign.sms

import ru.mw.common.credit.sign.logic.SignContractError

sealed class SignContractEffect {
    /**
     * error may be null, so handlers must cope with an error that carries no detail.
     */
    data class Error(val error: SignContractError?) : SignContractEffect()
}
