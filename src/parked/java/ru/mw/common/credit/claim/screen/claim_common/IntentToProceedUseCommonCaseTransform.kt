package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * UseCase Collector Transform
 */
internal class IntentToProceedUseCommonCaseTransform(
    private val flow: Flow<CommonOutgoingAction>,
    private val transform: suspend (collector: FlowCollector<SwapState>, value: CommonOutgoingAction) -> Unit
) {

    /**
     * Suspends the caller until the flow completes; an exception from transform ends collection
     * and propagates here.
     */
    suspend operator fun invoke(collector: FlowCollector<SwapState>) {
        flow.collect(IntentToProceedUseCommonCaseCollector(transform, collector))
    }

}
