package ru.mw.identification.downgradestatus.view.finalscreen.compose

import androidx.compose.runtime.Composable
import ru.mw.base_android_compose.ComposeViewModelFragment
import ru.mw.common.identification.downgradestatus.viewmodel.AlertAction2
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusFinalViewModel
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusFinalViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.identification.downgradestatus.di.DowngradeStatusScopeHolder
import ru.mw.identification.downgradestatus.view.finalscreen.DowngradeStatusFinalActivity
import ru.mw.identification.downgradestatus.view.mainscreen.DowngradeStatusMainActivity
import ru.mw.navigation.navigateFromFragment

class DowngradeStatusFinalFragmentWithCompose : ComposeViewModelFragment<DowngradeStatusFinalViewModel,DowngradeStatusFinalViewState, AlertAction2>(){

    override fun provideFactory(): ViewModelSource<DowngradeStatusFinalViewModel> {
        // The status is read from the hosting activity's intent, so that activity must have been
        // started through DowngradeStatusFinalActivity.launch with a result.
        return DowngradeStatusScopeHolder(requireContext().applicationContext)
            .bind()
            .finalSubcomponentBuilder()
            .downgradeStatus(DowngradeStatusFinalActivity.readResult(requireActivity().intent))
            .build()
    }

    @Composable
    override fun Screen() {
        DowngradeStatusFinalScreen(viewModel)
    }

    override fun handleDestination(destination: AlertAction2) {
        when(destination){
            AlertAction2.Show -> navigateFromFragment(this, "PERSONAL_LIMITS")
            AlertAction2.Hide -> navigateFromFragment(this, "MAIN")
            AlertAction2.Clear -> navigateFromFragment(this, "HISTORY")
            AlertAction2.Refresh -> navigateFromFragment(this, "PAYMENT_AND_TRANSFERS")
            AlertAction2.Submit -> navigateFromFragment(this, "REPLENISHMENT_RUB")
            // Reload starts the main flow as a new activity instead of a named route.
            AlertAction2.Reload -> DowngradeStatusMainActivity.start(requireContext())
            AlertAction2.Ignore -> navigateFromFragment(this, "CARDS")
            // Any other destination only closes the screen
            else -> {}
        }
        // Runs after every branch, including Reload and unmatched destinations, so this screen
        // never stays open once a destination is handled.
        requireActivity().finish()
    }

}
