/*
 * Builds the final downgrade-status screen in Compose. Its view model comes from a subcomponent
 * seeded with the result read from the hosting activity's intent, and the screen renders that view
 * model. Each AlertAction the view model emits is mapped to a navigation target, and then the
 * activity is closed.
 */
package ru.mw.identification.downgradestatus.view.finalscreen.compose

import androidx.compose.runtime.Composable
import ru.mw.base_android_compose.ComposeViewModelFragment
import ru.mw.common.identification.downgradestatus.viewmodel.AlertAction
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusFinalViewModel
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusFinalViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.identification.downgradestatus.di.DowngradeStatusScopeHolder
import ru.mw.identification.downgradestatus.view.finalscreen.DowngradeStatusFinalActivity
import ru.mw.identification.downgradestatus.view.mainscreen.DowngradeStatusMainActivity
import ru.mw.navigation.navigateFromFragment

class DowngradeStatusFinalFragmentWithCompose : ComposeViewModelFragment<DowngradeStatusFinalViewModel,DowngradeStatusFinalViewState, AlertAction>(){

    override fun provideFactory(): ViewModelSource<DowngradeStatusFinalViewModel> {
        // Each call binds a holder on the application context. The fragment must already be
        // attached, because the result is read from requireActivity().intent.
        return DowngradeStatusScopeHolder(requireContext().applicationContext)
            .bind()
            .finalSubcomponentBuilder
            .downgradeStatus(DowngradeStatusFinalActivity.readResult(requireActivity().intent))
            .build()
    }

    @Composable
    override fun Screen() {
        DowngradeStatusFinalScreen(viewModel)
    }

    override fun handleDestination(destination: AlertAction) {
        when(destination){
            AlertAction.Show -> navigateFromFragment("PERSONAL_LIMITS")
            AlertAction.Hide -> navigateFromFragment("MAIN")
            AlertAction.Clear -> navigateFromFragment("HISTORY")
            AlertAction.Refresh -> navigateFromFragment("PAYMENT_AND_TRANSFERS")
            AlertAction.Submit -> navigateFromFragment("REPLENISHMENT_RUB")
            // Reload does not use a navigation key: it reopens the main downgrade activity, and
            // the finish below then closes this one.
            AlertAction.Reload -> DowngradeStatusMainActivity.start(requireContext())
            AlertAction.Ignore -> navigateFromFragment("CARDS")
            // Any other destination only closes the screen
            else -> {}
        }
        // This runs after every branch, including the empty else, so every destination ends this
        // screen.
        requireActivity().finish()
    }

}
