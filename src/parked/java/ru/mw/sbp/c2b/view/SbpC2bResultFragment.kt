/*
 * Renders a payment result screen entirely from view-model state and sends user input back to the
 * view model. The view model emits ResultViewState values, which accept draws onto the layout.
 * Taps on buttons, on dialog buttons and on back become ResultAction values passed to
 * viewModel.onAction. Navigation arrives separately as ResultDestination values, which
 * handleDestination turns into finishing the activity, opening a link, showing a share sheet or
 * starting another screen.
 */
package ru.mw.sbp.c2b.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dialog.DialogBuilder

import kotlinx.android.synthetic.main.fragment_sbp_c2b_result.*

import ru.mw.R
import ru.mw.ReplenishmentActivity
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.statement.view.ShareFileBottomSheet
import ru.mw.common.base.ScreenStatus
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.ResultAction
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.ResultDestination
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.ResultViewState
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.SbpC2bResultViewModel
import ru.mw.common.viewmodel.ScopedViewModel
import ru.mw.credit.claim.utils.ContentHost
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.identification.view.IdentificationActivity
import ru.mw.qr.UniversalQrScannerActivity
import ru.mw.sbp.c2b.di.SbpC2bResultScopeHolder
import ru.mw.utils.asView.DialogAsView

class SbpC2bResultFragment : QiwiViewModelFragment<SbpC2bResultViewModel, ResultViewState, ResultDestination>(),
    ContentHost {

    private companion object {
        const val SHARE_DIALOG_TAG = "SHARE_FILE_DIALOG"
        const val RECEIPT_TITLE = "Чек транзакции"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sbp_c2b_result, container, false)
    }

    override fun createViewModelProvider(): ScopedViewModel<SbpC2bResultViewModel> {
        // The bind here is paired with the unbind in onDetach, and each call builds its own holder
        // from the application object.
        val scope = SbpC2bResultScopeHolder(AuthenticatedApplication.get(requireContext())).bind()
        return scope as ScopedViewModel<SbpC2bResultViewModel>
    }

    override fun onDetach() {
        super.onDetach()
        // Releases the scope bound in createViewModelProvider.
        SbpC2bResultScopeHolder(AuthenticatedApplication.get(requireContext())).unbind()
    }

    /**
     * A null field in the state leaves its view untouched, so a partial state only changes what it
     * carries. Buttons are only ever made visible here, never hidden again.
     */
    override fun accept(viewState: ResultViewState) {
        viewState.title?.let {
            title.text = it
        }
        viewState.subtitle?.let {
            subtitle.text = it
        }
        viewState.status?.let { showStatus(it) }
        viewState.receiptButton?.let { receiptButton ->
            receipt_button_field.visibility = View.VISIBLE
            receipt_text.text = receiptButton.text
            // The listener is replaced on every state that carries this button, so a tap always
            // sends the action from the latest such state.
            receipt_button.setOnClickListener {
                viewModel.onAction(receiptButton.action)
            }
        }
        viewState.actionButton?.let { button ->
            actionButton.visibility = View.VISIBLE
            actionButton.text = button.text
            actionButton.setOnClickListener {
                viewModel.onAction(button.action)
            }
        }
        viewState.closeButton?.let { actionButton ->
            close.visibility = View.VISIBLE
            close.text = actionButton.text
            close.setOnClickListener {
                viewModel.onAction(actionButton.action)
            }
        }

        // With isCloseOnly set, the dialog shown on the activity is hidden and nothing is built.
        // Otherwise a null title or message becomes an empty string.
        viewState.alert?.apply {
            if (isCloseOnly) {
                DialogAsView(requireActivity()).hide()
            } else {
                // Each builder call returns the builder to continue with
                DialogBuilder()
                    .withTitle(title.orEmpty()).withMessage(message.orEmpty())
                    .let { builder ->
                        positive?.let {
                            // The dialog is hidden before the action is sent, and a button whose
                            // action is null only closes the dialog. When positive is null, the
                            // Elvis branch passes the builder on without this button.
                            builder.withPositiveButton(it.text) { _, dialogAsView ->
                                dialogAsView.hide()
                                it.action?.let { action ->
                                    viewModel.onAction(action)
                                }
                            }
                        } ?: builder
                    }
                    .let { builder ->
                        negative?.let {
                            // This follows the same rule as the positive button, so an alert may
                            // end up with no buttons, one, or both.
                            builder.withNegativeButton(it.text) { _, dialogAsView ->
                                dialogAsView.hide()
                                it.action?.let { action ->
                                    viewModel.onAction(action)
                                }
                            }
                        } ?: builder
                    }.also {
                        DialogAsView(requireActivity()).show(it)
                    }
            }
        }
    }

    /**
     * Loading swaps the static image for the animated one. Success and Error do the reverse and
     * differ only in the drawable set.
     */
    private fun showStatus(status: ScreenStatus) {
        when (status) {
            ScreenStatus.Loading -> {
                imgStatus.visibility = View.GONE
                imgStatusAnimated.visibility = View.VISIBLE
            }
            ScreenStatus.Success -> {
                imgStatus.visibility = View.VISIBLE
                imgStatusAnimated.visibility = View.GONE
                imgStatus.setImageResource(R.drawable.postpay_image_success)
            }
            ScreenStatus.Error -> {
                imgStatus.visibility = View.VISIBLE
                imgStatusAnimated.visibility = View.GONE
                imgStatus.setImageResource(R.drawable.ic_error_circle)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press, so leaving the screen is left to the view model,
        // for example by emitting Finish.
        viewModel.onAction(ResultAction.Back)
        return true
    }

    override fun handleDestination(destination: ResultDestination) {

        when (destination) {
            is ResultDestination.Finish -> {
                requireActivity().finish()
            }
            is ResultDestination.OpenUrl -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(destination.url))
                val packageManager = requireActivity().packageManager
                // The link is opened only if some activity can handle it, so a URL with no handler
                // is skipped instead of failing in startActivity. The activity finishes in both
                // cases.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }
                requireActivity().finish()
            }
            is ResultDestination.ShareReceipt -> {
                // The receipt URL is parsed into a Uri and shown in a bottom sheet with a fixed
                // title and tag.
                ShareFileBottomSheet.newInstance(
                    Uri.parse(destination.url),
                    RECEIPT_TITLE
                ).show(parentFragmentManager, SHARE_DIALOG_TAG)
            }
            is ResultDestination.Identification -> {
                startActivity(Intent(context, IdentificationActivity::class.java))
            }
            is ResultDestination.Replenishment -> {
                // Replenishment is reached through a view intent on the URI from replenishmentUri,
                // unlike the two explicit activity intents beside it.
                startActivity(Intent(Intent.ACTION_VIEW).setData(ReplenishmentActivity.replenishmentUri()))
            }
            is ResultDestination.QrScanner -> {
                startActivity(Intent(context, UniversalQrScannerActivity::class.java))
            }
        }
    }
}
