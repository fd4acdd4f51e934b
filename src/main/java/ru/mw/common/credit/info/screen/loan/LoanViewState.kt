/*
 * Holds the nullable values a loan info screen shows, built field by field or from a LoanState
 * plus a loading flag. The secondary constructor flattens the state's optional warning into four
 * plain string fields. Custom equals and hashCode use the same narrow key, and toString prints a
 * readable subset, passing string fields through quoteString.
 */
package ru.mw.common.credit.info.screen.loan

import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.screen.claim_common.quoteString

/**
 * As a data class it still generates copy and componentN over all fourteen properties; only
 * equals, hashCode and toString are replaced below.
 */
data class LoanViewState(
        val isLoading: Boolean? = null,
        val payToday: Money? = null,
        val payLastDay: Money? = null,
        val dateText: String? = null,
        val status: String? = null,
        val creditorUrl: String? = null,
        val creditExpiredText: String? = null,
        val overdueCurrentLoanAmount : Money? = null,
        val overdueCurrentInterestAmount : Money? = null,
        val penaltyAmount : Money? = null,
        val warningText : String? = null,
        val warningLinkText : String? = null,
        val warningLink : String? = null,
        val warningIconURL : String? = null
) {
    /**
     * The first five arguments are positional and the rest are named. creditorUrl is not passed,
     * so it stays null, and all four warning fields are null when loanState.warning is null.
     */
    constructor(loanState: LoanState, isLoading: Boolean) : this(isLoading,
            loanState.payToday,
            loanState.payLastDay,
            loanState.dateText,
            loanState.status,
            creditExpiredText = loanState.creditExpiredText,
            overdueCurrentLoanAmount = loanState.overdueCurrentLoanAmount,
            overdueCurrentInterestAmount = loanState.overdueCurrentInterestAmount,
            penaltyAmount = loanState.penaltyAmount,
            warningText = loanState.warning?.text,
            warningLinkText = loanState.warning?.linkText,
            warningLink = loanState.warning?.link,
            warningIconURL = loanState.warning?.iconURL
            )

    // Equality and hash cover only the first five fields.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanViewState) return false

        if (isLoading != other.isLoading) return false
        if (payToday != other.payToday) return false
        if (payLastDay != other.payLastDay) return false
        if (dateText != other.dateText) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Mixes the same fields as equals using multiplier 31, with nulls counting as 0, so equal
     * states hash alike; an all-null state hashes to 0.
     */
    override fun hashCode(): Int {
        var result = isLoading?.hashCode() ?: 0
        result = 31 * result + (payToday?.hashCode() ?: 0)
        result = 31 * result + (payLastDay?.hashCode() ?: 0)
        result = 31 * result + (dateText?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    /**
     * dateText is labelled lastDate here, and the overdue, penalty and warning fields are not
     * printed.
     */
    override fun toString(): String {
        return "LoanViewState(isLoading=" + isLoading + ", payToday=" + payToday + ", payLastDay=" + payLastDay +
                ", lastDate=" + quoteString(dateText) +
                ", status=" + quoteString(status) +
                ", creditorUrl=" + quoteString(creditorUrl) +
                ", creditExpiredText=" + quoteString(creditExpiredText) + ")"
    }
}
