/*
 * Shows the payment screen: the user enters an amount, sees the commission and pays. The view is
 * driven by a presenter from the SoftPos component. Each view state arriving in accept re-renders
 * every widget, so visibility, texts and errors depend only on the latest state. User input goes
 * the other way: amount changes and button clicks are forwarded to presenter methods. The
 * presenter in turn calls back openLimitsSettings, openPostPay and showFaq for navigation.
 */
package ru.mw.pelnelin.payment.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import component.SoftPosComponent
import java.util.Currency
import ru.mw.R
import ru.mw.databinding.FragmentPelneLinPaymentBinding
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.sinaprender.ui.terms.PaymentAmountController
import ru.mw.pelnelin.data.entity.PelneLinFaq
import ru.mw.pelnelin.di.PelneLinScopeHolder
import ru.mw.pelnelin.dialog.PelneLinFaqModalDialog
import ru.mw.pelnelin.payment.presenter.PaymentPresenter
import ru.mw.pelnelin.postpay.view.PelneLinPostPayActivity
import ru.mw.utils.Utils
import ru.mw.utils.error.ErrorHandler
import ru.mw.utils.ui.setVisible
import ru.mw.widget.ProgressDialog2

internal class PelneLinPaymentFragment : QiwiPresenterControllerFragment<SoftPosComponent, PaymentPresenter>(),
    PelneLinPaymentView {

    /**
     * Binds to the view already inflated in onCreateView, so the binding is only usable between
     * onViewCreated and onDestroyView.
     */
    private val binding by viewBinding(FragmentPelneLinPaymentBinding::class.java, CreateMethod.BIND)
    private lateinit var amountField: PaymentAmountController

    /**
     * Created on first access and needs an attached context.
     */
    private val inputWidget by lazy {
        ProgressDialog2(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_soft_pos_payment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reading the lazy field here creates the dialog if it was never used, then dismisses it
        // so it does not outlive the view.
        inputWidget.dismissIfShowing()
    }

    override fun onCreateNonConfigurationComponent(): SoftPosComponent {
        return PelneLinScopeHolder().bind().paymentComponent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar) {
            // Item id 0 is the only id the click listener handles; any other id returns false.
            val menuItem = menu.add(0, 0, 0, "FAQ")
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menuItem.setIcon(R.drawable.ic_help)
            setOnMenuItemClickListener {
                when (it.getItemId()) {
                    0 -> {
                        presenter.onConfirmClick()
                        true
                    }
                    else -> false
                }
            }
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        binding.amountInput.setRawInputType(3)
        // The controller wraps the amount input; its current amount is read on every pay and
        // update click.
        amountField = PaymentAmountController(
            binding.amountInput,
            R.color.black_100,
            6
        )
        with(amountField) {

            setCurrency(Currency.getInstance("RUB"))
            with(binding.payButton) {
                // Starts disabled; accept enables it only when the commission state is Calculated.
                setEnabled(false)
                setOnClickListener {
                    presenter.pay(amountField.amount)
                }
            }
            addListener {
                // Every amount change goes to the presenter, which is expected to push a new view
                // state back through accept.
                presenter.showAmount(it)
            }
            with(binding.limitButton) {
                setOnClickListener {
                    presenter.onCancelClick()
                }
            }
            with(binding.updateButton) {
                setOnClickListener {
                    // Recalculates the commission for the current amount; this button is only
                    // visible in the Error commission state.
                    presenter.onAmountEntered(amountField.amount)
                }
            }
            with(binding.refreshButton) {
                setOnClickListener {
                    presenter.reload()
                }
            }
        }
    }

    override fun openLimitsSettings() {
        val data = Uri.parse("qiwi://settings/limits")
        startActivity(Intent("android.intent.action.VIEW", data))
    }

    override fun openPostPay() {
        // The host activity is finished right after starting post-pay, so Back does not return to
        // this screen.
        requireActivity().apply {
            startActivity(PelneLinPostPayActivity.createIntent(this))
            finish()
        }
    }

    override fun accept(viewState: PelneLinPaymentViewState) {
        // Hides the keyboard whenever a loading state arrives.
        if (viewState.isLoading) {
            Utils.hideKeyboard(requireActivity(), requireView().getWindowToken())
        }
        binding.progressBar.setVisible(viewState.isLoading)
        inputWidget.setProgressVisible(viewState.paymentInProgress)

        // Input controls are hidden while loading or when the full-screen error is shown. Those
        // are the only cases in which the error container below is visible.
        val showInput = !viewState.isLoading && viewState.error == null
        val commissionState = viewState.commission
        // Only controls the commission label. For example, InsufficientLimit hides the label and
        // shows the limit button, while the pay button stays visible but disabled.
        val showPayButton = commissionState is CommissionState.Calculated ||
                commissionState is CommissionState.Calculating ||
                commissionState is CommissionState.Idle
        binding.limitContainer.setVisible(showInput)
        binding.amountInput.setVisible(showInput)
        binding.infoIcon.setVisible(showInput)
        binding.infoText.setVisible(showInput)
        binding.commission.setVisible(showInput && showPayButton)
        binding.commissionValue.setVisible(showInput && commissionState is CommissionState.Calculated)
        binding.limitButton.setVisible(showInput && commissionState is CommissionState.InsufficientLimit)
        binding.updateButton.setVisible(showInput && commissionState is CommissionState.Error)
        binding.payButton.setVisible(showInput)
        // Enabled state is set even when the button is hidden, so it is already correct when the
        // input reappears.
        binding.payButton.setEnabled(commissionState is CommissionState.Calculated)

        // A null limit leaves the previously shown limit text as it is.
        viewState.limit?.let {
            binding.limit.setText(getString(R.string.soft_pos_limit, Utils.formatDecimal(it)))
        }
        // A null commission state changes neither the label nor the amount error; both keep their
        // last values.
        commissionState?.let {
            when (it) {
                is CommissionState.Calculated -> {
                    binding.commission.setText("Коммиссия:")
                    binding.commissionValue.setText(
                        getString(
                            R.string.soft_pos_commission,
                            Utils.formatDecimal(it.lowerCommission)
                        )
                    )
                }
                is CommissionState.Calculating -> {
                    binding.commission.setText("Комиссия рассчитывается...")
                }
                else -> {
                    binding.commission.setText("Коммиссия:")
                }
            }
            // Only InvalidAmount, InsufficientLimit and Error put an error on the amount field.
            // Every other state clears it.
            when (it) {
                is CommissionState.InvalidAmount -> {
                    showAmountError("Сумма должна быть больше 0")
                }
                is CommissionState.InsufficientLimit -> {
                    showAmountError("Недостаточно лимита для пополнения")
                }
                is CommissionState.Error -> {
                    showAmountError("Не удалось рассчитать комиссию. Попробуйте позже.")
                }
                else -> {
                    clearAmountError()
                }
            }
        }
        // The amount appears in the button label only for Calculated. A null state also falls to
        // the plain label.
        when (commissionState) {
            is CommissionState.Calculated -> {
                binding.payButton.setText(
                    getString(
                        R.string.soft_pos_pay_with_sum,
                        Utils.formatDecimal(commissionState.refillAmount)
                    )
                )
            }
            else -> {
                binding.payButton.setText(getString(R.string.soft_pos_pay))
            }
        }

        binding.errorContainer.setVisible(viewState.error != null)
        viewState.error?.let {
            binding.errorText.setText(ErrorHandler.getDefaultErrorMessage(it, requireContext()))
        }

        // Each state carrying a popupError is handed to the resolver, so the same error passed
        // twice is resolved twice.
        viewState.popupError?.let {
            errorResolver.resolveThrowable(it)
        }
    }

    /**
     * Sets the same text on the input and its description manager. clearAmountError passes null to
     * both.
     */
    private fun showAmountError(error: String?) {
        with(binding.amountInput) {
            setError(error)
            descriptionManager.setErrorText(error)
        }
    }

    private fun clearAmountError() {
        with(binding.amountInput) {
            setError(null)
            descriptionManager.setErrorText(null)
        }
    }

    override fun showFaq(faq: PelneLinFaq) {
        PelneLinFaqModalDialog.newInstance(faq).show(requireFragmentManager(), "PelneLinFaqModalDialog")
    }
}
