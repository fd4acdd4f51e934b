/*
 * Screen model that hands the claim business logic to the shared ClaimViewModel base class and
 * supplies an empty ClaimMainScreenViewState as its starting state. Its overrides return suspend
 * lambdas that run on a FlowCollector of view states.
 */
package ru.mw.common.credit.claim.screen._claim_screen

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel

class ClaimMainScreenModel(
    claimBL: ClaimBusinessLogic,
) : ClaimViewModel<ClaimMainScreenViewState>(claimBL = claimBL) {

    /**
     * Public copy of the constructor argument; the base class receives the same instance.
     */
    val claimBL: ClaimBusinessLogic = claimBL

    override fun initialViewState(): ClaimMainScreenViewState = ClaimMainScreenViewState()

    override fun claimStateToViewState(): suspend FlowCollector<ClaimMainScreenViewState>.(ClaimStatePack) -> Unit = {
        TODO("Not yet implemented")
    }

    /**
     * Both loading hooks are empty lambdas, so they emit no view state.
     */
    override fun hideLoadingFunction(): suspend FlowCollector<ClaimMainScreenViewState>.() -> Unit = {}

    override fun showLoadingFunction(): suspend FlowCollector<ClaimMainScreenViewState>.() -> Unit = {}
}
