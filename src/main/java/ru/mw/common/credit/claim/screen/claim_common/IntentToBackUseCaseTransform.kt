package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * UseCase Collector Transform
 */
internal class IntentToBackUseCaseTransform<T, R>(
    private val flow: Flow<T>,
    private val transform: suspend (collector: FlowCollector<R>, value: T) -> Unit
) {

    /**
     * Runs until the back flow completes; transform decides what R, if any, reaches the
     * collector.
     */
    suspend operator fun invoke(collector: FlowCollector<R>) {
        flow.collect(IntentToBackUseCaseCollector(transform, collector))
    }

}
