/*
 * Defines the closed set of navigation targets that the replenishment screens can emit, grouped by
 * the screen that emits them. Payloads carry the bank list and current choice, the entered amount
 * with the transfer-start response, or a link url.
 */
package ru.mw.common.sbp.me2meReplenishment.common

import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meReplenishment.api.InitMe2MeResponse

sealed class SbpReplenishDestination {
    fun name(): String {
        // Returns the runtime subclass's simple name, for example GoToResult, and falls back to
        // "no name" when the class has none.
        return this::class.simpleName ?: "no name"
    }

    sealed class Navigation : SbpReplenishDestination() {
        object Exit : Navigation()
    }

    sealed class MainReplenish : SbpReplenishDestination() {
        /**
         * selected defaults to null when no bank has been chosen yet.
         */
        data class GoToBankSelection(
            val list: List<SbpMemberDto>,
            val selected: SbpMemberDto? = null
        ) : MainReplenish()

        object GoToIdentification : MainReplenish()

        data class GoToResult(
            val selected: SbpMemberDto,
            val amount: String,
            val result: InitMe2MeResponse
        ) : MainReplenish()
    }

    sealed class SelectSenderBank : SbpReplenishDestination() {
        data class ReturnToMainReplenish(val selected: SbpMemberDto) : SelectSenderBank()

        object Close : SelectSenderBank()

        data class GoToSbpLink(val url: String) : SelectSenderBank()
    }

    sealed class ReplenishResult : SbpReplenishDestination() {
        object Close : ReplenishResult()
        data class GoToOtherBank(val url: String) : ReplenishResult()
    }
}
