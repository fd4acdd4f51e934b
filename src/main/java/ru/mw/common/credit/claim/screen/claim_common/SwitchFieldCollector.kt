/*
 * Each emitted value is forwarded to transform together with the downstream collector it was built
 * with, and transform chooses the output.
 */
package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.FlowCollector

public class SwitchFieldCollector(
    private val transform: suspend (FlowCollector<Any?>, Any?) -> Unit,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = transform(downstream, value)
}
