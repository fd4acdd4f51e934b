/*
 * Shows a loan's details and turns user taps into actions for the LoanMainModel view model, which
 * replies through two channels. Full LoanViewState snapshots arrive in accept, which redraws
 * amounts, warning and overdue sections mostly by the status string. One-off LoanScreenAction2
 * destinations arrive in handleDestination, which starts intents, dialogs, bottom sheets or
 * navigation. All outgoing traffic goes through dispatchAction to viewModel.send, and the first
 * request is sent from onViewCreated once the buttons are wired.
 */
package ru.mw.credit.info.loanInfo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import alert.dialog.AlertDialogBuilder

import ru.mw.cards.statement.view.ShareFileBottomSheet
import ru.mw.common.base.apiModels.Money
import ru.mw.common.base.formatFloatWithComma
import ru.mw.common.credit.info.api.CreditDocumentsItemDto
import ru.mw.common.credit.info.screen.loan.LoanMainModel
import ru.mw.common.credit.info.screen.loan.LoanScreenAction
import ru.mw.common.credit.info.screen.loan.LoanScreenAction2
import ru.mw.common.credit.info.screen.loan.LoanViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.claim.utils.ClaimDocumentsModalDialog
import ru.mw.credit.databinding.LoanInfoFragmentBinding
import ru.mw.credit.info.di.LoanInfoScopeHolder
import ru.mw.credit.info.loanInfo.terms.TitleMessageBottomDialog
import ru.mw.credit.info.loanInfo.terms.TitleMessageBottomDialogPack
import ru.mw.credit.info.loanInfo.terms.TitleMessageItem
import ru.mw.credit.info.loanInfo.terms.TitleMessageWithLink
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.navigation.navigateFromFragment
import ru.mw.utils.MoneyFormatter
import ru.mw.utils.ImageLoader
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer
import ru.mw.utils.images.ImageTransformation

import ui.R

/**
 * Экран информации о займе
 */
class LoanInfoHostFragment : QiwiViewModelFragmentV2<LoanMainModel, LoanViewState, LoanScreenAction2>() {

    /**
     * RetrieveData carries the OPEN_REPAY_LOAN argument; it is false when the fragment has no
     * arguments, and Bundle.getBoolean also gives false for a missing key.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.loanInfoHistoryButton.setOnClickListener(::onFirstActionClick)
        binding.loanInfoChatButton.setOnClickListener(::onSecondActionClick)
        binding.loanInfoCallButton.setOnClickListener(::onThirdActionClick)
        binding.loanInfoLeftButton.setOnClickListener(::onFourthActionClick)
        binding.loanInfoMiddleButton.setOnClickListener(::onFifthActionClick)
        binding.loanInfoRightButton.setOnClickListener(::onSixthActionClick)

        dispatchAction(
            LoanScreenAction.RetrieveData(arguments?.getBoolean(OPEN_REPAY_LOAN) ?: false)
        )
    }

    /**
     * The scope holder is built from the application context, not the fragment's, then bound, and
     * its view model component becomes the base class's source of LoanMainModel.
     */
    override fun provideFactory(): ViewModelSource<LoanMainModel> {
        return requireContext().applicationContext.let(::LoanInfoScopeHolder).bind().viewModelComponent()
    }

