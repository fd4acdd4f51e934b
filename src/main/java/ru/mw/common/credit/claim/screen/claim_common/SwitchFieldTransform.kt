/*
 * Collects the flow through a SwitchFieldCollector, so each value goes to transform with this
 * collector as the downstream target.
 */
package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public suspend fun FlowCollector<Any?>.SwitchFieldTransform(flow: Flow<Any?>, transform: suspend (FlowCollector<Any?>, Any?) -> Unit) {
    flow.collect(SwitchFieldCollector(transform, this))
}
