/*
 * Passes the URL from a GoToSnilsInstruction action to the consumer as a GotoSnilsInstruction
 * step, and emits nothing through the collector.
 */
package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ClaimStep>.IntentToSnilsInstructionContinuation(
    consumer: (ClaimStep) -> Unit,
    action: ClaimScreenAction.GoToSnilsInstruction
) {
    consumer(ClaimStep.GotoSnilsInstruction(action.url))
}
