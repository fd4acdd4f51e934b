/*
 * Drives the SNILS step of the credit claim screen: it starts in a loading state with the SNILS
 * title, then dispatches Close at setup, which the use-case map routes to LoadSnilsLinksUseCase.
 * Each emitted state sets only some fields, and the reducer built from merge fills the rest from
 * the previous state.
 */
package ru.mw.common.credit.claim.screen.snils

import kotlinx.coroutines.flow.FlowCollector
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStatePack
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import kotlin.reflect.KClass

class ClaimSnilsModel(
    val claimBL: ClaimBusinessLogic,
) : ClaimViewModel<ClaimSnilsViewState>(claimBL) {

    /**
     * Built once per model with default texts and handed out unchanged by getSnilsStrings.
     */
    private val snilsStrings = ClaimSnilsStrings()

    // Values missing in the next state are taken from the previous one.
    private fun merge(
        prev: ClaimSnilsViewState,
        next: ClaimSnilsViewState,
    ): ClaimSnilsViewState =
        ClaimSnilsViewState(
            snils = next.snils ?: prev.snils,
            isLoading = next.isLoading ?: prev.isLoading,
            progress = next.progress ?: prev.progress,
            claimText = next.claimText ?: prev.claimText,
        )

    override fun initialViewState(): ClaimSnilsViewState =
        ClaimSnilsViewState(isLoading = true, claimText = claimBL.state.titles?.snils)

    override fun onSetup() {
        super.onSetup()
        // Runs after the parent's setup; the map in getUseCases sends this Close action to
        // LoadSnilsLinksUseCase.
        dispatch(ClaimScreenAction.Close)
    }

    override fun getUseCases(): Map<KClass<out ClaimScreenAction>, UseCase<out ClaimScreenAction, out ClaimSnilsViewState, out ClaimStep>> {
        return super.getUseCases().toMutableMap().apply {
            // put replaces any Close entry taken from the parent's map, giving the use case the
            // loading emitter as its start step and the mapper below.
            put(
                ClaimScreenAction.Close::class,
                LoadSnilsLinksUseCase(
                    claimBL = claimBL,
                    claimStateToViewState = claimStateToViewState(),
                    startFunction = showLoadingFunction(),
                ),
            )
        }
    }

    override fun createViewStateCombiner(): StateReducer<ClaimSnilsViewState> = StateReducer(::merge)

    /**
     * The ClaimStatePack argument is ignored: the values are read from claimBL.state when the
     * state is emitted, and isLoading is always false.
     */
    override fun claimStateToViewState(): suspend (FlowCollector<ClaimSnilsViewState>, ClaimStatePack) -> Unit =
        { fl: FlowCollector<ClaimSnilsViewState>, _: ClaimStatePack ->
            fl.emit(
                ClaimSnilsViewState(
                    snils = claimBL.state.getSnilsField(),
                    isLoading = false,
                    progress = claimBL.state.step.navBar?.progressValue,
                    claimText = claimBL.state.titles?.snils,
                ),
            )
        }

    /**
     * Emits only isLoading; after merge, prev(snils=S, progress=0.5, isLoading=true) becomes (S,
     * 0.5, false).
     */
    override fun hideLoadingFunction(): suspend (FlowCollector<ClaimSnilsViewState>) -> Unit =
        { fl: FlowCollector<ClaimSnilsViewState> ->
            fl.emit(
                ClaimSnilsViewState(isLoading = false),
            )
        }

    override fun showLoadingFunction(): suspend (FlowCollector<ClaimSnilsViewState>) -> Unit =
        { fl: FlowCollector<ClaimSnilsViewState> ->
            fl.emit(
                ClaimSnilsViewState(isLoading = true),
            )
        }

    fun getSnilsStrings() = snilsStrings

}
