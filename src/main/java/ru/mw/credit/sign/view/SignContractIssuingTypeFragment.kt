/*
 * Screen for choosing how a signed loan is paid out, which renders view model state and sends user
 * actions back to the view model. onCreateView returns the root of the lazily inflated binding,
 * then onViewCreated wires the click listeners and sends TapAction. accept redraws the title,
 * warning, issuing card and loading state on each state emission. handleDestination reacts to
 * one-shot ContractState events by showing modals, dialogs, a share sheet, navigation or a browser
 * intent. All of these work through the shared viewModel and binding, and user input returns only
 * as ScreenAction values.
 */
package ru.mw.credit.sign.view

import alert.dialog.AlertDialogBuilder
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import res.R
import ru.mw.cards.statement.view.ShareFileBottomSheet
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.sign.api.IssuingType
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ContractState.ContractLoaded
import ru.mw.common.credit.sign.common.ContractState.EmptyState
import ru.mw.common.credit.sign.common.ContractState.ErrorState
import ru.mw.common.credit.sign.common.ContractState.IdleState
import ru.mw.common.credit.sign.common.ContractState.NeedReloadStatus
import ru.mw.common.credit.sign.common.ContractState.OpenAmountDialog
import ru.mw.common.credit.sign.common.ContractState.OpenUrlState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.common.ScreenAction.BackAction
import ru.mw.common.credit.sign.common.ScreenAction.RefreshAction
import ru.mw.common.credit.sign.common.ScreenAction.CloseAction
import ru.mw.common.credit.sign.common.ScreenAction.CreateContract
import ru.mw.common.credit.sign.common.ScreenAction.DoneAction
import ru.mw.common.credit.sign.common.ScreenAction.NextAction
import ru.mw.common.credit.sign.common.ScreenAction.OpenUrl
import ru.mw.common.credit.sign.common.ScreenAction.RetryAction
import ru.mw.common.credit.sign.common.ScreenAction.StartAction
import ru.mw.common.credit.sign.common.ScreenAction.TapAction
import ru.mw.common.credit.sign.issuingType.SignContractIssuingTypeViewModel
import ru.mw.common.credit.sign.issuingType.SignContractIssuingTypeViewState
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.databinding.SignContractIssuingTypeFragmentBinding
import ru.mw.credit.sign.di.SignContractScopeHolder
import ru.mw.credit.sign.modals.IssuingTypeModalDialog
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.main.util.SpanTextHelper
import ru.mw.navigation.navigateFromFragment
import ru.mw.utils.Activatable
import ru.mw.utils.FileShare
import ru.mw.utils.ImageLoader
import ru.mw.utils.MoneyFormatter
import ru.mw.utils.WildcardMask
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.images.ImageTransformation

