/*
 * Collects the source flow through an IntentToProceedUseCommonCaseCollector, so transform receives
 * each value together with the caller's collector.
 */
package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * UseCase Collector Transform
 */
internal class IntentToProceedUseCommonCaseTransform<T, R>(
    private val flow: Flow<T>,
    private val transform: suspend (collector: FlowCollector<R>, value: T) -> Unit
) {

    suspend operator fun invoke(collector: FlowCollector<R>) {
        // Suspends until flow completes or transform throws.
        flow.collect(IntentToProceedUseCommonCaseCollector(transform, collector))
    }

}
