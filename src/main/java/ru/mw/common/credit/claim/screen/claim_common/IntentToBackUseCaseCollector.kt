/*
 * Adapts a suspend transform into a FlowCollector: each upstream value goes to transform along
 * with the downstream collector.
 */
package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.FlowCollector

/**
 * UseCase Collector
 */
internal class IntentToBackUseCaseCollector<T, R>(
    private val transform: suspend (collector: FlowCollector<R>, value: T) -> Unit,
    private val collector: FlowCollector<R>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        transform.invoke(collector, value)
    }

}
