/*
 * Shows the C2B payment form's view model state. The base fragment gets the view model from the
 * component bound through the scope holder and passes each ViewState to accept. accept toggles a
 * progress overlay and, when the state has an error, builds an alert dialog. The alert's buttons
 * dismiss the dialog and send their optional action back to the view model, so a user's choice
 * becomes the view model's next input.
 */
package ru.mw.sbp.delete_late_sbp.view

import alert.dialog.AlertDialogBuilder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoAction
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoDestination
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.sbp.delete_late_sbp.di.SbpScopeHolder
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer
import sbp.R

class SbpFragment :
    QiwiViewModelFragmentV2<
            SbpC2bFormViewModel,
            SbpC2bFormViewModel.ViewState,
            C2bGetPaymentInfoDestination.MainPayment
            >() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_sbp, container, false)

    // The holder is built on the application context, not the activity, and uses the same scope
    // that SbpActivity unbinds on a fresh start.
    override fun provideFactory(): ViewModelSource<SbpC2bFormViewModel> =
            SbpScopeHolder(requireContext().applicationContext).bind()

    override fun handleDestination(destination: C2bGetPaymentInfoDestination.MainPayment) {
        super.handleDestination(destination)
        TODO()
    }

    // accept runs for every state. showAlert is called again whenever error is non-null, even for
    // a re-emitted state with the same error.
    override fun accept(viewState: SbpC2bFormViewModel.ViewState) {
        showLoading(viewState.isLoading)
        viewState.error?.let { error ->
            showAlert(error)
        }
    }


    // A new ProgressContainer is made on each call, and a null isLoading is passed through
    // unchanged.
    private fun showLoading(isLoading: Boolean?) {
        ProgressContainer(requireActivity(), true).setLoading(isLoading)

    }

    private fun showAlert(alert: ActionableAlert<C2bGetPaymentInfoAction.MainPayment>) {

        // A missing title or subtitle becomes an empty string. Each side's button is added only
        // when that side's action descriptor is non-null.
        AlertDialogBuilder()
                .setTitle(alert.title ?: "")
                .addItem(alert.subTitle ?: "")
                .apply {
                    alert.leftAction?.let { button ->
                        setLeftButton(button.title) { _, dialog ->
                            dialog.dismiss()
                            // The dialog is dismissed before the action is sent. A button with a
                            // null action only closes the dialog.
                            button.action?.let {
                                viewModel.send(it)
                            }
                        }
                    }
                    alert.rightAction?.let { button ->
                        setRightButton(button.title) { _, dialog ->
                            dialog.dismiss()
                            button.action?.let {
                                viewModel.send(it)
                            }
                        }
                    }
                }.also { builder ->
                    val activity = requireActivity()
                    DialogContainer(activity).show(builder)

                }
    }

}
