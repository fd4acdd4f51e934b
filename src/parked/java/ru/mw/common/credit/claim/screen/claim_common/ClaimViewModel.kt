package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClaimViewModel {
}

// Collects the upstream flow and hands every value to the transform together with the downstream collector.
class ErrorInFieldTransform<T, R>(val flow : Flow<T>, val transform : suspend (FlowCollector<R>, T) -> Unit) {
    suspend fun collect(collector: FlowCollector<R>){
        // Suspends until the upstream flow completes; an exception thrown by the transform ends
        // this collection and reaches the caller.
        flow.collect(ErrorInFieldCollector(transform, collector))
    }
}

class ErrorInFieldCollector<T, R>(val transform : suspend (FlowCollector<R>, T) -> Unit,
                         val downstream: FlowCollector<R>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The transform decides what reaches downstream: it may emit none, one or several values
        // for each upstream value, and the next upstream value waits until it returns.
        transform(downstream, value)
    }
}

/**
 * Same pass-through shape as ErrorInFieldTransform; each call to collect collects the upstream
 * flow again.
 */
class FillTextFieldTransform<T, R>(val flow : Flow<T>, val transform : suspend (FlowCollector<R>, T) -> Unit) {
    suspend fun collect(collector: FlowCollector<R>){
        flow.collect(FillTextFieldCollector(transform, collector))
    }
}

class FillTextFieldCollector<T, R>(val transform : suspend (FlowCollector<R>, T) -> Unit,
                         val downstream: FlowCollector<R>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        transform(downstream, value)
    }
}

class FillAddressFieldTransform<T, R>(val flow : Flow<T>, val transform : suspend (FlowCollector<R>, T) -> Unit) {
    suspend fun collect(collector: FlowCollector<R>){
        flow.collect(FillAddressFieldCollector(transform, collector))
    }
}

class FillAddressFieldCollector<T, R>(val transform : suspend (FlowCollector<R>, T) -> Unit,
                         val downstream: FlowCollector<R>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        transform(downstream, value)
    }
}

class FillDateFieldTransform<T, R>(val flow : Flow<T>, val transform : suspend (FlowCollector<R>, T) -> Unit) {
    suspend fun collect(collector: FlowCollector<R>){
        flow.collect(FillDateFieldCollector(transform, collector))
    }
}

class FillDateFieldCollector<T, R>(val transform : suspend (FlowCollector<R>, T) -> Unit,
                         val downstream: FlowCollector<R>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        transform(downstream, value)
    }
}

class ChoiceOptionFieldTransform<T, R>(val flow : Flow<T>, val transform : suspend (FlowCollector<R>, T) -> Unit) {
    suspend fun collect(collector: FlowCollector<R>){
        flow.collect(ChoiceOptionFieldCollector(transform, collector))
    }
}

class ChoiceOptionFieldCollector<T, R>(val transform : suspend (FlowCollector<R>, T) -> Unit,
                         val downstream: FlowCollector<R>): FlowCollector<T> {
    override suspend fun emit(value: T) {
        transform(downstream, value)
    }
}
