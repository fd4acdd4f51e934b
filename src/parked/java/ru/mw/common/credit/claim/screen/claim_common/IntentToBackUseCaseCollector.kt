package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.FlowCollector

/**
 * UseCase Collector
 */
internal class IntentToBackUseCaseCollector(
    private val transform: suspend (collector: FlowCollector<SwapState>, value: BackUseCase) -> Unit,
    private val collector: FlowCollector<SwapState>
) : FlowCollector<BackUseCase> {

    /**
     * Suspends until transform returns, so the upstream flow cannot emit its next value sooner.
     */
    override suspend fun emit(value: BackUseCase) {
        transform.invoke(collector, value)
    }

}
