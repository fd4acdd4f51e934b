/*
 * Drives the screen where a user confirms their personal data during identification. User actions
 * arrive through send and are looked up by class in the getUseCases map. Each one either runs the
 * shared LoadUseCase or emits a destination through sendDestination. Partial view states produced
 * by use cases are folded into the current state by mergeStates through a StateReducer. Loading
 * starts on its own in onSetup, so the screen opens in a loading state.
 */
package ru.mw.common.identification.identificationKZ.full.myDataConfirmation

import kotlin.reflect.KClass
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction.ClickClose
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction.ClickCorrectData
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction.ClickGetFullIdent
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction.ClickWrongData
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction.LoadAction
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction.LoadAction.ClickRetry
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction.LoadAction.Load
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction.OnResumeAction
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction2.Back
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction2.Cancel
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction2.Confirm
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationAction2.Retry
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.usecase.LoadUseCase
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class MyDataConfirmationViewModel(
    private val loginRepository: ClaimTitled,
    private val commonIdentificationApi: CommonIdentificationApi,
    private val evviVanFinalReplicatedRepo: EvviVanFinalReplicatedDataHolder,
    private val logger: Logger2,
    private val analytics: AutomaticAnalytics?
) : CommonViewModel<MyDataConfirmationAction, MyDataConfirmationViewState, MyDataConfirmationAction2>(analytics) {

    companion object {
        // Fields missing in the new state keep their previous values; the subtitle always comes from the new state.
        private fun mergeStates(prev: MyDataConfirmationViewState,
                                next: MyDataConfirmationViewState): MyDataConfirmationViewState {
            // For example, with prev isLoading=true and a title set, a next state carrying only
            // isError=true yields isLoading=true, isError=true, the old title, and a null
            // subtitle, because subtitle is never taken from prev.
            return MyDataConfirmationViewState(
                    next.isLoading ?: prev.isLoading,
                    next.isError ?: prev.isError,
                    next.personalDataWithHint ?: prev.personalDataWithHint,
                    next.mainButton ?: prev.mainButton,
                    next.backButton ?: prev.backButton,
                    next.title ?: prev.title,
                    next.subtitle
            )
        }
    }

    override fun getUseCases(): Map<KClass<out MyDataConfirmationAction>, UseCase<out MyDataConfirmationAction, out MyDataConfirmationViewState, out MyDataConfirmationAction2>> {
        // One instance serves both Load and ClickRetry, so a retry runs exactly the same loading
        // path as the first load.
        val loadUseCase = LoadUseCase(loginRepository, commonIdentificationApi, logger)
        return mapOf(
                Load::class to loadUseCase,
                ClickRetry::class to loadUseCase,
                OnResumeAction::class to SimpleUseCase{_,_ -> },
                ClickClose::class to SimpleUseCase { _, _ ->
                    sendDestination(Retry)
                },
                ClickCorrectData::class to SimpleUseCase { _, _ ->
                    sendDestination(Cancel)
                },
                ClickWrongData::class to SimpleUseCase { _, _ ->
                    analytics?.removeAdditionalInfo("IDENT_KZ_REPLICATED_RESULT_SCREEN_BUTTON")
                    // The analytics extra and the holder's lastAction are both cleared before
                    // Confirm is sent, so whatever handles Confirm starts without them.
                    evviVanFinalReplicatedRepo.lastAction = null
                    sendDestination(Confirm)
                },
                ClickGetFullIdent::class to SimpleUseCase { _, _ ->
                    sendDestination(Back)
                }
        )
    }
    /**
     * Each new partial state from a use case is merged into the current one with mergeStates
     * instead of replacing it, so fields a use case leaves null keep their values.
     */
    override fun createViewStateCombiner() = StateReducer(::mergeStates)

    /**
     * The single argument fills the first constructor slot, the one mergeStates fills from
     * isLoading, so the screen shows loading until LoadUseCase produces a state.
     */
    override fun initialViewState() = MyDataConfirmationViewState(true)

    override fun onSetup() {
        super.onSetup()
        // Load is sent right after the base setup and is routed to LoadUseCase through the map
        // from getUseCases.
        send(LoadAction.Load)
    }
}
