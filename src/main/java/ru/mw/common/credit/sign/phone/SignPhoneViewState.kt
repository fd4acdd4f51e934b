package ru.mw.common.credit.sign.phone

import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.credit.sign.issuingType.data.SignSbpBank

/**
 * Null means "keep the previous value" when merged, so partial states set only what changes.
 */
data class SignPhoneViewState(
    val isLoading: Boolean? = null,
    val phoneSwitchField: Field.SwitchField? = null,
    val phoneField: Field.TextField? = null,
    val bank: SignSbpBank? = null,
    val warningText: String? = null,
    val warningLink: String? = null,
    val warningLinkUrl: String? = null,
    val title: String? = null,
    val text: String? = null,
    val screenTitle: String? = null
)

/**
 * The phone screen's state under the name its use cases and fragment use.
 */
typealias SignPhoneState = SignPhoneViewState
