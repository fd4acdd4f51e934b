/*
 * Shows a loan summary and forwards user input to a LoanMainModel view model as LoanAction values.
 * Clicks, the help menu and start-up each dispatch an action. The model sends back LoanViewState,
 * which accept draws into the binding, and LoanDestination, which handleDestination turns into
 * activities, dialogs or bottom sheets. Dependencies are injected in onCreate, before the view
 * exists, so payCreditUsePayinFeature is ready by the time any OpenPayment destination arrives.
 */
package ru.mw.credit.loanInfo.hostScreen

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dialog.DialogConfig
import feature.PayCreditUsePayinFeature
import javax.inject.Inject
import ru.mw.R
import ru.mw.ReportsActivity
import ru.mw.Support
import ru.mw.cards.statement.view.ShareFileBottomSheet
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.formatPercent
import ru.mw.common.credit.info.api.CreditDocumentsItemDto
import ru.mw.common.credit.info.screen.loan.LoanAction
import ru.mw.common.credit.info.screen.loan.LoanDestination
import ru.mw.common.credit.info.screen.loan.LoanMainModel
import ru.mw.common.credit.info.screen.loan.LoanViewState
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.credit.claim.utils.ClaimDocumentsModalDialog
import ru.mw.credit.loanInfo.faq.view.LoanFaqActivity
import ru.mw.credit.loanInfo.hostScreen.terms.BaseItem
import ru.mw.credit.loanInfo.hostScreen.terms.TitleMessageBottomDialog
import ru.mw.credit.loanInfo.hostScreen.terms.TitleMessageBottomDialogPack
import ru.mw.credit.loanInfo.hostScreen.terms.TitleMessageItem
import ru.mw.credit.loanInfo.hostScreen.terms.TitleMessageWithLink
import ru.mw.databinding.LoanInfoFragmentBinding
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.utils.AppContext
import ru.mw.utils.Utils
import ru.mw.utils.asView.DialogAsView
import ru.mw.utils.asView.ProgressAsView

class LoanInfoHostFragment : QiwiViewModelFragment<LoanMainModel, LoanViewState, LoanDestination>() {

    @Inject
    lateinit var payCreditUsePayinFeature: PayCreditUsePayinFeature

    private val binding: LoanInfoFragmentBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Fills payCreditUsePayinFeature. The same loanComponent also serves as the view model
        // factory in getViewModelFactory.
        AppContext.getContext().accountComponent.loanComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.card_list_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The help item dispatches OnFaq but does not consume the event. The result is still
        // whatever the superclass returns.
        if (item.itemId == R.id.help_menu) {
            dispatchAction(LoanAction.OnFaq)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.repayButton.setOnClickListener { onFirstRowClick(it) }
        binding.termsButton.setOnClickListener { onSecondRowClick(it) }
        binding.discountsButton.setOnClickListener { onThirdRowClick(it) }
        binding.creditHistoryButton.setOnClickListener { onSixthRowClick(it) }
        binding.loanDocumentsButton.setOnClickListener { onEighthRowClick(it) }
        binding.loanAgreementsButton.setOnClickListener { onNinthRowClick(it) }

        // The key matches LoanInfoActivity.OPEN_REPAY_LOAN. With no arguments the flag is false.
        val shouldOpenRepayScreen = this.arguments?.getBoolean("open_repay_loan") ?: false
        // Dispatched after all listeners are set, so the model starts only once the rows can send
        // actions.
        dispatchAction(LoanAction.OnStart(shouldOpenRepayScreen))
    }

    override fun accept(viewState: LoanViewState) {
        super.accept(viewState)
        // Only the CONTRACT_ACTIVE_EXPIRED status counts as terminated. It drives the overdue
        // block, the split debt breakdown and which amount is shown.
        val isTerminated = viewState.status == "CONTRACT_ACTIVE_EXPIRED"

        binding.overdueContainer.isVisible = isTerminated
        binding.overdueMessage.text = if (isTerminated) viewState.overdueMessage else null
        // A terminated loan shows the full debt, and any other status shows the next payment. If
        // the chosen amount is null, the text is cleared.
        binding.amount.text = if (viewState.status == "CONTRACT_ACTIVE_EXPIRED") viewState.fullDebtAmount?.let { formatMoney(it) } else viewState.nextPaymentAmount?.let { formatMoney(it) }
        binding.subtitle.text = viewState.subtitle
        // Early repayment is hidden when the loan is terminated or the payment is due today.
        // Otherwise the row is shown with the full debt and a suffix meaning early repayment
        // today. If fullDebtAmount is null, the row is visible but its text is null.
        when (viewState.status) {
            "CONTRACT_ACTIVE_EXPIRED", "CONTRACT_ACTIVE_PAYMENT_TODAY" -> binding.earlyRepaymentAmount.isVisible = false
            else -> {
                binding.earlyRepaymentAmount.text = viewState.fullDebtAmount?.let {
                    "${formatMoney(it)} при досрочном погашении сегодня"
                }
                binding.earlyRepaymentAmount.isVisible = true
            }
        }
        binding.splitLoanContainer.isVisible = isTerminated
        // The breakdown fields are written only in the terminated state. In other states they keep
        // earlier text but stay hidden with their container.
        if (isTerminated) {
            binding.debtAmount.setText(viewState.debtAmount?.stringValue())
            binding.interestAmount.setText(viewState.interestAmount?.stringValue())
            binding.penaltyAmount.setText(viewState.penaltyAmount?.stringValue())
        }

        binding.repayButton.arrowVisibility = false
        binding.termsButton.arrowVisibility = false
        binding.discountsButton.arrowVisibility = false

        val group = view as ViewGroup
        // Progress is shown for true and hidden for false. A null value leaves the current
        // indicator as it is.
        when (viewState.isLoading) {
            true -> ProgressAsView(group).show()
            false -> ProgressAsView(group).hide()
            null -> Unit
        }
    }

