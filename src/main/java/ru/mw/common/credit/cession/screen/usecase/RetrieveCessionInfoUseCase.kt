/*
 * Loads cession details as a short flow of partial states: first a loading state, then one built
 * from the first value of the logic's cession info stream. When that value carries an exception,
 * it also sends an error event through the destination callback.
 */
package ru.mw.common.credit.cession.screen.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.cession.logic.CessionLogic
import ru.mw.common.credit.cession.screen.CessionAction
import ru.mw.common.credit.cession.screen.CessionEvent
import ru.mw.common.credit.cession.screen.CessionViewState
import ru.mw.common.credit.info.screen.loan.LoanDateFormats
import ru.mw.common.viewmodel.UseCase

private typealias PartialState = CessionViewState

class RetrieveCessionInfoUseCase(
    private val logic: CessionLogic
) : UseCase<CessionAction.RetrieveAction, CessionViewState, CessionEvent>() {

    override fun process(
        action: CessionAction.RetrieveAction,
        destination: (CessionEvent) -> Unit
    ): Flow<CessionViewState> = flow {
        emit(prepareLoadingState())

        // Only the first value is used; first() suspends until one arrives and throws if the
        // stream ends empty.
        val currentPack = logic.getCessionInfo().first()
        // The state is emitted even when an exception came with it, so loading ends either way.
        emit(currentPack.state.toPartialState(currentPack.exception != null))

        if (currentPack.exception != null) {
            destination.invoke(
                CessionEvent.Error(CessionLogic.CessionError.Simple("Попробуйте позже"))
            )
        }
    }

    /**
     * Missing info or texts leave name, ogrn, warning and hint null, so the reducer keeps their
     * old values, but the lists become empty.
     */
    private fun CessionLogic.CessionInfoLogicState.toPartialState(hasError: Boolean): PartialState {
        return PartialState(
            isLoading = false,
            cessionDate = LoanDateFormats.formatDate(cessionInfo?.cessionDate),
            cessionaryName = cessionInfo?.cessionary?.name,
            cessionaryOgrn = cessionInfo?.cessionary?.ogrn,
            cessionaryPhones = cessionInfo?.cessionary?.phones ?: emptyList(),
            cessionaryEmails = cessionInfo?.cessionary?.emails ?: emptyList(),
            warning = cessionTexts?.warning,
            hint = cessionTexts?.hint
        )
    }

    private fun prepareLoadingState(): PartialState {
        return PartialState(isLoading = true)
    }
}
