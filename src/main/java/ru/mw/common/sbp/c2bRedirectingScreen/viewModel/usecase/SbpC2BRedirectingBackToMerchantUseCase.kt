/*
 * Handles the Cancel action by either sending the user back to the merchant or showing a dialog,
 * depending on whether a redirect URL is available. The flow never emits a view state; its only
 * output is one Effect sent to destination, each preceded by an analytics event.
 */
package ru.mw.common.sbp.c2bRedirectingScreen.viewModel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.sbp.c2bRedirectingScreen.analytics.C2bRedirectingAnalytics
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.Action
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.Effect
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.SbpC2BRedirectingScreenViewState
import ru.mw.common.viewmodel.UseCase

internal class SbpC2BRedirectingBackToMerchantUseCase(
        private val takeRedirectUrl: () -> String?,
        private val redirectingScreenAnalytics: C2bRedirectingAnalytics,
) : UseCase<Action.Cancel, SbpC2BRedirectingScreenViewState, Effect>() {

    override fun process(action: Action.Cancel, destination: (Effect) -> Unit): Flow<SbpC2BRedirectingScreenViewState> = flow {

        // The URL supplier is called once per collection, since the flow builder runs nothing
        // until collected.
        val redirectUrl = takeRedirectUrl.invoke()

        redirectUrl?.let { url ->
            redirectingScreenAnalytics.trackMerchantRedirectClick()
            destination(Effect.BackToMerchant(url))
        } ?: run{
            redirectingScreenAnalytics.trackCloseClick()
            destination(Effect.ShowDialog)
        }
    }
}