    override fun handleDestination(destination: LoanDestination) {
        super.handleDestination(destination)
        when (destination) {
            LoanDestination.CallSupport -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:80000000000")))
            LoanDestination.OpenSupport -> startActivity(Support.createSupportIntent(false))
            is LoanDestination.ShowDocuments -> {
                // Each document becomes a title and URL pair for the modal. A tap first reports
                // DocumentClicked with the title, then asks the model to open the same title and
                // URL.
                ClaimDocumentsModalDialog.show(parentFragmentManager, destination.creditDocuments.documents.map { ClaimDocumentsModalDialog.ClaimDocumentViewData(it.title, it.url) }) {
                    dispatchAction(LoanAction.DocumentClicked(it.title))
                    dispatchAction(LoanAction.OpenDocument(CreditDocumentsItemDto(it.title, it.url)))
                }
            }
            LoanDestination.OpenFaq -> requireActivity().startActivity(Intent(requireActivity(), LoanFaqActivity::class.java))
            LoanDestination.OpenReports -> startActivity(ReportsActivity.createIntent())
            is LoanDestination.OpenPayment -> startActivity(payCreditUsePayinFeature.createIntent(destination, resources))
            is LoanDestination.OpenTerms -> destination.terms?.run {
                TitleMessageBottomDialog.show(
                    parentFragmentManager,
                    TitleMessageBottomDialogPack(
                        "Условия займа",
                        listOf<BaseItem>(
                            TitleMessageItem("Договор", "$contractNumber"),
                            TitleMessageWithLink("Займ выдан", "$loanIssuedAt", "$accountNumber"),
                            TitleMessageItem("Сумма займа", formatMoney(paymentAmount) ?: ""),
                            TitleMessageItem("Проценты", "${rate.formatPercent()}% в день"),
                            TitleMessageItem("Полная стоимость", formatMoney(retailCost) ?: ""),
                            TitleMessageItem("Срок", "${commitmentTerm} дней"),
                            TitleMessageItem("Дата подписания договора", "${contractDate}"),
                            TitleMessageItem("Дата зачисления на кошелек", "${creditedAt}")
                        )
                    )
                )
            }
            is LoanDestination.ShowError -> {
                val group = view as ViewGroup
                // The dialog is attached to the fragment's root view.
                DialogAsView(group).show(
                    DialogConfig()
                        .title("Ошибка")
                        .message(destination.error.message)
                        .positiveButton("ОК") { _, dialogAsView ->
                            dialogAsView.hide()
                            // Confirming the error closes the whole hosting activity, not only the
                            // dialog.
                            requireActivity().finish()
                        }
                )
            }
            is LoanDestination.OpenUrl -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(destination.url)))
            is LoanDestination.ShareFile -> ShareFileBottomSheet.newInstance(Uri.parse(destination.uri), "Документы кредита").show(
                parentFragmentManager,
                "SHARE_FILE_DIALOG"
            )
            is LoanDestination.OpenExternalUrl -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(destination.url)))
        }
    }

    override fun getViewModelFactory(): ViewModelFactory<LoanMainModel> {
        return AppContext.getContext().accountComponent.loanComponent()
    }

    /**
     * This is the single route from the fragment to the model. Every click handler and lifecycle
     * hook above goes through it.
     */
    fun dispatchAction(action: LoanAction) {
        viewModel.dispatch(action)
    }

    private fun onFirstRowClick(view: View) {
        dispatchAction(LoanAction.OnRepaySwitcher)
    }

    private fun onSecondRowClick(view: View) {
        dispatchAction(LoanAction.ShowTerms)
    }

    private fun onThirdRowClick(view: View) {
        dispatchAction(LoanAction.ShowDiscounts)
    }

    private fun onSixthRowClick(view: View) {
        dispatchAction(LoanAction.OnCreditHistoryClick)
    }

    private fun onEighthRowClick(view: View) {
        dispatchAction(LoanAction.OnLoanDocumentsClick)
    }

    private fun onNinthRowClick(view: View) {
        dispatchAction(LoanAction.OnLoanAgreementsClick)
    }

    /**
     * The amount is formatted by Utils.formatAmount, then a space, then the currency's alphabetic
     * code. For example, a value of 1500 with code RUB gives the formatted 1500 followed by "
     * RUB". A null money gives null, so callers decide between a blank or cleared text.
     */
    private fun formatMoney(money: Money?): String? =
        if (money != null) Utils.formatAmount(money.value) + " " + money.currencyAlphabeticCode() else null

}
