/*
 * Drives the fortune wheel result screen for one prize. On setup it logs the page opening and
 * sends LoadAction, which LoadUseCase handles with the prize. Button actions are looked up by
 * class in the use case map and each becomes a navigation destination, while every incoming action
 * is also passed to the analytics helper. New partial states are merged into the old one field by
 * field.
 */
package ru.mw.common.fortune.wheel.result

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.fortune.api.dto.PrizeResponseDto
import ru.mw.common.fortune.wheel.result.ValvaTroResultAction.BackAction
import ru.mw.common.fortune.wheel.result.ValvaTroResultAction.CopyCodeAction
import ru.mw.common.fortune.wheel.result.ValvaTroResultAction.LinkAction
import ru.mw.common.fortune.wheel.result.ValvaTroResultAction.LoadAction
import ru.mw.common.fortune.wheel.result.ValvaTroResultAction.StickerPackButtonAction
import ru.mw.common.fortune.wheel.result.usecase.LoadUseCase
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class ValvaTroResultViewModel(
    private val prizeResponse: PrizeResponseDto,
    knAnalytics: KNWalletAnalytics? = null
) : CommonViewModel<ValvaTroResultAction, ValvaTroResultViewState, Destination>() {

    /**
     * Wraps the optional analytics instance, so tracking calls are skipped when it is null.
     */
    private val analytics = ValvaTroResultAnalytics(knAnalytics)

    /**
     * Only the back button is set at first; prize stays unset until the load result is merged in.
     */
    override fun initialViewState() =
        ValvaTroResultViewState(
            backButton = ActionableButton(ValvaTroResultStrings.BACK_ACTION_LABEL, BackAction)
        )

    /**
     * Keyed by action class, so each action type has exactly one handler; the four button handlers
     * change no state and only send a destination.
     */
    override fun getUseCases(): Map<KClass<out ValvaTroResultAction>, UseCase<out ValvaTroResultAction, out ValvaTroResultViewState, out Destination>> = mapOf(
        LoadAction::class to LoadUseCase(prizeResponse),
        BackAction::class to SimpleUseCase { _, _ ->
            sendDestination(Destination.Close)
        },
        StickerPackButtonAction::class to SimpleUseCase { _, action: StickerPackButtonAction ->
            sendDestination(Destination.StickerPackDestination(action.url))
        },
        CopyCodeAction::class to SimpleUseCase { _, action: CopyCodeAction ->
            sendDestination(Destination.ClipboardDestination(action.promoCode))
        },
        LinkAction::class to SimpleUseCase { _, action: LinkAction ->
            sendDestination(Destination.LinkDestination(action.url))
        }
    )

    /**
     * Tracking runs after the base class has handled the action.
     */
    override fun onActionReceived(action: ValvaTroResultAction) {
        super.onActionReceived(action)
        analytics.trackAction(action)
    }

    override fun onSetup() {
        super.onSetup()
        analytics.trackOpen(prizeResponse)
        // The screen loads its prize by sending itself an action, so loading goes through the same
        // use case map as user taps.
        send(LoadAction)
    }

    /**
     * A null field in nextState keeps the previous value. For example, a state with only prize set
     * leaves backButton unchanged, and a field can never be set back to null this way.
     */
    private fun mergeStates(
        prevState: ValvaTroResultViewState,
        nextState: ValvaTroResultViewState
    ): ValvaTroResultViewState {
        return ValvaTroResultViewState(
            backButton = nextState.backButton ?: prevState.backButton,
            prize = nextState.prize ?: prevState.prize,
        )
    }


    override fun createViewStateCombiner(): StateReducer<ValvaTroResultViewState> = StateReducer { prev, next ->
        mergeStates(prev, next)
    }
}
