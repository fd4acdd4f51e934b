/*
 * Closed set of states for the contract-signing flow: two payload-free singletons plus data
 * classes carrying credit conditions, raw PDF bytes, a sign error or a URL. Because the class is
 * sealed, a `when` over it can be exhaustive.
 */
package ru.mw.common.credit.sign.common

import ru.mw.common.credit.sign.api.CreditConditionDto
import ru.mw.common.credit.sign.logic.SignContractLogic

sealed class ContractState {
    object IdleState : ContractState()
    object EmptyState : ContractState()
    data class OpenAmountDialog(val conditions: List<CreditConditionDto>) : ContractState()
    data class ContractLoaded(val pdfRaw: ByteArray) : ContractState() {
        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContractLoaded) return false
            if (!pdfRaw.contentEquals(other.pdfRaw)) return false
            return true
        }

        /**
         * Built from the contents so it agrees with `equals`; a default array hash would differ
         * for two arrays with equal bytes.
         */
        override fun hashCode(): Int = pdfRaw.contentHashCode()
    }
    data class ErrorState(val error: SignContractLogic.SignContractError) : ContractState()
    data class NeedReloadStatus(val error: SignContractLogic.SignContractError) : ContractState()
    data class OpenUrlState(val url: String) : ContractState()
}
