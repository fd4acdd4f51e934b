/*
 * View model for a binding screen: each action class maps to a use case, and each new view state
 * passes through reduceState before it reaches the view. On setup it either retrieves a card id or
 * applies selectedAliasId, so later states carry a cardId. The Bind use case reads that cardId
 * from the latest state. Open, Cancel and Close report clicks according to the load state
 * currently shown, then lead to Dismiss or Finish.
 */
package ru.mw.common.cards.brabeNor

import app.cards.brabenor.AliasAnalytics
import app.cards.brabenor.NoOpAliasAnalytics
import app.cards.brabenor.BrabeNorBindAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.api.CardListApi
import ru.mw.common.cards.brabeNor.api.BrabeNorBindApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.utils.teldevik.Teldevik
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import kotlin.reflect.KClass

class BrabeNorBindViewModel(
    private val brabeNorApi: BrabeNorBindApi,
    private val loginRepository: ClaimTitled,
    private val cardListApiKt: CardListApi,
    knAnalytic: KNWalletAnalytics? = null
) : CommonViewModel<BrabeNorBindAction, BrabeNorBindViewState, BrabeNorBindDestination>() {

    /**
     * With no wallet analytics passed in, a no-op implementation is used, so analytics calls below
     * need no null checks.
     */
    val analytics: AliasAnalytics =
        if (knAnalytic == null) NoOpAliasAnalytics() else BrabeNorBindAnalytics(knAnalytic)

    /**
     * Read only in onSetup, so it must be assigned before setup to skip retrieval.
     */
    var selectedAliasId: Long? = null
    override fun initialViewState() = BrabeNorBindViewState(
        state = BrabeNorLoadState.Start,
        descriptionText = "Сможете получать переводы с\u00A0карт всех банков РФ любой платежной системы по\u00A0номеру ${
            Teldevik.instance.teldevikText("+${loginRepository.title}. Если к\u00A0нему привязана другая карта, она отвяжется")
        }"
    )

    override fun onSetup() {
        super.onSetup()
        // Copied to a local so the null check smart-casts the mutable property.
        val ids = selectedAliasId
        if (ids == null)
            send(BrabeNorBindAction.RetrieveCardId)
        else
            send(BrabeNorBindAction.SetCardId(ids))

    }

    override fun getUseCases(): Map<KClass<out BrabeNorBindAction>, UseCase<out BrabeNorBindAction, out BrabeNorBindViewState, out BrabeNorBindDestination>> {
        return mapOf(
            BrabeNorBindAction.Bind::class to BindingUseCase(
                brabeNorApi,
                loginRepository,
                { analytics.bindClicked() },
                { currentState()?.cardId!! }),
            BrabeNorBindAction.Open::class to CloseUseCase(
                BrabeNorBindDestination.Dismiss,
                {
                    // Open reports only from Error or Ok; Start, Loading or no state yet report
                    // nothing.
                    when (status) {
                        BrabeNorLoadState.Error -> analytics.errorOpenClicked()
                        BrabeNorLoadState.Ok -> analytics.okOpenClicked()
                        else -> {
                        }
                    }
                }
            ),
            BrabeNorBindAction.Cancel::class to CloseUseCase(
                BrabeNorBindDestination.Finish,
                {
                    when (status) {
                        BrabeNorLoadState.Error -> analytics.errorCancelClicked()
                        BrabeNorLoadState.Ok -> analytics.okCancelClicked()
                        else -> {}
                    }
                }
            ),
            BrabeNorBindAction.Close::class to CloseUseCase(
                BrabeNorBindDestination.Dismiss,
                {
                    // Unlike Open and Cancel, Close also reports from Start.
                    when (status) {
                        BrabeNorLoadState.Start -> analytics.startCloseClicked()
                        BrabeNorLoadState.Error -> analytics.errorCloseClicked()
                        BrabeNorLoadState.Ok -> analytics.okCloseClicked()
                        else -> {
                        }
                    }
                }
            ),
            BrabeNorBindAction.RetrieveCardId::class to RetrieveCardIdUseCase(cardListApiKt),
            BrabeNorBindAction.SetCardId::class to SetCardIdUseCase()
        )
    }

    override fun createViewStateCombiner() =
        StateReducer<BrabeNorBindViewState> { state, newState -> reduceState(state, newState) }


    // Reports the shown screen and keeps earlier values for fields the new state leaves empty.
    private fun reduceState(state: BrabeNorBindViewState, newState: BrabeNorBindViewState): BrabeNorBindViewState {
        // Fires on every reduce, so an identical state reduced twice is reported twice; Loading is
        // not reported.
        when (newState.state) {
            BrabeNorLoadState.Start -> analytics.startShown()
            BrabeNorLoadState.Ok -> analytics.okShown()
            BrabeNorLoadState.Error -> analytics.errorShown()
            BrabeNorLoadState.Loading -> Unit
        }
        // The load state always comes from the new state, and other fields fall back to the old
        // ones: old cardId 42 with new cardId null gives 42.
        return BrabeNorBindViewState(
            state = newState.state,
            descriptionText = newState.descriptionText ?: state.descriptionText,
            cardId = newState.cardId ?: state.cardId
        )
    }

    private fun currentState(): BrabeNorBindViewState? {
        // Returns null until the flow has replayed a value, which makes status null too.
        val state = viewStateFlow.replayCache.getOrNull(0) as CommonViewModel.BuildingViewStateResult<*>?
        return state?.fullViewState as BrabeNorBindViewState?
    }

    private val status
        get() = currentState()?.state
}
