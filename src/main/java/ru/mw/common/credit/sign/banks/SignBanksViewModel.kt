/*
 * Adds bank-selection handling to the shared sign view model, together with the state shape and
 * merge rule that go with it. getUseCases maps three action classes to handlers. GoAction goes to
 * LoadBanksUseCase, SearchBanks goes to SearchBanksUseCase, and OpenPhoneScreenAction is handled
 * inline through SignContractLogic. initialViewState gives fully populated starting values, and
 * the reducer from createViewStateCombiner overlays a partial next state onto the previous one.
 */
package ru.mw.common.credit.sign.banks

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.sign.banks.usecase.LoadBanksUseCase
import ru.mw.common.credit.sign.banks.usecase.SearchBanksUseCase
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.common.SignViewModel
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class SignBanksViewModel(
        private val logic: SignContractLogic,
        val knAnalytic: KNWalletAnalytics?,
    override val logger: Logger2
) : SignViewModel<SignBanksViewState>(logic, knAnalytic, logger) {

    override fun getUseCases(): Map<KClass<out ScreenAction>, UseCase<out ScreenAction, out SignBanksViewState, out ContractState>> {
        // The copy starts from the parent's map, and put overwrites any inherited entry with the
        // same action class key, so these three handlers win over inherited ones.
        return super.getUseCases().toMutableMap().apply {
            put(
                    ScreenAction.GoAction::class,
                    LoadBanksUseCase(logic)
            )
            put(
                    ScreenAction.SearchBanks::class,
                    SearchBanksUseCase(logic)
            )
            // The handler resets smsSender, stores action.bank through logic, then sends the
            // Closed destination. The collector is never used, so this action emits no view state.
            put(
                    ScreenAction.OpenPhoneScreenAction::class,
                    SimpleUseCase<ScreenAction.OpenPhoneScreenAction, SignBanksViewState, ContractState> { collector, action ->
                        smsSender.reset()

                        logic.onSelectBank(action.bank)

                        logic.sendDestination(SignContractLogic.Companion.Destination.Closed)
                    }
            )
        }
    }

    /**
     * Every field here is non-null, so the combiner's fallback to prev never produces null after a
     * merge.
     */
    override fun initialViewState(): SignBanksViewState {
        return SignBanksViewState(
                isLoading = false,
                banks = emptyList(),
        )
    }

    /**
     * Example: prev (isLoading false, banks [A]) merged with next (isLoading true, banks null)
     * gives (true, [A]).
     */
    override fun createViewStateCombiner(): StateReducer<SignBanksViewState> {
        // Fields left null in the next state keep their previous values
        return StateReducer { prev, next ->
            SignBanksViewState(
                    isLoading = next.isLoading ?: prev.isLoading,
                    banks = next.banks ?: prev.banks
            )
        }
    }
}
