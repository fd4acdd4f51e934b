package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.flow.FlowCollector

// Emits nothing for any action.
internal suspend fun FlowCollector<Any?>.ClaimViewModelActionsTransform(action: ClaimScreenAction) {
    return
}
