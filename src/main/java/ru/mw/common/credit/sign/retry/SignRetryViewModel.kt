/*
 * Builds the retry screen's view model on top of SignViewModel. It adds two use cases, keyed by
 * action class, to the ones the parent supplies. The screen starts in a loading state, and each
 * partial state that is emitted is merged into the previous one.
 */
package ru.mw.common.credit.sign.retry

import kotlin.reflect.KClass

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.common.SignViewModel
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.retry.usecase.GoToSignConditionsUseCase
import ru.mw.common.credit.sign.retry.usecase.RetrieveCancellationReason
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class SignRetryViewModel(
        private val logic: SignContractLogic,
        val knAnalytic: KNWalletAnalytics?,
        override val logger: Logger2
) : SignViewModel<SignRetryViewState>(logic, knAnalytic, logger) {

    /**
     * Constant image address exposed as a public property.
     */
    val imageUrl = "https://cdn.example/mobile/ios/revalidatingCache/loan/claim/cloud.png"

    /**
     * Copies the parent's map before adding to it, so the parent's map is left unchanged; an entry
     * for an action class the parent already maps is replaced.
     */
    override fun getUseCases(): MutableMap<KClass<out ScreenAction>, UseCase<out ScreenAction, out SignRetryViewState, out ContractState>> =
            super.getUseCases().toMutableMap().apply {
                // OnLoadAction fetches the status, and this use case gets a lambda that forwards
                // to sendDestination.
                this[ScreenAction.OnLoadAction::class] = RetrieveCancellationReason(logic) { sendDestination(it) }
                // LoadAction moves the flow to the Loading destination.
                this[ScreenAction.LoadAction::class] = GoToSignConditionsUseCase(logic)
            }

    /**
     * Description stays null, so progress shows until the first status is merged in.
     */
    override fun initialViewState(): SignRetryViewState = SignRetryViewState(
            isLoading = true
    )


    // Values missing in the new state are taken over from the previous one
    override fun createViewStateCombiner(): StateReducer<SignRetryViewState> = StateReducer { prev, next ->
        SignRetryViewState(
                isLoading = next.isLoading ?: prev.isLoading,
                description = next.description ?: prev.description
        )
    }
}