    /**
     * The delegate inflates the layout itself, so onCreateView only returns the root;
     * onViewCreated and every accept call read this binding.
     */
    private val binding: LoanInfoFragmentBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * The base handling runs first, then each destination kind is mapped to one Android side
     * effect.
     */
    override fun handleDestination(router: LoanScreenAction2) {
        super.handleDestination(router)
        when (router) {
            LoanScreenAction2.CloseScreen -> {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:88000000000"))
                startActivity(intent)
            }
            LoanScreenAction2.Refresh -> {
                navigateFromFragment("SUPPORT_CALL")
            }
            is LoanScreenAction2.DocumentRouterOpenScreen -> {
                // Document rows are copied into the dialog's own view data, keeping only title and
                // URL.
                ClaimDocumentsModalDialog.show(
                    parentFragmentManager,
                    router.documents.documents.map {
                        ClaimDocumentsModalDialog.ClaimDocumentViewData(
                            title = it.title,
                            url = it.url
                        )
                    }
                ) {
                    // A tap sends the analytics action before OpenDocument, and rebuilds a
                    // CreditDocumentsItemDto from the tapped title and URL.
                    dispatchAction(LoanScreenAction.DocumentsOpenedAnalyticEvent(it.title))
                    dispatchAction(LoanScreenAction.OpenDocument(CreditDocumentsItemDto(it.title, it.url)))
                }
            }
            LoanScreenAction2.Dismiss -> {
                navigateFromFragment("LOAN_FAQ")
            }
            is LoanScreenAction2.OpenUrl -> {
                // The URL is parsed as given and passed to any activity that handles ACTION_VIEW;
                // startActivity throws ActivityNotFoundException if none does.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(router.url)))
            }
            LoanScreenAction2.BackPressed -> {
                navigateFromFragment("REPORTS")
            }
            is LoanScreenAction2.RepayLoanOpenScreen -> {
                // Nothing opens unless the view model's usePayin flag is set.
                if (!viewModel.usePayin) {
                    return
                }
                // The credit id goes into cf1 and contract_id and the raw money value into cf2,
                // both marked read-only; e.g. credit id 42 and value 1500 give
                // extras[cf1]=42&extras[cf2]=1500.
                val p = "https://pay.example/create?publicKey=PUBLIC_KEY_PLACEHOLDER&extras[cf1]=" +
                    "${router.creditId}&extras[cf2]=${router.money.value}&readonly_extras=cf1,cf2" +
                    "&extras[contract_id]=${router.creditId}"
                // Each non-empty name part is URL-encoded and appended in first, middle, last
                // order; null personal data or all-empty names leave the base link unchanged.
                val link = router.personalDataDto?.let {
                    var res = p
                    if (!it.firstName.isNullOrEmpty()) {
                        res += "&extras[customer_first_name]=${Uri.encode(it.firstName)}"
                    }
                    if (!it.middleName.isNullOrEmpty()) {
                        res += "&extras[customer_middle_name]=${Uri.encode(it.middleName)}"
                    }
                    if (!it.lastName.isNullOrEmpty()) {
                        res += "&extras[customer_last_name]=${Uri.encode(it.lastName)}"
                    }
                    res
                } ?: p
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
            is LoanScreenAction2.TermsInfoOpenScreen -> {
                // Null terms data shows nothing. Missing money becomes an empty string, while
                // other fields go through toString, so a null among them would read as null.
                router.termsData
                    ?.let {
                        TitleMessageBottomDialog.show(
                            parentFragmentManager,
                            TitleMessageBottomDialogPack(
                                screenTitle = "Условия займа",
                                itemList = listOf(
                                    TitleMessageItem("Договор", it.contractUid.toString()),
                                    TitleMessageWithLink(
                                        title = "Займ выдан",
                                        message = it.creditorName.toString(),
                                        linkUrl = it.creditorUrl.toString()
                                    ),
                                    TitleMessageItem("Сумма займа", formatMoney(it.loanSum) ?: ""),
                                    TitleMessageItem("Проценты", "${it.bankInterest.formatFloatWithComma()}% в день"),
                                    TitleMessageItem("Полная стоимость", formatMoney(it.fullCost) ?: ""),
                                    TitleMessageItem("Срок", "${it.creditTime} дней"),
                                    TitleMessageItem("Дата подписания договора", it.signedDate.toString()),
                                    TitleMessageItem("Дата зачисления на кошелек", it.activatedDate.toString())
                                )
                            )
                        )
                    }
            }
            is LoanScreenAction2.Error -> {
                // The dialog is attached to the fragment's root view; its OK button hides it and
                // then finishes the whole host activity, not just this fragment.
                DialogContainer(view as ViewGroup).show(
                    AlertDialogBuilder()
                        .setTitle("Ошибка")
                        .addItem(router.error.message)
                        .setRightButton(
                            "ОК"
                        ) { _, dialog ->
                            dialog.hide()
                            requireActivity().finish()
                        }
                )
            }
            is LoanScreenAction2.OpenPdfDocument -> {
                // The PDF URI goes to the share bottom sheet rather than straight to a viewer,
                // unlike OpenStaticDocument below.
                val uri = Uri.parse(router.uri)
                ShareFileBottomSheet.create(uri, "Документы кредита").show(
                    parentFragmentManager,
                    "SHARE_FILE_DIALOG"
                )
            }
            is LoanScreenAction2.OpenStaticDocument -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(router.url))
                startActivity(intent)
            }
        }
    }

    /**
     * Redraws everything from each state; CONTRACT_ACTIVE_EXPIRED and
     * CONTRACT_ACTIVE_PAYMENT_TODAY are the only status values treated specially.
     */
    override fun accept(t: LoanViewState) {
        super.accept(t)

        // This flag alone drives the overdue banner here and the split-loan breakdown further
        // down.
        val openSplitLoan = t.status == "CONTRACT_ACTIVE_EXPIRED"

        binding.loanInfoPayExpired.isVisible = openSplitLoan
        binding.loanInfoPayExpiredText.text = if (openSplitLoan) {
            t.creditExpiredText
        } else {
            null
        }

        // An expired contract shows the amount due today, any other status the amount due on the
        // last day; a null amount clears the text.
        binding.loanInfoPayLastDay.text = if (t.status == "CONTRACT_ACTIVE_EXPIRED") {
            t.payToday?.let {
                formatMoney(it)
            }
        } else {
            t.payLastDay?.let {
                formatMoney(it)
            }
        }
        binding.loanInfoLastDayDate.text = t.dateText

        // The early-repayment hint is hidden for the two special statuses; otherwise it reads
        // formatted amount, currency code, then the suffix, and a null payToday leaves it empty
        // but visible.
        if (t.status == "CONTRACT_ACTIVE_EXPIRED" || t.status == "CONTRACT_ACTIVE_PAYMENT_TODAY") {
            binding.loanInfoLastPayToday.isVisible = false
        } else {
            binding.loanInfoLastPayToday.text = t.payToday?.let { formatMoney(it) + " при досрочном погашении сегодня" }
            binding.loanInfoLastPayToday.isVisible = true
        }

        // A null warning text hides the whole warning container.
        if (t.warningText != null) {
            binding.warningContainer.isVisible = true
            binding.warningText.text = t.warningText
        } else {
            binding.warningContainer.isVisible = false
        }

        // The link's text and its click listener are set only when link text exists; a click sends
        // OpenLoanPage.
        if (t.warningLinkText != null) {
            binding.warningLink.text = t.warningLinkText
        }

        if (t.warningLinkText != null) {
            binding.warningLink.setOnClickListener {
                onSeventhActionClick(it)
            }
        }

        // The icon loads through Picasso with ImageTransformation, showing the warning triangle
        // while loading and when loading fails.
        if (t.warningIconURL != null) {
            val placeholder = R.drawable.ic_warning_triangle
            ImageLoader.getPicasso().load(t.warningIconURL).transform(ImageTransformation())
                .placeholder(placeholder)
                .error(placeholder)
                .into(binding.warningIcon)
        }

        // The three overdue amounts are written only for an expired contract; a null amount clears
        // its field.
        binding.splitLoanContainer.isVisible = openSplitLoan
        if (openSplitLoan) {
            binding.mainDebtValue.text = t.overdueCurrentLoanAmount?.let {
                it.stringValue()
            }
            binding.loanPercentValue.text = t.overdueCurrentInterestAmount?.let {
                it.stringValue()
            }
            binding.penaltyValue.text = t.penaltyAmount?.let {
                it.stringValue()
            }
        }

        // Arrows on the first three action rows are switched off again on every state.
        binding.loanInfoHistoryButton.setArrowVisibility(false)
        binding.loanInfoChatButton.setArrowVisibility(false)
        binding.loanInfoCallButton.setArrowVisibility(false)
        val container = view as ViewGroup

        // A new ProgressContainer wraps the root view each time; true shows the overlay, false
        // hides it, and any other value leaves it as it is.
        when (t.isLoading) {
            true -> ProgressContainer(container).showProgress()
            false -> ProgressContainer(container).hide()
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Each handler ignores the clicked view and sends one fixed action; onViewCreated binds them
     * to the buttons, e.g. the left button sends CloseScreen.
     */
    private fun onFirstActionClick(view: View) {
        dispatchAction(LoanScreenAction.ShowRepayment)
    }

    private fun onSecondActionClick(view: View) {
        dispatchAction(LoanScreenAction.ShowLoanTerms)
    }

    private fun onThirdActionClick(view: View) {
        dispatchAction(LoanScreenAction.ShowFaq)
    }

    private fun onFourthActionClick(view: View) {
        dispatchAction(LoanScreenAction.CloseScreen)
    }

    private fun onFifthActionClick(view: View) {
        dispatchAction(LoanScreenAction.CallSupport)
    }

    private fun onSixthActionClick(view: View) {
        dispatchAction(LoanScreenAction.ReloadData)
    }

    private fun onSeventhActionClick(view: View) {
        dispatchAction(LoanScreenAction.OpenLoanPage)
    }

    /**
     * The single path for outgoing actions, used by onViewCreated, the click handlers and the
     * documents dialog.
     */
    fun dispatchAction(action: LoanScreenAction) {
        viewModel.send(action)
    }

    /**
     * Null money gives null, otherwise the formatted amount, a space and the alphabetic currency
     * code; callers turn null into an empty string or cleared text.
     */
    private fun formatMoney(money: Money?): String? {
        return money?.let {
            "${MoneyFormatter.formatMoney(it.value)} ${it.currencyAlphabeticCode()}"
        }
    }

    companion object {
        /**
         * Arguments key read in onViewCreated to decide what RetrieveData carries for opening
         * repayment.
         */
        const val OPEN_REPAY_LOAN = "open_repay_loan"
    }
}
