/*
 * Immutable display state for the contract-signing screen that chooses an issuing type, including
 * loan sum, credit time, contract PDF bytes, bank choice, phone field and warning texts. Every
 * property is nullable and defaults to null, so a state can be built with only some values set.
 * The explicit equals and hashCode replace the data-class versions so that two states holding
 * equal PDF bytes count as equal.
 */
package ru.mw.common.credit.sign.issuingType

import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.credit.sign.api.IssuingType
import ru.mw.common.credit.sign.issuingType.data.SignSbpBank

/**
 * With no arguments every property is null, so any two such states are equal and each hashes to 0.
 */
data class SignContractIssuingTypeViewState(
    val isLoading: Boolean? = null,
    val loanSum: Money? = null,
    val creditTime: Int? = null,
    val pdfRaw: ByteArray? = null,
    val isTitleDisplayed: Boolean? = null,
    val bankField: Field.ChoiceField<SignSbpBank>? = null,
    val issuingType: IssuingType? = null,
    val linkUrl: String? = null,
    val hintText: String? = null,
    val warningText: String? = null,
    val warningLink: String? = null,
    val isWarningVisible: Boolean? = null,
    val phoneField: Field.TextField? = null
) {

    // pdfRaw is compared and hashed by content, not by reference
    override fun equals(other: Any?): Boolean {
        // Identity shortcut that skips all property checks.
        if (this === other) return true
        if (other !is SignContractIssuingTypeViewState) return false

        if (isLoading != other.isLoading) return false
        if (loanSum != other.loanSum) return false
        if (creditTime != other.creditTime) return false
        // Both null is equal, exactly one null is unequal, otherwise the arrays are compared
        // element by element, so two separate arrays holding 1, 2 are equal.
        if (pdfRaw != null) {
            if (other.pdfRaw == null) return false
            if (!pdfRaw.contentEquals(other.pdfRaw)) return false
        } else if (other.pdfRaw != null) return false
        if (isTitleDisplayed != other.isTitleDisplayed) return false
        if (issuingType != other.issuingType) return false
        if (bankField != other.bankField) return false
        if (linkUrl != other.linkUrl) return false
        if (hintText != other.hintText) return false
        if (warningText != other.warningText) return false
        if (warningLink != other.warningLink) return false
        if (isWarningVisible != other.isWarningVisible) return false
        if (phoneField != other.phoneField) return false

        return true
    }

    override fun hashCode(): Int {
        // Each property is folded in as 31 * result + its hash, with null counting as 0. Any
        // property added to equals must be added here too, or equal states could hash differently.
        var result = isLoading?.hashCode() ?: 0
        result = 31 * result + (loanSum?.hashCode() ?: 0)
        // An Int's hash is its own value, so it is added directly.
        result = 31 * result + (creditTime ?: 0)
        // Uses contentHashCode to match contentEquals in equals, so equal bytes give equal hashes.
        result = 31 * result + (pdfRaw?.contentHashCode() ?: 0)
        result = 31 * result + (isTitleDisplayed?.hashCode() ?: 0)
        result = 31 * result + (bankField?.hashCode() ?: 0)
        result = 31 * result + (issuingType?.hashCode() ?: 0)
        result = 31 * result + (linkUrl?.hashCode() ?: 0)
        result = 31 * result + (hintText?.hashCode() ?: 0)
        result = 31 * result + (warningText?.hashCode() ?: 0)
        result = 31 * result + (warningLink?.hashCode() ?: 0)
        result = 31 * result + (isWarningVisible?.hashCode() ?: 0)
        result = 31 * result + (phoneField?.hashCode() ?: 0)
        return result
    }
}
