/*
 * Supplies view states for a claim screen by overriding ClaimViewModel hooks. Each hook returns a
 * suspend lambda on a FlowCollector that emits a ClaimWeAreCheckingYourDataViewState. Only
 * isLoading varies between emissions; text and image always keep their defaults.
 */
package ru.mw.common.credit.claim.screen.we_are_checking_your_data

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel

class ClaimWeAreCheckingYourDataModel(val claimBL: ClaimBusinessLogic) :
    ClaimViewModel<ClaimWeAreCheckingYourDataViewState>(claimBL) {


    /**
     * Emits a new default state with isLoading true, so the texts and image shown are always the
     * defaults rather than anything emitted earlier.
     */
    override fun showLoadingFunction(): suspend FlowCollector<ClaimWeAreCheckingYourDataViewState>.() -> Unit = {
        emit(ClaimWeAreCheckingYourDataViewState(isLoading = true))
    }

    override fun hideLoadingFunction(): suspend FlowCollector<ClaimWeAreCheckingYourDataViewState>.() -> Unit =
        {
            emit(ClaimWeAreCheckingYourDataViewState(isLoading = false))
        }

    // The claim state is not used: this screen always shows the same default content.
    override fun claimStateToViewState(): suspend FlowCollector<ClaimWeAreCheckingYourDataViewState>.(ClaimStatePack) -> Unit =
        { claimStatePack ->
            emit(
                ClaimWeAreCheckingYourDataViewState(

                )
            )
        }

    /**
     * Starts from the all-default state, in which isLoading is false.
     */
    override fun initialViewState(): ClaimWeAreCheckingYourDataViewState =
        ClaimWeAreCheckingYourDataViewState()


}
