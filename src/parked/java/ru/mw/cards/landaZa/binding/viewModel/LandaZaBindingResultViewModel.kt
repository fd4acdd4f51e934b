/*
 * Derives a fixed result screen from the BindResult passed in and maps its two button actions to
 * navigation events. Every text, image and destination depends only on bindResult, so the state
 * built by buildViewState never changes with input. onInit sends the result and screen-shown
 * analytics once. The fragment turns each destination into finishing its activity or going home.
 */
package ru.mw.cards.landaZa.binding.viewModel

import kotlin.reflect.KClass
import ru.mw.R
import ru.mw.cards.landaZa.binding.analytics.LandaZaBindingAnalytics2
import ru.mw.cards.landaZa.binding.view.LandaZaBindingResultFragment
import ru.mw.cards.landaZa.binding.view.LandaZaBindingResultFragment.BindResult
import ru.mw.cards.landaZa.model.LandaZaResultRepository
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.viewmodel.ActionDescriptor
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SuspendActionDescriptor
import ru.mw.common.viewmodel.ViewStateReducer
import ru.mw.qlogger.QLogger

class LandaZaBindingResultViewModel(
    private val cardAlias: String,
    private val bindResult: BindResult,
    private val landaZaResultRepository: LandaZaResultRepository,
    private val logger: QLogger,
    private val knAnalytic: KNWalletAnalytics? = null
) : CommonViewModel<LandaZaBindingAction, LandaZaBindingViewState, LandaZaBindingDestination>() {

    /**
     * The analytics object receives the optional wallet analytics, which may be null.
     */
    private val analyticsTracker: LandaZaBindingAnalytics2 = LandaZaBindingAnalytics2(knAnalytic)

    /**
     * The merged state carries only the title, taken from next or else prev. The other fields are
     * not passed, so they take whatever defaults LandaZaBindingViewState declares.
     */
    override fun createViewStateReducer(): ViewStateReducer<LandaZaBindingViewState> =
        ViewStateReducer { prev, next ->
            LandaZaBindingViewState(
                title = next.title ?: prev.title
            )
        }

    override fun buildViewState(): LandaZaBindingViewState {
        // ErrorAlreadyBind reuses the success image, so only Error shows the error icon.
        val image = when (bindResult) {
            LandaZaBindingResultFragment.BindResult.ErrorAlreadyBind -> R.drawable.postpay_image_success
            LandaZaBindingResultFragment.BindResult.Error -> R.drawable.ic_error_circle
            LandaZaBindingResultFragment.BindResult.Success -> R.drawable.postpay_image_success
        }

        val title = when (bindResult) {
            LandaZaBindingResultFragment.BindResult.ErrorAlreadyBind -> "Эта карта уже\nподключена к Mir Pay"
            LandaZaBindingResultFragment.BindResult.Error -> "Не удалось\nподключить карту"
            LandaZaBindingResultFragment.BindResult.Success -> "Карта подключена\nк Mir Pay"
        }

        // The subtitle, close label and go-to-card label all depend only on whether the outcome is
        // Error. Success and ErrorAlreadyBind get a null subtitle and a null go-to-card label,
        // which the fragment hides.
        val subTitle: String? =
            if (bindResult == LandaZaBindingResultFragment.BindResult.Error) "Попробуйте позже" else null

        val closeButtonText: String =
            if (bindResult == LandaZaBindingResultFragment.BindResult.Error) "На главную" else "Закрыть"

        val goToCardText: String? =
            if (bindResult == LandaZaBindingResultFragment.BindResult.Error) "Вернуться к карте" else null

        // The arguments are positional, so their order must match the state constructor.
        return LandaZaBindingViewState(
            image, title, subTitle, closeButtonText, goToCardText
        )
    }

    override fun onInit() {
        super.onInit()

        // The result event is tracked before the screen-shown event.
        analyticsTracker.trackResult(cardAlias, bindResult)
        analyticsTracker.trackScreenShown()
    }

    override fun createActions(): Map<KClass<out LandaZaBindingAction>, ActionDescriptor<out LandaZaBindingAction, out LandaZaBindingViewState, out LandaZaBindingDestination>> {
        return mapOf(
            LandaZaBindingAction.CloseClicked::class to SuspendActionDescriptor {
                analyticsTracker.trackCloseClick()
                // Error sends the user home. Both other outcomes finish with true, which the
                // fragment turns into RESULT_OK.
                when (bindResult) {
                    LandaZaBindingResultFragment.BindResult.Error -> {
                        navigateTo(LandaZaBindingDestination.OpenHome)
                    }

                    LandaZaBindingResultFragment.BindResult.ErrorAlreadyBind ->
                        navigateTo(LandaZaBindingDestination.FinishWithResult(true))

                    LandaZaBindingResultFragment.BindResult.Success ->
                        navigateTo(LandaZaBindingDestination.FinishWithResult(true))
                }
            },

            LandaZaBindingAction.GoToCardClicked::class to SuspendActionDescriptor {
                // With no argument, the success flag is whatever FinishWithResult declares as its
                // default. This action sends no click analytics.
                navigateTo(LandaZaBindingDestination.FinishWithResult())
            }
        )
    }
}
