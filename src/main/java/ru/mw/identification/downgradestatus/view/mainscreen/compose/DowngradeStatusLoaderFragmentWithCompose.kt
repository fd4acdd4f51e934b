/*
 * A Compose loader screen that decides where the downgrade flow goes first. provideFactory takes
 * the loader subcomponent and also keeps its navigator, which handleDestination later needs to
 * open the main fragment. For this reason, provideFactory must run before an EmptyScreen
 * destination arrives. When the view is created, the fragment asks the view model to show its
 * error. The view model then answers with a destination: a final screen, the main fragment, or
 * closing the activity.
 */
package ru.mw.identification.downgradestatus.view.mainscreen.compose

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import app.downgrade.fragments.DowngradeStatusFragmentFactory
import ru.mw.base_android_compose.ComposeViewModelFragment
import ru.mw.common.identification.downgradestatus.viewmodel.ErrorAlertAction
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusLoaderViewModel
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusLoaderViewState
import ru.mw.common.identification.downgradestatus.viewmodel.ScreenState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.downgradeidentification.R
import ru.mw.identification.downgradestatus.di.DowngradeStatusScopeHolder
import ru.mw.identification.downgradestatus.view.finalscreen.DowngradeStatusFinalActivity

class DowngradeStatusLoaderFragmentWithCompose : ComposeViewModelFragment<DowngradeStatusLoaderViewModel, DowngradeStatusLoaderViewState, ScreenState>() {

    /**
     * Set only in provideFactory. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var identFragmentProvider: DowngradeStatusFragmentFactory

    override fun provideFactory(): ViewModelSource<DowngradeStatusLoaderViewModel> {
        val subcomponent =
            DowngradeStatusScopeHolder(requireContext().applicationContext).bind().loaderSubcomponent
        identFragmentProvider = subcomponent.navigator
        return subcomponent
    }

    @Composable
    override fun Screen() {
        DowngradeStatusLoaderScreen(viewModel)
    }

    override fun handleDestination(destination: ScreenState) {
        when (destination) {
            is ScreenState.DowngradeStatusErrorScreen -> {
                // Passes the error result to the final screen and finishes this activity, so the
                // loader is not left behind it.
                DowngradeStatusFinalActivity.start(requireActivity(), destination.downgradeStatusResult)
                requireActivity().finish()
            }
            ScreenState.EmptyScreen -> {
                // Swaps the main fragment into the parent's downgradeStatusRoot container, so the
                // parent layout must have that id. commit() schedules the change; it does not run
                // it at once.
                parentFragmentManager.beginTransaction().replace(
                    R.id.downgradeStatusRoot,
                    identFragmentProvider.getMainFragment(),
                ).commit()
            }
            // An idle state means there is nothing to show, so the whole activity closes.
            ScreenState.IdleScreen -> {
                requireActivity().finish()
            }
            else -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on every view creation, including after recreation, so the view model reruns its
        // check each time.
        viewModel.send(ErrorAlertAction.ShowError)
    }
}
