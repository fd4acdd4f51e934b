/*
 * Loader fragment that opens the downgrade-status flow. Once its view exists it sends ShowError to
 * the view model. It renders each returned state by toggling a loader view and showing an alert
 * whose buttons send their actions back. Destinations pick the next step: open the final activity
 * with a result, swap this fragment for the main one in the same container, or close the activity.
 * provideFactory must run before the EmptyScreen destination, because it sets
 * identFragmentProvider.
 */
package ru.mw.identification.downgradestatus.view.mainscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import alert.dialog.AlertDialogBuilder
import app.downgrade.fragments.DowngradeStatusFragmentFactory
import ru.mw.common.identification.downgradestatus.viewmodel.AlertAction3
import ru.mw.common.identification.downgradestatus.viewmodel.ErrorAlertAction
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusLoaderViewModel
import ru.mw.common.identification.downgradestatus.viewmodel.DowngradeStatusLoaderViewState
import ru.mw.common.identification.downgradestatus.viewmodel.ScreenState
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.downgradeidentification.R
import ru.mw.downgradeidentification.databinding.FragmentDowngradeStatusLoaderBinding
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.identification.downgradestatus.di.DowngradeStatusScopeHolder
import ru.mw.identification.downgradestatus.view.finalscreen.DowngradeStatusFinalActivity
import ru.mw.utils.asView.DialogContainer

class DowngradeStatusLoaderFragment : QiwiViewModelFragmentV2<DowngradeStatusLoaderViewModel,DowngradeStatusLoaderViewState,ScreenState>(){

    /**
     * Set in onCreateView and cleared in onDestroyView. State updates read it with ?. so they do
     * nothing while no view exists.
     */
    private var binding: FragmentDowngradeStatusLoaderBinding? = null

    /**
     * Assigned only in provideFactory. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var identFragmentProvider: DowngradeStatusFragmentFactory

    // Binding that is only valid between onCreateView and onDestroyView
    val requiredBinding: FragmentDowngradeStatusLoaderBinding
        get() = binding!!

    /**
     * A null title or subtitle becomes an empty string. A button is added only when the alert has
     * that action. Tapping a button dismisses the dialog and then sends the button's action if it
     * is non-null.
     */
    private fun showAlert(alert: ActionableAlert<AlertAction3>){
        val dialogBuilder = AlertDialogBuilder()
            .setTitle(alert.title ?: "")
            .addItem(alert.subTitle ?: "")

        alert.leftAction?.let { action ->
            dialogBuilder.setLeftButton(action.title) { _, dialogAsView ->
                dialogAsView.dismiss()
                action.action?.let { viewModel.send(it) }
            }
        }

        alert.rightAction?.let { action ->
            dialogBuilder.setRightButton(action.title) { _, dialogAsView ->
                dialogAsView.dismiss()
                action.action?.let { viewModel.send(it) }
            }
        }

        // The dialog is shown through a container tied to the current activity, so this needs the
        // fragment to be attached.
        DialogContainer(requireActivity()).show(dialogBuilder)

    }

    override fun provideFactory(): ViewModelSource<DowngradeStatusLoaderViewModel> {
        val applicationContext = requireContext().applicationContext
        val loaderSub = DowngradeStatusScopeHolder(applicationContext)
            .bind()
            .loaderSubcomponent

        // The same loader subcomponent serves both as the view model source and as the source of
        // the fragment navigator.
        identFragmentProvider = loaderSub.navigator

        return loaderSub
    }

    override fun accept(viewState: DowngradeStatusLoaderViewState) {
        // A null isLoading leaves the loader's visibility as it was. True shows the loader and
        // false hides it.
        viewState.isLoading?.run {
            binding?.loader?.isVisible = this
        }

        // Every state that carries a non-null errorAlert opens a new dialog.
        viewState.errorAlert?.run {
            showAlert(this)
        }
    }

    override fun handleDestination(destination: ScreenState) {
        when(destination){
            is ScreenState.DowngradeStatusErrorScreen -> {
                DowngradeStatusFinalActivity.start(requireActivity(), destination.downgradeStatusResult)
                requireActivity().finish()
            }

            ScreenState.EmptyScreen -> {
                // Replaces this fragment inside downgradeStatusRoot, the container the activity
                // fills, so the main fragment takes its place.
                parentFragmentManager.beginTransaction()
                    .replace(
                        R.id.downgradeStatusRoot,
                        identFragmentProvider.getMainFragment()
                    ).commit()
            }

            // IdleScreen closes the whole activity, not just this fragment.
            ScreenState.IdleScreen -> requireActivity().finish()

            else -> {

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_downgrade_status_loader, container, false)
        return requiredBinding.root
    }

    override fun onDestroyView() {
        // The binding is cleared before super, so no reference to the destroyed view outlives it.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent after super.onViewCreated, so the first state arrives once the view and binding
        // exist.
        viewModel.send(
            ErrorAlertAction.ShowError
        )
    }
}
