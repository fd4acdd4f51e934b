package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * UseCase Collector Transform
 */
internal class IntentToBackUseCaseTransform(
    private val flow: Flow<BackUseCase>,
    private val transform: suspend (collector: FlowCollector<SwapState>, value: BackUseCase) -> Unit
) {

    /**
     * Runs until the back flow completes; transform decides what SwapState, if any, reaches the
     * collector.
     */
    suspend operator fun invoke(collector: FlowCollector<SwapState>) {
        flow.collect(IntentToBackUseCaseCollector(transform, collector))
    }

}
