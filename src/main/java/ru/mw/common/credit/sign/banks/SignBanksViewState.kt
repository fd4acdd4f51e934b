/*
 * Holds bank-screen state; a null field means keep the previous value.
 */
package ru.mw.common.credit.sign.banks

import ru.mw.common.credit.sign.issuingType.data.SignSbpBank

data class SignBanksViewState(
        val isLoading: Boolean? = null,
        val banks: List<SignSbpBank>? = null,
)
