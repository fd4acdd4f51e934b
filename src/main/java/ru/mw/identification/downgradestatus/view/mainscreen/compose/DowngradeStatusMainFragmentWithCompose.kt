/*
 * The Compose version of DowngradeStatusMainFragment. It uses the same view model source and
 * handles navigation the same way, but it hands drawing to DowngradeStatusMainScreen. Its accept
 * only tracks the loading flag for LoadingStateHolder, because the composable reads everything
 * else from the view model directly.
 */
package ru.mw.identification.downgradestatus.view.mainscreen.compose

import androidx.compose.runtime.Composable
import ru.mw.base_android_compose.ComposeViewModelFragment
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusMainViewModel
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusMainViewState
import ru.mw.common.identification.downgradestatus.viewmodel.NavigationDestination
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.identification.downgradestatus.di.DowngradeStatusScopeHolder
import ru.mw.identification.downgradestatus.view.finalscreen.DowngradeStatusFinalActivity
import ru.mw.identification.downgradestatus.view.mainscreen.LoadingStateHolder
import ru.mw.navigation.navigateFromFragment

class DowngradeStatusMainFragmentWithCompose : ComposeViewModelFragment<DowngradeStatusMainViewModel, DowngradeStatusMainViewState, NavigationDestination>(),
    LoadingStateHolder {

    /**
     * Stays false until a state brings a non-null loading flag.
     */
    override var isLoading: Boolean = false
        private set

    override fun provideFactory(): ViewModelSource<DowngradeStatusMainViewModel> {
        val subcomponent = DowngradeStatusScopeHolder(requireContext().applicationContext).bind().mainSubcomponent
        return subcomponent
    }

    @Composable
    override fun Screen() {
        DowngradeStatusMainScreen(viewModel)
    }

    override fun handleDestination(destination: NavigationDestination) {
        // The base class handles the destination first. After that, the branches match the
        // view-binding fragment one for one.
        super.handleDestination(destination)
        when (destination) {
            is NavigationDestination.Back -> requireActivity().finish()
            is NavigationDestination.Finish -> navigateFromFragment(
                "IDENTIFICATION_SHOWCASE_VERIFIED"
            )
            is NavigationDestination.GoToFinalScreen -> {
                // Starts the final screen with the result status and then finishes the host
                // activity, so back does not return here.
                DowngradeStatusFinalActivity.start(requireActivity(), destination.status)
                requireActivity().finish()
            }
        }
    }

    override fun accept(viewState: DowngradeStatusMainViewState) {
        // A null flag keeps the previous value instead of resetting it to false.
        viewState.isLoading?.let { isLoading = it }
    }
}
