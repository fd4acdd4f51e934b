/*
 * Adapts a suspend transform into a FlowCollector that forwards each upstream value to it.
 */
package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.FlowCollector

/**
 * UseCase Collector
 */
internal class IntentToProceedUseCommonCaseCollector<T, R>(
    private val transform: suspend (collector: FlowCollector<R>, value: T) -> Unit,
    private val collector: FlowCollector<R>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // transform alone decides what, if anything, reaches collector.
        transform.invoke(collector, value)
    }

}
