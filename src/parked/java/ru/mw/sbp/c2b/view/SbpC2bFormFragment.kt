/*
 * Shows the payment-info form for an SBP C2B payment, drawing it from view states pushed by
 * SbpC2bFormViewModel and turning user input into actions sent back to that view model. The view
 * model comes from a form scope holder. Each state updates the header, balance, amount field,
 * confirm button, loading indicator and dialog, looking the views up again on every call. Taps on
 * close, confirm and the balance hint, amount edits and the back button all become dispatched
 * actions. Navigation arrives through handleDestination, which finishes the activity, opens
 * replenishment, or swaps in the result fragment after preparing that fragment's scope.
 */
package ru.mw.sbp.c2b.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.google.android.material.textfield.TextInputLayout
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText

import java.util.Locale

import dialogs.DialogBuilder

import ru.mw.R
import ru.mw.ReplenishmentActivity
import ru.mw.ResourceIds
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoAction
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoDestination
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel
import ru.mw.common.viewmodel.ScopedViewModel
import ru.mw.common.viewmodel.UserMessage
import ru.mw.credit.claim.utils.ContentHost
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.main.util.BalanceFormatter
import ru.mw.sbp.c2b.di.SbpC2bFormScopeHolder
import ru.mw.sbp.c2b.di.SbpC2bResultScopeHolder
import ru.mw.utils.asView.DialogAsView
import ru.mw.utils.asView.LoadingAsView
import ru.mw.widget.ClearableEditTextLight
import ru.mw.widget.formatterUtils.AmountInput

class SbpC2bFormFragment: QiwiViewModelFragment<SbpC2bFormViewModel, SbpC2bFormViewModel.ViewState, C2bGetPaymentInfoDestination.MainPayment>(), ContentHost {

    /**
     * Each call builds a new scope holder from the authenticated application and binds it, so the
     * view model comes from that scope.
     */
    override fun createViewModelProvider(): ScopedViewModel<SbpC2bFormViewModel> {
        val scopeHolder = SbpC2bFormScopeHolder(AuthenticatedApplication.get(requireContext()))
        return scopeHolder.bind()
    }


    /**
     * Every state rewrites every field, so the views always match the latest state. The nullable
     * flags count only when exactly true: a null hides the placeholder and the amount field and
     * disables the button.
     */
    override fun accept(viewState: SbpC2bFormViewModel.ViewState) {
        super.accept(viewState)

        showLoading(viewState.isLoading)

        requireView().findViewById<HeaderText>(ResourceIds.Id.sbpC2bTitle).text = viewState.title
        // The subtitle view is hidden when the text is null or empty, but its text is still
        // assigned.
        requireView().findViewById<BodyText>(ResourceIds.Id.sbpC2bSubtitle).isGone = viewState.subtitle.isNullOrEmpty()
        requireView().findViewById<BodyText>(ResourceIds.Id.sbpC2bSubtitle).text = viewState.subtitle
        requireView().findViewById<View>(ResourceIds.Id.sbpC2bPlaceholder).isVisible = viewState.isPlaceholderVisible == true

        requireView().findViewById<BodyText>(ResourceIds.Id.qiwiBalance).text = viewState.qiwiBalance
        requireView().findViewById<BodyText>(ResourceIds.Id.sbpQiwiBankTitle).text = viewState.qiwiBankTitle
        requireView().findViewById<BodyText>(ResourceIds.Id.sbpQiwiBankSubtitle).text = viewState.qiwiBankSubtitle
        requireView().findViewById<BrandButton>(ResourceIds.Id.sbp_C2b_button).isEnabled = viewState.isButtonEnabled == true
        requireView().findViewById<TextInputLayout>(ResourceIds.Id.sbp_C2b_amount_wrap).isVisible = viewState.isAmountVisible == true

        renderBalance(viewState)

        // The amount text is written only when the state asks for it. Otherwise each new state
        // would overwrite the field while the user is typing in it.
        if(viewState.shouldUpdateAmount){
            requireView().findViewById<ClearableEditTextLight>(ResourceIds.Id.sbp_C2b_amount).setText(viewState.amount)
        }

        bindUserMessage(viewState.userMessage)
    }

