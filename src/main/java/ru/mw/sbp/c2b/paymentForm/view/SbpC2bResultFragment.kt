/*
 * Shows the outcome screen of an SBP C2B payment. A resolution arrives as a JSON string in the
 * fragment arguments, is decoded lazily and handed to a result component whose view model drives
 * the screen. Each view state is painted onto the bound views, and buttons send their actions back
 * to the view model. Destinations the view model emits become activity finishes, external intents,
 * a receipt bottom sheet or identification screens. The DI scope holder is bound when the factory
 * is built and unbound on detach.
 */
package ru.mw.sbp.c2b.paymentForm.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import alert.dialog.AlertDialogBuilder

import ru.mw.cards.statement.view.ShareFileBottomSheet
import ru.mw.common.base.ResultType
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.NavigationTarget
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.ResultAction
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.ResultDestination
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.SbpC2bResultViewModel
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.SbpC2bResultViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.identification.IdentificationLinks
import ru.mw.navigation.navigateFromFragment
import ru.mw.sbp.c2b.di.SbpC2bScopeHolder
import ru.mw.sbp.databinding.FragmentSbpC2bResultBinding
import ru.mw.utils.Activatable
import ru.mw.utils.asView.DialogContainer

import resources.R

class SbpC2bResultFragment : QiwiViewModelFragmentV2<SbpC2bResultViewModel,
        SbpC2bResultViewState, ResultDestination>(), Activatable {

    /**
     * CreateMethod.BIND binds to the view already inflated in onCreateView instead of inflating a
     * second one, so both must refer to the same layout.
     */
    private val binding: FragmentSbpC2bResultBinding by viewBinding(CreateMethod.BIND)
    
    /**
     * Decoded on first access, which happens in provideFactory. A missing argument or a JSON null
     * both end in the thrown exception, so the fragment has to be created through newInstance.
     */
    private val resolution by lazy {
        arguments?.getString(EXTRA_PAYMENT_RESOLUTION_KEY)
            ?.let { Json.decodeFromString<C2bPaymentResolution?>(it) }
            ?: throw Exception("C2bPaymentResolution not found")
    }

    companion object {

        private const val EXTRA_PAYMENT_RESOLUTION_KEY = "sbp_c2b_payment_resolution_extra_key"

        @JvmStatic
        fun newInstance(c2bPaymentResolution: C2bPaymentResolution): SbpC2bResultFragment =
            SbpC2bResultFragment().apply {
                arguments = Bundle().apply {
                    // Stored as a JSON string so the resolution survives in the Bundle. The key
                    // must match the one read by resolution.
                    putString(EXTRA_PAYMENT_RESOLUTION_KEY, Json.encodeToString(c2bPaymentResolution))
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_sbp_c2b_result,
            container,
            false
        )
    }

    /**
     * A new holder is built from the application context and bound here, and the component
     * receives the decoded resolution. Arguments must therefore already be set when the view model
     * is first requested.
     */
    override fun provideFactory(): ViewModelSource<SbpC2bResultViewModel> {
        val scopeHolder = SbpC2bScopeHolder(requireContext().applicationContext)
        val scope = scopeHolder.bind()
        return scope.getResultComponentBuilder().setResolution(resolution).build()
    }

    /**
     * Each field is applied only when non-null, so a null keeps whatever an earlier state set, and
     * buttons made visible here are never hidden again. For example, a state with only a non-null
     * title changes the title text and nothing else.
     */
    override fun accept(viewState: SbpC2bResultViewState)  {
        viewState.title?.let{
            binding.title.setText(it)
        }
        viewState.subtitle?.let{
            binding.subtitle.setText(it)
        }
        viewState.resultIcon?.let{
            updateStatusImage(it)
        }
        viewState.receiptAction?.let{
            binding.receiptButtonField.visibility = View.VISIBLE
            binding.receiptButton.visibility = View.VISIBLE
            binding.receiptText.setText(it.title)
            // The listener captures the action of this particular state, and a later state with a
            // receipt action replaces it.
            binding.receiptButton.setOnClickListener { _ ->
                viewModel.send(it.action)
            }
        }
        viewState.mainAction?.let{
            binding.actionButton.visibility = View.VISIBLE
            binding.actionButton.setText(it.title)
            binding.actionButton.setOnClickListener { _ ->
                viewModel.send(it.action)
            }
        }
        viewState.goToMerchantAction?.let {
            binding.closeButton.visibility = View.VISIBLE
            binding.closeButton.setText(it.title)
            binding.closeButton.setOnClickListener { _ ->
                viewModel.send(it.action)
            }
        }
        // Clickability is applied separately from goToMerchantAction, so a state can enable or
        // disable the close button without resending its title or action.
        viewState.isMerchantButtonClickable?.let {
            binding.closeButton.isEnabled = it
        }

        // An empty alert is the signal to dismiss any dialog in the container. Otherwise a dialog
        // is built, and a missing title or subtitle is shown as empty text.
        viewState.errorAlert?.let { alert ->
            if (alert.isEmpty()) {
                DialogContainer(requireActivity()).dismiss()
            } else {
                var builder = AlertDialogBuilder()
                    .setTitle(alert.title ?: "")
                    .addItem(alert.subTitle ?: "")

                alert.leftAction?.let {
                    // The dialog is dismissed before the action is sent. A button whose action is
                    // null only closes the dialog.
                    builder = builder.setLeftButton(it.title) { _, dialog ->
                        dialog.dismiss()
                        it.action?.let { action ->
                            viewModel.send(action)
                        }
                    }
                }

                alert.rightAction?.let {
                    builder = builder.setRightButton(it.title) { _, dialog ->
                        dialog.dismiss()
                        it.action?.let { action ->
                            viewModel.send(action)
                        }
                    }
                }

                DialogContainer(requireActivity()).show(builder)
            }
        }

    }

    override fun onDetach() {
        super.onDetach()
        val scopeHolder = SbpC2bScopeHolder(requireContext().applicationContext)
        scopeHolder.unbind()
    }

    override fun handleDestination(destination: ResultDestination) {
        if (destination is ResultDestination.Home) {
            requireActivity().finish()
        } else if (destination is ResultDestination.GotoRedirectUrlDestination) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(destination.redirectUrl))
            // The URL is opened only if some activity can handle it, but the activity is finished
            // either way, so an unhandled URL just closes the screen.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            }
            requireActivity().finish()
        } else if (destination is ResultDestination.OpenReceipt) {
            val uri = Uri.parse(destination.url)
            val fragment = ShareFileBottomSheet.create(uri, "Чек транзакции")
            val tag = "SHARE_FILE_DIALOG"
            // The fixed tag identifies the sheet in the parent fragment manager.
            fragment.show(this.parentFragmentManager, tag)

        } else if (destination is ResultDestination.GoToIdentification) {
            handleIdentificationDestination(destination)
        } else if (destination is ResultDestination.Exit) {
            navigateFromFragment("REPLENISHMENT_ACTIVITY_URI")
        }
    }

    /**
     * Each read has a side effect: it sends ResultAction.Back to the view model and always reports
     * true.
     */
    override val isActive: Boolean
        get() {
            viewModel.send(ResultAction.Back)
            return true
        }

    private fun updateStatusImage(type: ResultType) {
        // Waiting swaps the static image for the animation. A ResultType other than these three
        // leaves both views unchanged.
        if (type == ResultType.Waiting) {
            binding.statusImage.isVisible = false
            binding.statusAnimation.isVisible = true
        } else if (type == ResultType.Success) {
            binding.statusImage.isVisible = true
            binding.statusAnimation.isVisible = false
            binding.statusImage.setImageResource(R.drawable.postpay_image_success)
        } else if (type == ResultType.Error) {
            binding.statusImage.isVisible = true
            binding.statusAnimation.isVisible = false
            binding.statusImage.setImageResource(R.drawable.ic_error_circle)
        }
    }

    private fun handleIdentificationDestination(destination: ResultDestination.GoToIdentification) {
        // Both update-data targets lead to the same identification status route, and any other
        // target does nothing. The activity is finished afterwards in every case.
        when (destination.identUpgradeType) {
            NavigationTarget.TO_VERIFIED -> openVerifiedIdentification()
            NavigationTarget.VERIFIED_UPDATE_DATA -> navigateFromFragment("IDENTIFICATION_STATUS")
            NavigationTarget.TO_FULL -> openFullIdentification()
            NavigationTarget.FULL_UPDATE_DATA -> navigateFromFragment("IDENTIFICATION_STATUS")
            else -> {}
        }
        requireActivity().finish()
    }

    private fun openFullIdentification() {
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            // Both identification links carry the same starts-from label, and only the base URI
            // differs between the full and verified paths.
            this.data = with(IdentificationLinks) { IdentificationLinks.FULL_PLACE_URI.withStartsFrom("СБП: c2b") }
        })
    }

    private fun openVerifiedIdentification() {
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            this.data = with(IdentificationLinks) { IdentificationLinks.DEFAULT_PLACE_URI.withStartsFrom("СБП: c2b") }
        })
    }
}
