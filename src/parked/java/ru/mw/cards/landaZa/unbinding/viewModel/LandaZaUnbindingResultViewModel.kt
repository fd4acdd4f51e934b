/*
 * Drives the result screen shown after a card is unbound. It starts from a fixed state of four
 * texts and reports a screen-shown analytics event on init. It turns each of the two button-click
 * actions into its own navigation effect. Every later state passes through a reducer that lays the
 * new state's non-null fields over the previous ones.
 */
package ru.mw.cards.landaZa.unbinding.viewModel

import kotlin.reflect.KClass

import ru.mw.cards.landaZa.unbinding.analytics.LandaZaUnbindingAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.viewmodel.ActionHandler
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.Reducer
import ru.mw.common.viewmodel.SuspendActionHandler
import ru.mw.qlogger.QLogger

internal class LandaZaUnbindingResultViewModel(
    private val logger: QLogger,
    private val knAnalytic: KNWalletAnalytics? = null
) : CommonViewModel<LandaZaUnbindingAction, LandaZaUnbindingState, LandaZaUnbindingEffect>() {

    /**
     * Built once per view model from the optional wallet analytics, so it also exists when
     * knAnalytic is null.
     */
    private val analytics = LandaZaUnbindingAnalytics(knAnalytic)

    override fun initialState(): LandaZaUnbindingState {
        // The four texts are fixed here, and only the reducer can replace them later.
        return LandaZaUnbindingState(
            primaryText = "Карта отключена\nот\u00a0Mir Pay",
            secondaryText = "Но ее всегда можно\nподключить снова",
            primaryLabelText = "Вернуться к карте",
            secondaryLabelText = "На главную"
        )
    }

    /**
     * Each action class maps to exactly one handler; an action class not listed here has no
     * handler in this map.
     */
    override fun actions(): Map<KClass<out LandaZaUnbindingAction>, ActionHandler<out LandaZaUnbindingAction, LandaZaUnbindingState, LandaZaUnbindingEffect>> {

        return mapOf(
            LandaZaUnbindingAction.PrimaryButtonClick::class to SuspendActionHandler {
                sendEffect(LandaZaUnbindingEffect.PrimaryNavigation)
            },

            LandaZaUnbindingAction.SecondaryButtonClick::class to SuspendActionHandler {
                sendEffect(LandaZaUnbindingEffect.SecondaryNavigation)
            },
        )
    }

    override fun onInit() {
        super.onInit()
        // Runs after the base init, so the screen-shown event is sent once per view model
        // instance.
        analytics.screenShown()
    }

    override fun reducer(): Reducer<LandaZaUnbindingState> {
        return Reducer { prev, next -> merge(prev, next) }
    }

    companion object {
        // Fields missing in the new state are taken from the previous one
        private fun merge(
            prev: LandaZaUnbindingState,
            next: LandaZaUnbindingState
        ): LandaZaUnbindingState {
            // For example, prev holding all four texts and next holding only secondaryLabelText
            // gives the three original texts plus the new label; a field cannot be reset to null
            // this way.
            return LandaZaUnbindingState(
                primaryText = next.primaryText ?: prev.primaryText,
                secondaryText = next.secondaryText ?: prev.secondaryText,
                primaryLabelText = next.primaryLabelText ?: prev.primaryLabelText,
                secondaryLabelText = next.secondaryLabelText ?: prev.secondaryLabelText,
            )
        }

    }
}
