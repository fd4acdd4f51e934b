/*
 * Renders the main downgrade-status screen with view binding and turns the view model's output
 * into UI and navigation. The base fragment gets the view model through provideFactory, then
 * passes each new state to accept, which fills the image and texts, wires the buttons and shows an
 * error dialog when the state carries one. Every button or dialog click sends the Action attached
 * to it back to the view model. Navigation results come back through handleDestination, and
 * isLoading keeps the last non-null loading flag for LoadingStateHolder readers.
 */
package ru.mw.identification.downgradestatus.view.mainscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import alert.dialog.AlertDialogBuilder
import ru.mw.common.identification.downgradestatus.viewmodel.Action
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusMainViewModel
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusMainViewState
import ru.mw.common.identification.downgradestatus.viewmodel.NavigationDestination
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.downgradeidentification.R
import ru.mw.downgradeidentification.databinding.FragmentDowngradeStatusMainBinding
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.identification.downgradestatus.di.DowngradeStatusScopeHolder
import ru.mw.identification.downgradestatus.view.finalscreen.DowngradeStatusFinalActivity
import ru.mw.navigation.navigateFromFragment
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer
import ru.mw.common.viewmodel.ViewModelSource

class DowngradeStatusMainFragment :
    QiwiViewModelFragmentV2<DowngradeStatusMainViewModel, DowngradeStatusMainViewState, NavigationDestination>(),
    LoadingStateHolder {

    /**
     * CreateMethod.BIND binds to the view already returned by onCreateView instead of inflating a
     * new one, so that layout must be the one this binding class was generated for.
     */
    private val binding by viewBinding<FragmentDowngradeStatusMainBinding>(CreateMethod.BIND)

    /**
     * Starts as false and changes only when a state carries a non-null loading flag. Other code
     * can read it but only this fragment can set it.
     */
    override var isLoading: Boolean = false
        private set

    override fun provideFactory(): ViewModelSource<DowngradeStatusMainViewModel> {
        // Builds a scope holder from the application context, not the fragment, and returns the
        // main subcomponent as the view model source.
        val subcomponent = DowngradeStatusScopeHolder(requireContext().applicationContext).bind().mainSubcomponent
        return subcomponent
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_downgrade_status_main, container, false)
    }

    /**
     * Runs on every state and rebinds each field. If a button is null in a state, that button
     * keeps its earlier text and listener. When a button is present, its listener is replaced, so
     * a click sends the action from the latest state.
     */
    override fun accept(viewState: DowngradeStatusMainViewState) {
        showLoading(viewState.isLoading)
        binding.downgradeImage.setImageResource(R.drawable.downgrade_status_image)
        binding.downgradeTitle.text = viewState.title
        binding.downgradeSubtitle.text = viewState.subtitle

        viewState.buttonAbout?.let { actionButton ->
            binding.aboutButton.setText(actionButton.title)
            binding.aboutButton.setOnClickListener { viewModel.send(actionButton.action) }
        }

        viewState.buttonDowngrade?.let { actionButton ->
            binding.downgradeStatusButton.setText(actionButton.title)
            binding.downgradeStatusButton.setOnClickListener { viewModel.send(actionButton.action) }
        }

        viewState.closeButton?.let { actionButton ->
            binding.downgradeStatusCloseButton.setOnClickListener { viewModel.send(actionButton.action) }
        }

        // A dialog is shown for every state that has an error, so two states with the same error
        // show two dialogs.
        viewState.error?.let { alertData ->
            showAlert(alertData)
        }
    }

    override fun handleDestination(destination: NavigationDestination) {
        // The base class handles the destination first, before this fragment finishes the activity
        // or navigates away.
        super.handleDestination(destination)
        when (destination) {
            is NavigationDestination.Back -> requireActivity().finish()
            is NavigationDestination.Finish -> navigateFromFragment(
                "IDENTIFICATION_SHOWCASE_VERIFIED"
            )
            is NavigationDestination.GoToFinalScreen -> {
                // Starts the final screen with the result status and then finishes the host
                // activity, so pressing back on the final screen does not return here.
                DowngradeStatusFinalActivity.start(requireActivity(), destination.status)
                requireActivity().finish()
            }
        }
    }

    private fun showLoading(isLoading: Boolean?) {
        // The lambda parameter hides the function parameter. A null flag leaves the stored value
        // as it was.
        isLoading?.let { isLoading -> this.isLoading = isLoading }
        // Passes the raw nullable flag on, so the progress container also receives null when the
        // state has none.
        ProgressContainer(requireActivity(), true).setLoading(isLoading)
    }

    /**
     * A missing title or subtitle becomes an empty string, so the dialog always has both slots.
     */
    private fun showAlert(alert: ActionableAlert<Action>) {
        val builder = AlertDialogBuilder()
            .setTitle(alert.title ?: "")
            .addItem(alert.subTitle ?: "")
            .apply {
                // A button is added only when its action exists. A click closes the dialog before
                // it sends anything.
                alert.leftAction?.let { alertAction ->
                    setLeftButton(alertAction.title) { _, dialog ->
                        dialog.dismiss()
                        // If the button has no action, clicking it only closes the dialog.
                        alertAction.action?.let { viewModel.send(it) }
                    }
                }
                alert.rightAction?.let { alertAction ->
                    setRightButton(alertAction.title) { _, dialog ->
                        dialog.dismiss()
                        alertAction.action?.let { viewModel.send(it) }
                    }
                }
            }
        DialogContainer(requireActivity()).show(builder)
    }
}
