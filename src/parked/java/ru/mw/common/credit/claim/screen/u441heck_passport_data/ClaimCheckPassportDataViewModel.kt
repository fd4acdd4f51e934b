/*
 * Builds view states for the passport check screen from claim data. The first state carries the
 * passport and full-name fields, and each claim update adds the birth date. Loading toggles emit
 * states with only the loading flag set. Reducer merges each emitted state into the previous one
 * field by field, so sparse states do not wipe data already shown.
 */
package ru.mw.common.credit.claim.screen.u441heck_passport_data

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.screen.claim_common.ClaimBL
import ru.mw.common.credit.claim.screen.claim_common.ClaimState
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.viewmodel.ViewStateReducer

class ClaimCheckPassportDataViewModel(private val claimBL: ClaimBL) :
    ClaimViewModel<ClaimCheckPassportDataViewState>(claimBL) {

    /**
     * Only passport and fio are read here, from the business logic's field map; birthDate is
     * filled in later by claim updates.
     */
    override fun createInitialState(): ClaimCheckPassportDataViewState {
        return ClaimCheckPassportDataViewState(
            passport = claimBL.fields["passport"],
            fio = claimBL.fields["fio"])
    }

    override fun claimStateToViewState(): suspend (FlowCollector<ClaimCheckPassportDataViewState>,
    ClaimState) -> Unit {
        // Sets isLoading to false alongside the fields taken from the claim state's field map.
        return { collector, value ->
            collector.emit(ClaimCheckPassportDataViewState(
                passport = value.fields["passport"],
                fio = value.fields["fio"],
                birthDate = value.fields["birthDate"],
                isLoading = false))
        }
    }

    /**
     * Only isLoading is set here; the other fields take constructor defaults, and where those are
     * null Reducer keeps the previous values.
     */
    override fun hideLoadingFunction(): suspend (FlowCollector<ClaimCheckPassportDataViewState>) -> Unit {
        return { collector ->
            collector.emit(ClaimCheckPassportDataViewState(isLoading = false))
        }
    }

    override fun showLoadingFunction(): suspend (FlowCollector<ClaimCheckPassportDataViewState>) -> Unit {
        return { collector ->
            collector.emit(ClaimCheckPassportDataViewState(isLoading = true))
        }
    }

    override fun reducer(): ViewStateReducer<ClaimCheckPassportDataViewState> {
        return Reducer
    }

    // Takes each value from the next state, falling back to the previous one where it is null
    private object Reducer : ViewStateReducer<ClaimCheckPassportDataViewState> {

        /**
         * Example: prev has passport "A" and isLoading true, and next has passport null and
         * isLoading false. The result keeps passport "A" and takes isLoading false, because only
         * null falls back to the previous value, not false.
         */
        override fun reduce(prev: ClaimCheckPassportDataViewState,
                            next: ClaimCheckPassportDataViewState): ClaimCheckPassportDataViewState {
            return ClaimCheckPassportDataViewState(
                passport = next.passport ?: prev.passport,
                fio = next.fio ?: prev.fio,
                birthDate = next.birthDate ?: prev.birthDate,
                isLoading = next.isLoading ?: prev.isLoading
            )
        }
    }

}
