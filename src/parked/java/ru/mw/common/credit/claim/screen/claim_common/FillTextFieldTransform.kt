/*
 * Collects a flow of FillTextFieldAction through a FillTextFieldCollector built from transform and
 * the caller's SwapState collector.
 */
package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * UseCase Collector Transform
 */
internal class FillTextFieldTransform(
    private val flow: Flow<FillTextFieldAction>,
    private val transform: suspend (collector: FlowCollector<SwapState>, value: FillTextFieldAction) -> Unit
) {

    suspend operator fun invoke(collector: FlowCollector<SwapState>) {
        // Suspends until flow completes or an exception propagates out.
        flow.collect(FillTextFieldCollector(transform, collector))
    }

}
