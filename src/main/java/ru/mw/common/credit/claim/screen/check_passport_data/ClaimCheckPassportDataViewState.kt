/*
 * Holds the check-passport screen's fields plus shared loading, progress and text values, all
 * nullable so partial states merge.
 */
package ru.mw.common.credit.claim.screen.check_passport_data

import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field

data class ClaimCheckPassportDataViewState(
        val passport: Field.TextField? = null,
        val fio: Field.TextField? = null,
        val birthDate: Field.DateField? = null,
        override val isLoading: Boolean? = true,
        override val progress: Float? = null,
        override val claimText: ClaimText? = null
) : ClaimViewModel.ClaimScreenState()