    override fun handleDestination(destination: C2bGetPaymentInfoDestination.MainPayment) {
        when (destination) {
            C2bGetPaymentInfoDestination.MainPayment.Exit -> {
                requireActivity().finish()
            }
            is C2bGetPaymentInfoDestination.MainPayment.GoToResult -> {
                val scopeHolder = SbpC2bResultScopeHolder(AuthenticatedApplication.get(requireContext()))
                // The payment resolution is stored on the result scope first. Unbinding and then
                // binding again drops any result scope left from an earlier run before the one
                // carrying this resolution is bound.
                val scope = scopeHolder
                    .setC2bPaymentResolution(destination.c2bPaymentResolution)
                scope.unbind()
                scope.bind()

                parentFragmentManager.r()
                    .c(R.id.contentC2b, SbpC2bResultFragment(), "sbpC2bResult")
                    .m()
            }
            C2bGetPaymentInfoDestination.MainPayment.OpenRefillBalance -> {
                ReplenishmentActivity.start(requireContext())
            }
            else -> super.handleDestination(destination)
        }
    }

    /**
     * Returning true consumes the back press. It is treated like the close button, so the view
     * model decides what happens next.
     */
    override fun onBackPressed(): Boolean {
        viewModel.dispatch(C2bGetPaymentInfoAction.MainPayment.ClickCross)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without a parent, so no layout params from the container are
        // applied.
        val v = inflater.inflate(R.layout.sbp_c2b_form_fragment, null)

        v.findViewById<ImageView>(ResourceIds.Id.sbp_c2b_close).setOnClickListener(::onCrossClicked)
        // Every amount the input reports is sent to the view model as AmountEntered.
        AmountInput.bindAmountView(
            v.findViewById(ResourceIds.Id.sbp_C2b_amount_wrap),
            true
        ){
            viewModel.dispatch(C2bGetPaymentInfoAction.MainPayment.AmountEntered(it))
        }


        return v
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<BrandButton>(ResourceIds.Id.sbp_C2b_button).setOnClickListener(::onConfirmClicked)

    }

    /**
     * Only an explicit true or false shows or hides the indicator; null leaves it as it is. A new
     * LoadingAsView is created on each call.
     */
    private fun showLoading(isLoading: Boolean?) {
        if (isLoading == true) {
            LoadingAsView(requireActivity()).show()
        } else if (isLoading == false) {
            LoadingAsView(requireActivity()).hide()
        }
    }

    private fun showAmountError(){
        requireView().findViewById<TextInputLayout>(ResourceIds.Id.sbp_C2b_amount_wrap).isErrorEnabled = true
        // A single-space error puts the field into its error look without showing any error text
        // under it.
        requireView().findViewById<TextInputLayout>(ResourceIds.Id.sbp_C2b_amount_wrap).error = " "
        requireView().findViewById<TextView>(ResourceIds.Id.balance_hit).setTextColor(ResourcesCompat.d(resources, R.color.redErrorColor, null))
    }

    /**
     * Resets the helper and error states, removes the hint's click listener and restores its gray
     * colour. This gives renderBalance a neutral field to start from on every state.
     */
    private fun clearAmountError(){
        requireView().findViewById<TextInputLayout>(ResourceIds.Id.sbp_C2b_amount_wrap).isHelperTextEnabled = false
        requireView().findViewById<TextInputLayout>(ResourceIds.Id.sbp_C2b_amount_wrap).helperText = null
        requireView().findViewById<TextInputLayout>(ResourceIds.Id.sbp_C2b_amount_wrap).isErrorEnabled = false
        requireView().findViewById<TextInputLayout>(ResourceIds.Id.sbp_C2b_amount_wrap).error = null
        requireView().findViewById<TextView>(ResourceIds.Id.balance_hit).setOnClickListener(null)
        requireView().findViewById<TextView>(ResourceIds.Id.balance_hit).setTextColor(ResourcesCompat.d(resources, R.color.gray2TextColor, null))
    }

