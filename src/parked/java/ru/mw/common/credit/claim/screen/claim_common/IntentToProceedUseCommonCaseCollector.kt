package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.FlowCollector

/**
 * UseCase Collector
 */
internal class IntentToProceedUseCommonCaseCollector(
    private val transform: suspend (collector: FlowCollector<SwapState>, value: CommonOutgoingAction) -> Unit,
    private val collector: FlowCollector<SwapState>
) : FlowCollector<CommonOutgoingAction> {

    /**
     * Each action runs transform to completion before the next is accepted, keeping emissions
     * ordered.
     */
    override suspend fun emit(value: CommonOutgoingAction) {
        transform.invoke(collector, value)
    }

}
