/*
 * Payment form screen for the SBP C2B flow, built as a one-way loop. Amount typing, the
 * subscription checkbox and the confirm, close and refill taps are sent to SbpC2bFormViewModel as
 * actions. accept redraws the screen from each ViewState, and handleDestination performs the
 * navigation the view model asks for. Progress and error dialogs are shown through containers
 * attached to the host activity rather than through this fragment's views.
 */
package ru.mw.sbp.c2b.paymentForm.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import alert.dialog.AlertDialogBuilder
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoAction
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoDestination
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.main.util.SpanTextHelper
import ru.mw.navigation.navigateFromFragment
import ru.mw.sbp.c2b.di.SbpC2bScopeHolder
import ru.mw.sbp.databinding.SbpC2bFormFragmentBinding
import ru.mw.utils.Activatable
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer
import ru.mw.utils.formatterUtils.AmountInputBinder
import sbpresources.R
import java.util.Locale

internal class SbpC2bFormFragment :
    QiwiViewModelFragmentV2<SbpC2bFormViewModel, SbpC2bFormViewModel.ViewState, C2bGetPaymentInfoDestination.MainPayment>(),
    Activatable {

    private val binding: SbpC2bFormFragmentBinding by viewBinding(createMethod = CreateMethod.INFLATE)

    /**
     * Binding gives the flow-wide component, which builds the form subcomponent. getInfo throws if
     * the activity was started without the info extra.
     */
    override fun provideFactory(): ViewModelSource<SbpC2bFormViewModel> {
        return SbpC2bScopeHolder(requireContext().applicationContext)
            .bind()
            .getFormComponentBuilder()
            .setInfo(with(SbpC2bActivity) { requireActivity().getInfo() })
            .build()
    }

    /**
     * Null leaves the current progress untouched; true shows and false hides the progress attached
     * to the activity.
     */
    private fun showLoading(loading: Boolean?) {
        loading?.let {
            if (it) {
                ProgressContainer(requireActivity()).showProgress()
            } else {
                ProgressContainer(requireActivity()).hide()
            }
        }
    }

    private fun onConfirmClick(view: View) {
        viewModel.send(
            C2bGetPaymentInfoAction.MainPayment.ClickConfirm(
                binding.sbpSubscriptionCheckbox.isChecked
            )
        )
    }

    /**
     * The single-space error turns on the field's error styling without any readable message, and
     * the hint below turns red.
     */
    private fun showAmountError() {
        with(binding) {
            sbpC2bAmountWrap.isErrorEnabled = true
            sbpC2bAmountWrap.error = " "
            balanceHit.setTextColor(
                ResourcesCompat.getColor(resources, R.color.redErrorColor, null)
            )
        }
    }

    /**
     * Resets everything renderBalance may have set, including the refill click listener, so each
     * render starts from a neutral field.
     */
    private fun clearAmountError() {
        with(binding) {
            sbpC2bAmountWrap.isHelperTextEnabled = false
            sbpC2bAmountWrap.helperText = null
            sbpC2bAmountWrap.isErrorEnabled = false
            sbpC2bAmountWrap.error = null
            balanceHit.setOnClickListener(null)
            balanceHit.setTextColor(
                ResourcesCompat.getColor(resources, R.color.gray2TextColor, null)
            )
        }
    }

    /**
     * The branch order sets priority: a balance hint wins over an amount error, and the plain hint
     * shows only when neither applies. For example, with showBalanceHint and isAmountFieldInError
     * both true, the balance error text is shown and tapping the hint opens refill.
     */
    private fun renderBalance(viewState: SbpC2bFormViewModel.ViewState) {
        clearAmountError()

        if (viewState.showBalanceHint == true) {
            showAmountError()
            viewState.balanceErrorText?.let {
                binding.balanceHit.text = it.text
                with(SpanTextHelper) { binding.balanceHit.highlightText(it.linkPart) }
            } ?: run {
                binding.balanceHit.text = ""
            }

            binding.balanceHit.setOnClickListener {
                onRefillClick(it)
            }
        } else if (viewState.isAmountFieldInError) {
            showAmountError()
            binding.balanceHit.text = viewState.amountHint
        } else {
            binding.balanceHit.text = viewState.amountHint
        }
    }

    override fun accept(viewState: SbpC2bFormViewModel.ViewState) {
        super.accept(viewState)
        showLoading(viewState.isLoading)
        with(binding) {
            sbpC2bTitle.text = viewState.title
            // A null or empty subtitle hides the view.
            sbpC2bSubtitle.isVisible = viewState.subTitle?.isNotEmpty() == true
            sbpC2bSubtitle.text = viewState.subTitle
            sbpC2bPlaceholder.root.isVisible = (viewState.isPlaceholders == true)

            qiwiBalance.text = viewState.balance

            sbpQiwiBankTitle.text = viewState.merchantTitle
            sbpQiwiBankSubtitle.text = viewState.merchantSubTitle

            // Nullable flags are compared with true, so null disables the button or hides a view
            // just as false does.
            sbpC2bButton.isEnabled = (viewState.canConfirm == true)

            sbpC2bAmountWrap.isVisible = viewState.amountIsChangeable ?: false
            sbpSubscriptionTitle.text = viewState.subscriptionTitle
            sbpSubscriptionSubtitle.text = viewState.subscriptionSubtitle
            sbpSubscriptionCheckboxWrapper.isVisible = viewState.isSubscribeToSbpAvailable == true
        }
        renderBalance(viewState)
        // The amount text is written only from the initial state, so later renders do not
        // overwrite what the user is typing.
        if (viewState.isInitialViewState) {
            binding.sbpC2bAmount.setText(viewState.amount)
        }
        // An empty error hides any dialog. Otherwise a new dialog is built on every render, with
        // title and subtitle defaulting to empty strings and buttons only for the left and right
        // actions that are present.
        viewState.error.run {
            if (this.isEmpty()) {
                DialogContainer(requireActivity()).hide()
            } else {
                var dialog = AlertDialogBuilder()
                    .setTitle(title ?: "")
                    .addItem(subTitle ?: "")

                // Each button closes the dialog first and then sends its optional action to the
                // view model; with no action it only closes the dialog.
                leftAction?.let {
                    dialog = dialog.setLeftButton(
                        it.title.uppercase(Locale.getDefault())
                    ) { _, dialogAsView ->
                        dialogAsView.hide()
                        it.action?.let {
                            viewModel.send(it)
                        }
                    }
                }

                rightAction?.let {
                    dialog = dialog.setRightButton(
                        it.title.uppercase(Locale.getDefault())
                    ) { _, dialogAsView ->
                        dialogAsView.hide()
                        it.action?.let {
                            viewModel.send(it)
                        }
                    }
                }

                DialogContainer(requireActivity()).show(dialog)
            }
        }
    }

    override fun handleDestination(destination: C2bGetPaymentInfoDestination.MainPayment) {
        when (destination) {
            C2bGetPaymentInfoDestination.MainPayment.Exit -> {
                requireActivity().finish()
            }
            C2bGetPaymentInfoDestination.MainPayment.OpenRefillBalance -> {
                navigateFromFragment("REPLENISHMENT_RUB")
            }
            is C2bGetPaymentInfoDestination.MainPayment.GoToResult -> {
                // The result is added on top of the form rather than replacing it, so the form
                // fragment stays in the manager beneath it.
                parentFragmentManager.beginTransaction()
                    .add(
                        R.id.container,
                        SbpC2bResultFragment.newInstance(destination.c2bPaymentResolution),
                        "sbpC2bResult"
                    )
                    .commit()
            }
            else -> {
                super.handleDestination(destination)
            }
        }
    }

    private fun onCrossClick(view: View) {
        viewModel.send(C2bGetPaymentInfoAction.MainPayment.ClickCross)
    }

    private fun onRefillClick(view: View) {
        viewModel.send(C2bGetPaymentInfoAction.MainPayment.ClickOnRefillBalance)
    }

    /**
     * Reading this property has a side effect. Every read sends ClickCross and returns true, so
     * the activity consumes each back press here and leaves closing to the view model.
     */
    override val isActive: Boolean
        get() {
            viewModel.send(C2bGetPaymentInfoAction.MainPayment.ClickCross)

            return true
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            sbpC2bClose.setOnClickListener {
                onCrossClick(it)
            }

            // Each amount change from the binder is sent as AmountEntered, and the state that
            // follows drives the error and hint rendering.
            AmountInputBinder.bind(sbpC2bAmountWrap, true) { amount ->
                with(viewModel) {
                    send(C2bGetPaymentInfoAction.MainPayment.AmountEntered(amount))
                }
            }

            sbpC2bButton.setOnClickListener { onConfirmClick(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view-binding delegate inflates the layout on first access, so returning its root is
        // all that view creation needs.
        return binding.root
    }
}
