/*
 * Holds the SMS-code screen's state: header, SMS field, loading flag and progress, with progress
 * and a fixed title passed to ClaimViewModel.ClaimScreenState.
 */
package ru.mw.common.credit.claim.screen.sms_fill

import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field

data class SmsFillViewState(
    val header: SmsHeader? = null,
    val smsField: Field.SmsField? = null,
    override val isLoading: Boolean? = null,
    override val progress: Float? = null
) : ClaimViewModel.ClaimScreenState(progress = progress, title = "Подтверждение") {
    /**
     * The title is left out of the string form.
     */
    override fun toString(): String =
        "ClaimSmsFillViewState(header=$header, smsField=$smsField, isLoading=$isLoading, progress=$progress)"
}
