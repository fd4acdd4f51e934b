/*
 * Ties the cession screen's actions to their use cases and folds each partial state they emit into
 * the current screen state. The screen starts in loading, and both use cases share the one logic
 * instance passed in.
 */
package ru.mw.common.credit.cession.screen

import kotlin.reflect.KClass
import ru.mw.common.credit.cession.logic.CessionLogic
import ru.mw.common.credit.cession.screen.usecase.CloseUseCase
import ru.mw.common.credit.cession.screen.usecase.RetrieveCessionInfoUseCase
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class CessionInfoViewModel(
    private val logic: CessionLogic
) : CommonViewModel<CessionAction, CessionViewState, CessionEvent>() {

    override fun initialViewState(): CessionViewState =
        CessionViewState(isLoading = true)

    /**
     * The map is keyed by action class, so each of the two object actions has exactly one handler.
     */
    override fun getUseCases(): Map<KClass<out CessionAction>, UseCase<out CessionAction, CessionViewState, CessionEvent>> =
        mapOf(
            CessionAction.CloseAction::class to CloseUseCase(logic),
            CessionAction.RetrieveAction::class to RetrieveCessionInfoUseCase(logic)
        )

    /**
     * Example: patching with a state built as CessionViewState(isLoading = true) turns loading on
     * and keeps the earlier name and date, but its default empty phone and email lists are not
     * null, so they replace the earlier lists.
     */
    override fun createViewStateCombiner(): StateReducer<CessionViewState> =
        StateReducer { prevState, stateChangeRequest: CessionViewState ->
            prevState.patch(stateChangeRequest)
        }

    // Fields left null in the update keep their previous values.
    private fun CessionViewState.patch(other: CessionViewState): CessionViewState =
        copy(
            isLoading = other.isLoading ?: isLoading,
            cessionDate = other.cessionDate ?: cessionDate,
            cessionaryName = other.cessionaryName ?: cessionaryName,
            cessionaryOgrn = other.cessionaryOgrn ?: cessionaryOgrn,
            cessionaryPhones = other.cessionaryPhones ?: cessionaryPhones,
            cessionaryEmails = other.cessionaryEmails ?: cessionaryEmails,
            warning = other.warning ?: warning,
            hint = other.hint ?: hint
        )
}