class SignContractIssuingTypeFragment : QiwiViewModelFragmentV2<SignContractIssuingTypeViewModel, SignContractIssuingTypeViewState, ContractState>(), Activatable {
    /**
     * Created on first access by the delegate using CreateMethod.INFLATE, so the view returned
     * from onCreateView is the same root that every later binding call writes to.
     */
    private val binding: SignContractIssuingTypeFragmentBinding by viewBinding(CreateMethod.INFLATE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.signConditionIssuingType.setOnClickListener(::onRequestCodeClick)
        // The button starts disabled and becomes enabled only when resetIssuingCard runs for a
        // chosen issuing type.
        binding.signConditionProceed.isEnabled = false
        binding.signConditionProceed.setOnClickListener(::onSignButtonClick)
        binding.signConditionToolbar.title = null
        binding.signConditionToolbar.setNavigationOnClickListener(::onBackButtonClick)
        binding.signConditionFaq.setOnClickListener(::onCloseButtonClick)
        // The whole document title is shown, and only its urlTitlePart is highlighted as the
        // clickable-looking part.
        binding.documentLink.text = viewModel.contractDocument.title
        with(SpanTextHelper) { binding.documentLink.highlightText(viewModel.contractDocument.urlTitlePart) }
        binding.documentLink.setOnClickListener(::onDocumentLinkClick)

        // Sent after every listener is in place, and again each time the fragment's view is
        // recreated.
        viewModel.send(TapAction)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root
    /**
     * The base class handles the destination first, then each ContractState case maps to one UI
     * reaction.
     */
    override fun handleDestination(destination: ContractState) {
        super.handleDestination(destination)
        when (destination) {
            is EmptyState -> {
                // A chosen SBP_MFO sends RefreshAction, and QW_WALLET sends CreateContract with
                // the other two arguments null. Any other type sends nothing, and the modal is
                // dismissed in every case.
                IssuingTypeModalDialog()
                        .setChoiceCallback { dialog, issuingType ->
                            when (issuingType) {
                                IssuingType.SBP_MFO -> dispatchAction(RefreshAction)
                                IssuingType.QW_WALLET -> {
                                    dispatchAction(CreateContract(issuingType, null, null))
                                }
                                else -> Unit
                            }
                            dialog.dismiss()
                        }
                        .setChoiceCallback({ dialog, issuingType ->
                            when (issuingType) {
                                IssuingType.SBP_MFO -> dispatchAction(RefreshAction)
                                IssuingType.QW_WALLET -> {
                                    dispatchAction(CreateContract(issuingType, null, null))
                                }
                                else -> Unit
                            }
                            dialog.dismiss()
                        })
                        .setDismissCallback({
                            viewModel.send(CloseAction)
                            it.dismiss()
                        }).showNow(parentFragmentManager, IssuingTypeModalDialog::class.simpleName)
            }
            is ContractLoaded -> {
                // The raw PDF bytes are written to a named file through FileShare, and that file
                // is handed to a share bottom sheet.
                ShareFileBottomSheet.create(FileShare.saveStream(destination.pdfRaw.inputStream(), "Условия_кредитования.pdf", requireContext()), "Условия кредитования")
                        .show(requireFragmentManager(), "SHARE_FILE_DIALOG")
            }
            is ErrorState -> {
                // A BlockingError finishes the whole activity when OK is pressed, so the user
                // cannot continue on this screen.
                if (destination.error is SignContractLogic.SignContractError.BlockingError) {
                    DialogContainer(view as ViewGroup).show(AlertDialogBuilder()
                            .setTitle("Ошибка")
                            .addItem(destination.error.message)
                            .setRightButton("ОК", { _, v -> v.hide(); requireActivity().finish() })
                    )
                } else {
                    // Any other error only hides the dialog and leaves the screen as it was.
                    DialogContainer(view as ViewGroup).show(AlertDialogBuilder()
                            .setTitle("Ошибка")
                            .addItem(destination.error.message)
                            .setRightButton("ОК", { _, v -> v.hide() })
                    )
                }
            }
            is NeedReloadStatus -> {
                // The two buttons are the only ways out: one finishes the activity, the other
                // sends RetryAction and hides the dialog.
                DialogContainer(view as ViewGroup).show(AlertDialogBuilder()
                        .setTitle("Не удалось загрузить условия")
                        .addItem(destination.error.message)
                        .setLeftButton("ЗАКРЫТЬ", { _, v -> requireActivity().finish() })
                        .setRightButton("ОБНОВИТЬ", { _, v -> viewModel.send(RetryAction); v.hide() })
                )
            }
            is IdleState -> navigateFromFragment("LOAN_FAQ")
            is OpenUrlState -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(destination.url)))
            is OpenAmountDialog -> Unit
        }
    }

    @SuppressLint("SetTextI18n")
    override fun accept(viewState: SignContractIssuingTypeViewState) {
        super.accept(viewState)

        // A null flag counts as false, so the title stays hidden unless the state sets it to true.
        // For example, a 30 in creditTime ends the second line as "на 30 дней".
        if (viewState.isTitleDisplayed == true) {
            binding.signConditionTitle.text = "Вам одобрено ${formatApprovedAmount(viewState.loanSum)}\n" +
                    "на ${viewState.creditTime} дней"
            binding.signConditionTitle.visibility = View.VISIBLE
        } else {
            binding.signConditionTitle.visibility = View.GONE
        }

        // The hint link is shown only when hintText is neither null nor empty.
        binding.signIssuingSberbankLink.isVisible = !viewState.hintText.isNullOrEmpty()
        binding.warning.isVisible = viewState.isWarningVisible ?: false
        binding.warningText.text = viewState.warningText
        binding.warningLink.text = viewState.warningLink
        binding.signIssuingSberbankLink.text = viewState.hintText
        // The phone line is hidden first and shown again only in the SBP_MFO branch with a bank
        // present, so a type change never leaves an old number visible.
        binding.signIssuingTypePhone.visibility = View.GONE
        viewState.linkUrl?.let { link ->
            if (!binding.warningLink.hasOnClickListeners()) {
                binding.warningLink.setOnClickListener { onLinkClick(link) }
            }
            if (!binding.signIssuingSberbankLink.hasOnClickListeners()) {
                binding.signIssuingSberbankLink.setOnClickListener { dispatchAction(OpenUrl(link)) }
            }
        }

        // Each branch sets the issuing card's icon, text and right image. The first two also call
        // resetIssuingCard to enable signing.
        when (viewState.issuingType) {
            IssuingType.SBP_MFO -> {
                resetIssuingCard()
                // Without a bank value the card is still enabled by resetIssuingCard but keeps
                // whatever text and images it already showed.
                viewState.bankField?.value?.let { bank ->
                    with(binding.signIssuingTypePhone) {
                        // The phone value is formatted with the mask from the same field, and both
                        // may be null.
                        text = WildcardMask(viewState.phoneField?.mask).format(viewState.phoneField?.value)
                        visibility = View.VISIBLE
                    }
                    binding.signIssuingTypeText.text = bank.name
                    binding.signIssuingTypeRightImage.visibility = View.VISIBLE
                    binding.signIssuingTypeRightImage.setImageResource(R.drawable.ic_sign_sbp_small)
                    // The same fallback drawable shows while the bank logo loads and if loading
                    // fails.
                    ImageLoader.getPicasso().load(bank.logoUrl)
                            .transform(ImageTransformation())
                            .placeholder(R.drawable.ic_bank_without_picture)
                            .error(R.drawable.ic_bank_without_picture)
                            .into(binding.signIssuingTypeImage)
                }
            }
            IssuingType.QW_WALLET -> {
                resetIssuingCard()
                binding.signIssuingTypeImage.setImageResource(R.drawable.ic_sign_wallet_orange)
                binding.signIssuingTypeText.text = "QIWI Кошелёк"
                binding.signIssuingTypeRightImage.visibility = View.INVISIBLE
            }
            else -> {
                binding.signContractHint.visibility = View.VISIBLE
                binding.signConditionProceed.isEnabled = false
                binding.signConditionViewDocument.setOnClickListener(null)
                binding.signIssuingTypeImage.setImageResource(R.drawable.ic_sign_wallet)
                binding.signIssuingTypeRightImage.visibility = View.VISIBLE
                binding.signIssuingTypeRightImage.setImageResource(R.drawable.ic_right_arrow_dark_gray)
                binding.signIssuingTypeText.text = "Выберите способ получения"
                binding.signConditionViewDocumentText.setTextColorQiwi(1)
            }
        }

        // INVISIBLE rather than GONE keeps the content's layout space while the progress bar
        // shows, so the screen does not jump when loading ends.
        if (viewState.isLoading == true) {
            binding.signConditionProgressBar.visibility = View.VISIBLE
            binding.signConditionContent.visibility = View.INVISIBLE
            binding.signConditionProceed.visibility = View.INVISIBLE
        } else {
            binding.signConditionProgressBar.visibility = View.INVISIBLE
            binding.signConditionContent.visibility = View.VISIBLE
            binding.signConditionProceed.visibility = View.VISIBLE
        }
    }

    /**
     * Returns null for null money. Otherwise the formatted value is joined with the alphabetic
     * currency code by a space.
     */
    private fun formatApprovedAmount(money: Money?): String? {
        var result: String? = null
        money?.let {
            result = "${MoneyFormatter.formatMoney(it.value)} ${it.currencyAlphabeticCode()}"
        }
        return result
    }

    /**
     * The scope holder is built from the application context, not the fragment, and supplies the
     * view model source for the issuing type component.
     */
    override fun provideFactory(): ViewModelSource<SignContractIssuingTypeViewModel> =
            SignContractScopeHolder(requireContext().applicationContext).bind().issuingTypeComponent()

    /**
     * The issuing card sends NextAction straight to the view model, which has the same effect as
     * dispatchAction.
     */
    private fun onRequestCodeClick(view: View) {
        viewModel.send(NextAction)
    }

    private fun onSignButtonClick(view: View) {
        dispatchAction(StartAction)
    }

    private fun onBackButtonClick(view: View) {
        dispatchAction(BackAction)
    }

    private fun onCloseButtonClick(view: View) {
        dispatchAction(CloseAction)
    }

    private fun onDocumentLinkClick(view: View) {
        viewModel.send(OpenUrl(viewModel.contractDocument.url))
    }

    private fun onLinkClick(link: String) {
        viewModel.send(OpenUrl(link))
    }

    /**
     * Attached to the document view only by resetIssuingCard, so DoneAction can be sent only while
     * an issuing type is chosen.
     */
    private fun onIssuingTypeClick(view: View) {
        dispatchAction(DoneAction)
    }

    /**
     * Shared setup for any chosen issuing type: it hides the hint, enables signing and makes the
     * document view clickable.
     */
    private fun resetIssuingCard() {
        binding.signContractHint.visibility = View.GONE
        binding.signConditionProceed.isEnabled = true
        binding.signConditionViewDocumentImage.setImageResource(R.drawable.ic_sign_document_white_bg)
        binding.signConditionViewDocumentText.setTextColorQiwi(0)
        binding.signConditionViewDocument.setOnClickListener(::onIssuingTypeClick)
    }

    /**
     * Public entry point that forwards any ScreenAction to the view model unchanged.
     */
    fun dispatchAction(action: ScreenAction) {
        viewModel.send(action)
    }

    /**
     * Every read of this property sends BackAction as a side effect and always reports true.
     */
    override val isActive: Boolean
        get() {
            dispatchAction(BackAction)
            return true
        }
}
