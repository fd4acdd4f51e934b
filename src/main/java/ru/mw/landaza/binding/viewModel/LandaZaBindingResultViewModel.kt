/*
 * Builds the binding result screen's state and decides where each button leads, based on the
 * BindResult it is given. The initial view state is derived once from bindResult, and the reducer
 * merges later states into the current one. Analytics report the result and the screen opening
 * during setup, then the close click. Each BindingOutcome class maps to a use case that sends one
 * BindingExit destination.
 */
package ru.mw.landaza.binding.viewModel

import kotlin.reflect.KClass
import pm.R
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.landaza.binding.analytics.LandaZaBindingResultAnalytics
import ru.mw.landaza.binding.view.LandaZaBindingResultFragment
import ru.mw.landaza.model.LandaZaResultHolder
import ru.mw.qlogger.Logger2

class LandaZaBindingResultViewModel constructor(
    private val cardAlias: String,
    private val bindResult: LandaZaBindingResultFragment.BindResult,
    private val landaZaResultRepository: LandaZaResultHolder,
    private val logger: Logger2,
    private val knAnalytic: KNWalletAnalytics? = null
) : CommonViewModel<BindingOutcome,
        LandaZaBindingResultViewState,
        BindingExit>() {

    /**
     * The analytics wrapper receives knAnalytic even when it is null, which is the constructor
     * default.
     */
    private val analytics = LandaZaBindingResultAnalytics(knAnalytic)

    /**
     * The when over the sealed BindResult is exhaustive, so each local val is assigned exactly
     * once per case; for example, Error sets a subtitle and a go-to-card title, so the fragment
     * shows both, while the other two cases leave them null and hide them.
     */
    override fun initialViewState(): LandaZaBindingResultViewState {
        val imageRes: Int
        val title: String
        val subTitle: String?
        val closeButtonTitle: String
        val goToCardTitle: String?

        when (bindResult) {

            LandaZaBindingResultFragment.BindResult.Success -> {
                imageRes = R.drawable.postpay_image_success
                title = "Карта подключена\nк Mir Pay"
                subTitle = null
                closeButtonTitle = "Закрыть"
                goToCardTitle = null
            }

            LandaZaBindingResultFragment.BindResult.ErrorAlreadyBind -> {
                // Uses the same image, null subtitle and close label as Success; only the title
                // differs.
                imageRes = R.drawable.postpay_image_success
                title = "Эта карта уже\nподключена к Mir Pay"
                subTitle = null
                closeButtonTitle = "Закрыть"
                goToCardTitle = null
            }

            LandaZaBindingResultFragment.BindResult.Error -> {
                imageRes = R.drawable.ic_error_circle
                title = "Не удалось\nподключить карту"
                subTitle = "Попробуйте позже"
                closeButtonTitle = "На главную"
                goToCardTitle = "Вернуться к карте"
            }
        }

        return LandaZaBindingResultViewState(
            imageRes = imageRes,
            closeButtonTitle = closeButtonTitle,
            title = title,
            subtitle = subTitle,
            goToCardTitle = goToCardTitle
        )
    }

    override fun onSetup() {
        super.onSetup()

        // The bind result is reported with the card alias before the screen-opened event.
        analytics.onBindResult(cardAlias, bindResult)
        analytics.onScreenOpened()
    }

    /**
     * Use cases are looked up by the class of the sent outcome, so each BindingOutcome subtype has
     * at most one handler here.
     */
    override fun getUseCases(): Map<KClass<out BindingOutcome>, UseCase<out BindingOutcome, LandaZaBindingResultViewState, BindingExit>> =
        mapOf(
            BindingOutcome.Succeeded::class to SimpleUseCase { _, _ ->

                analytics.onCloseButtonClicked()
                // Success and ErrorAlreadyBind both close with the success flag set, so the
                // fragment returns RESULT_OK; Error sends Abort, which navigates to the main
                // destination instead of finishing.
                when(bindResult) {

                    LandaZaBindingResultFragment.BindResult.Success -> {
                        sendDestination(BindingExit.CloseBinding(true))
                    }
                    LandaZaBindingResultFragment.BindResult.ErrorAlreadyBind -> {
                        sendDestination(BindingExit.CloseBinding(true))
                    }

                    LandaZaBindingResultFragment.BindResult.Error -> {
                        sendDestination(BindingExit.Abort)
                    }
                }
            },
            BindingOutcome.Failed::class to SimpleUseCase { _, _ ->

                sendDestination(BindingExit.CloseBinding())
            }
        )

    /**
     * Every incoming state goes through reduceState, where a null title in the next state keeps
     * the previous title.
     */
    override fun createViewStateCombiner(): StateReducer<LandaZaBindingResultViewState> =
        StateReducer { prev, next ->
            reduceState(prev, next)
        }

    // Only the title carries over; every other field falls back to its default
    private fun reduceState(
        prev: LandaZaBindingResultViewState,
        next: LandaZaBindingResultViewState
    ) = LandaZaBindingResultViewState(
        title = next.title ?: prev.title
    )
}
