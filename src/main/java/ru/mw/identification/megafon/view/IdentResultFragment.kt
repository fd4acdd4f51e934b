/*
 * Runs the final result screen of the CalnoRel identification flow. Each IdentResultViewState
 * fills the title, body and button text and may carry an alert whose buttons send their own
 * actions to the IdentResultViewModel. The pay and close buttons only send actions. The view model
 * answers with destinations: IdentGoToPay opens a payment URI carrying the operation uid, and Exit
 * finishes the activity.
 */
package ru.mw.identification.megafon.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import alert.dialog.AlertDialogBuilder
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.PaymentActivity
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.resultScreen.viewModel.IdentResultViewModel
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.databinding.CalnoRelResultBinding
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.identification.megafon.di.CalnoRelScopeHolder
import ru.mw.utils.AppHolder
import ru.mw.utils.asView.DialogContainer

class IdentResultFragment :
        QiwiViewModelFragment<IdentResultViewModel, IdentResultViewModel.IdentResultViewState, CalnoRelDestination>() {

    private val binding by viewBinding<CalnoRelResultBinding>(CreateMethod.INFLATE)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = binding.root

    override fun provideFactory()
            : ViewModelSource<IdentResultViewModel> {
        val application = AuthenticatedApplication
                .from(AppHolder.getApplication())
        // The view model source comes from a CalnoRelScopeHolder built on the authenticated
        // application, taking its result holder.
        return CalnoRelScopeHolder(application).bind().getIdentResultHolder()
    }

    override fun accept(viewState: IdentResultViewModel.IdentResultViewState) {
        super.accept(viewState)

        binding.identResultTitle.text = viewState.title
        binding.identResultBody.text = viewState.body
        binding.identResultButton.setText(viewState.button)

        // Click listeners are set again on every state; each call replaces the previous listener,
        // so repeats do not stack.
        binding.identResultButton.setOnClickListener(::onGoToPayClick)
        binding.closeButton.setOnClickListener(::onExitClick)

        viewState.alert?.let { showAlert(it) }
    }

    /**
     * A side gets a button only when the alert defines that action. Pressing it dismisses the
     * dialog first and then sends the button's action, if it has one; a button without an action
     * just closes the dialog.
     */
    private fun showAlert(alert: ActionableAlert<CalnoRelAction>) {
        val dialog = AlertDialogBuilder()
                .setTitle(alert.title.orEmpty())
                .addItem(alert.subTitle.orEmpty())
        alert.leftAction?.let { button ->
            dialog.setLeftButton(
                    button.title
            ) { _, asView ->
                asView.dismiss()
                button.action?.let {
                    viewModel.send(it)
                }
            }
        }
        alert.rightAction?.let { button ->
            dialog.setRightButton(
                    button.title
            ) { _, asView ->
                asView.dismiss()
                button.action?.let {
                    viewModel.send(it)
                }
            }
        }
        // The dialog container is built on the activity, not on this fragment's root view.
        DialogContainer(requireActivity()).show(dialog)
    }

    override fun  handleDestination
        (destination: CalnoRelDestination) {
        super.handleDestination(destination)

        when (destination) {
            is CalnoRelDestination.Result.IdentGoToPay -> {
                // Opens the payment URI built from the provider id, with the operation uid as a
                // parameter keyed by operationIdKey; with ACTION_VIEW the system picks the
                // activity that handles it.
                startActivity(
                        Intent(
                                Intent.ACTION_VIEW,
                                PaymentActivity.buildPaymentUri(
                                        destination.providerId,
                                        null,
                                        mapOf(operationIdKey to destination.operationUid)
                                )

                        )
                )
            }
            is CalnoRelDestination.Navigation.Exit -> {
                requireActivity().finish()
            }
            else -> Unit
        }
    }

    private fun onGoToPayClick(view: View) {
        viewModel.send(CalnoRelAction.Result.ClickGoToPay)
    }

    private fun onExitClick(view: View) {
        viewModel.send(CalnoRelAction.Navigation.ClickExitConsidered)
    }

    companion object {
        /**
         * Parameter name under which the operation uid is passed in the payment URI.
         */
        const val operationIdKey = "mobile-ident-operation-id"
    }
}