    /**
     * Insufficient balance is checked before an invalid amount. For example, if both flags are
     * true, the first branch runs and shows balanceHint instead of amountHint. An invalid amount
     * differs from the plain case only in the red error look.
     */
    private fun renderBalance(viewState: SbpC2bFormViewModel.ViewState){
        clearAmountError()

        if(viewState.isBalanceInsufficient == true){
            showAmountError()
            // When a balance hint exists, its text is set first and then BalanceFormatter writes
            // its amount into the same view. When there is none, the hint is cleared.
            viewState.balanceHint?.run {
                requireView().findViewById<TextView>(ResourceIds.Id.balance_hit).text = text

                BalanceFormatter.format(requireView().findViewById<TextView>(ResourceIds.Id.balance_hit), amount)
            } ?: run{
                requireView().findViewById<TextView>(ResourceIds.Id.balance_hit).text = ""
            }
            // Only in the insufficient-balance branch does the hint become tappable and ask for a
            // refill. The next state's clearAmountError removes the listener again.
            requireView().findViewById<TextView>(ResourceIds.Id.balance_hit).setOnClickListener(::onRefillBalanceClicked)
        }else if(viewState.isAmountInvalid){
            showAmountError()

            requireView().findViewById<TextView>(ResourceIds.Id.balance_hit).text = viewState.amountHint

        }else{
            requireView().findViewById<TextView>(ResourceIds.Id.balance_hit).text = viewState.amountHint
        }
    }

    private fun bindUserMessage(userMessage: UserMessage<C2bGetPaymentInfoAction.MainPayment>){
        // A hidden message dismisses any dialog. Otherwise a new dialog is built from the message
        // and shown.
        if(userMessage.isHidden){
            // No message to show: dismiss the dialog
            DialogAsView(requireActivity()).hide()
        }else{
            // A missing title or message becomes an empty string.
            var dialog = DialogBuilder()
                .title(userMessage.title ?: "")
                .message(userMessage.message ?: "")

            // Button labels are uppercased in the device locale. Each button hides the dialog
            // first and dispatches its action only if one is set. A button that is absent from the
            // message is not added.
            userMessage.primaryButton?.let { primary ->
                dialog = dialog.primaryButton(primary.text.uppercase(Locale.getDefault())) { _, dialogAsView ->
                    dialogAsView.hide()
                    primary.action?.let {
                        viewModel.dispatch(it)
                    }
                }
            }

            userMessage.secondaryButton?.let { secondary ->
                dialog = dialog.secondaryButton(secondary.text.uppercase(Locale.getDefault())) { _, dialogAsView ->
                    dialogAsView.hide()
                    secondary.action?.let { viewModel.dispatch(it) }
                }
            }

            DialogAsView(requireActivity()).show(dialog)
        }
    }

    /**
     * Dispatches the same ClickCross action as a back press.
     */
    private fun onCrossClicked(view: View){
        viewModel.dispatch(C2bGetPaymentInfoAction.MainPayment.ClickCross)
    }

    /**
     * Asks the view model to confirm the payment. Whether the button can be tapped depends on
     * isButtonEnabled in the state.
     */
    private fun onConfirmClicked(view: View){
        viewModel.dispatch(C2bGetPaymentInfoAction.MainPayment.ClickConfirm)
    }

    /**
     * Reached only from the hint tap set up in the insufficient-balance branch.
     */
    private fun onRefillBalanceClicked(view: View){
        viewModel.dispatch(C2bGetPaymentInfoAction.MainPayment.ClickOnRefillBalance)
    }
}
