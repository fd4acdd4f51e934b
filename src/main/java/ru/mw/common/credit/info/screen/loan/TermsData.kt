/*
 * Carries nullable loan terms: contract and creditor identity, sum, rates, full cost, term, and
 * signing and activation dates. Its equals and hashCode take every field into account, so two
 * instances match only when all ten values match, while toString prints a subset.
 */
package ru.mw.common.credit.info.screen.loan

import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.screen.claim_common.quoteString

data class TermsData(
        val contractUid: String? = null,
        val creditorName: String? = null,
        val creditorUrl: String? = null,
        val loanSum: Money? = null,
        val bankInterest: Float? = null,
        val fullCost: Money? = null,
        val pskInInterest: Float? = null,
        val creditTime: Int? = null,
        val signedDate: String? = null,
        val activatedDate: String? = null
) {
    /**
     * Fields are compared in declaration order, returning false at the first mismatch; two nulls
     * in the same field count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TermsData) return false

        if (contractUid != other.contractUid) return false
        if (creditorName != other.creditorName) return false
        if (creditorUrl != other.creditorUrl) return false
        if (loanSum != other.loanSum) return false
        if (bankInterest != other.bankInterest) return false
        if (fullCost != other.fullCost) return false
        if (pskInInterest != other.pskInInterest) return false
        if (creditTime != other.creditTime) return false
        if (signedDate != other.signedDate) return false
        if (activatedDate != other.activatedDate) return false

        return true
    }

    /**
     * Folds each field into the running value as 31 * result + hash, with nulls adding 0. For
     * example, an instance with only creditTime = 12 hashes to 12 * 31 * 31 = 11532, since two
     * fields follow it.
     */
    override fun hashCode(): Int {
        var result = contractUid?.hashCode() ?: 0
        result = 31 * result + (creditorName?.hashCode() ?: 0)
        result = 31 * result + (creditorUrl?.hashCode() ?: 0)
        result = 31 * result + (loanSum?.hashCode() ?: 0)
        result = 31 * result + (bankInterest?.hashCode() ?: 0)
        result = 31 * result + (fullCost?.hashCode() ?: 0)
        result = 31 * result + (pskInInterest?.hashCode() ?: 0)
        result = 31 * result + (creditTime?.hashCode() ?: 0)
        result = 31 * result + (signedDate?.hashCode() ?: 0)
        result = 31 * result + (activatedDate?.hashCode() ?: 0)
        return result
    }

    /**
     * Contract and creditor fields are left out. The two Float fields get a literal f appended, so
     * bankInterest 12.5 prints as bankInterest=12.5f.
     */
    override fun toString(): String {
        return "TermsData(loanSum=" + loanSum + ", bankInterest=" + bankInterest + "f, fullCost=" + fullCost +
                ", creditTime=" + creditTime +
                ", signedDate=" + quoteString(signedDate) +
                ", activatedDate=" + quoteString(activatedDate) +
                ", pskInInterest=" + pskInInterest + "f)"
    }
}
