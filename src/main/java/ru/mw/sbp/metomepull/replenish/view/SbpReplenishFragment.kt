/*
 * Renders the replenish form from SbpReplenishViewModel state and sends user input back as
 * SbpReplenishAction messages. The view model comes from the SbpReplenishScopeHolder scope that
 * the hosting activity unbinds. onViewCreated sends Load and wires the toolbar, amount field, bank
 * picker and bank-list result listener. accept then redraws the form for each new state.
 * handleDestination reacts to navigation. It prepares a scope holder for the next screen by
 * rebinding it with fresh parameters, then swaps that screen into the same container.
 */
package ru.mw.sbp.metomepull.replenish.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import alert.dialog.AlertDialogBuilder
import androidx.fragment.app.setFragmentResultListener
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valrilix.kit.ui.widget.text.BodyText
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.apiModels.Money
import ru.mw.common.sbp.api.model.SbpMemberDto
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishAction
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishDestination
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishDestination.MainReplenish
import ru.mw.common.sbp.me2meReplenishment.common.SbpReplenishDestination.Navigation
import ru.mw.common.sbp.me2meReplenishment.mainReplenish.viewModel.SbpReplenishViewModel
import ru.mw.common.sbp.me2meReplenishment.mainReplenish.viewModel.SbpReplenishViewModel.ViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.identification.IdentificationLinks
import ru.mw.sbp.databinding.SbpReplenishFragmentBinding
import ru.mw.sbp.metomepull.replenish.di.SbpReplenishBankListScopeHolder
import ru.mw.sbp.metomepull.replenish.di.SbpReplenishResultScopeHolder
import ru.mw.sbp.metomepull.replenish.di.SbpReplenishScopeHolder
import ru.mw.utils.ImageLoader
import ru.mw.utils.MoneyFormatter
import ru.mw.utils.asView.DialogContainer
import ru.mw.utils.asView.ProgressContainer
import ru.mw.utils.formatterUtils.AmountInputBinder
import ru.mw.utils.images.ImageTransformation
import ru.mw.utils.keyboardHacks.KeyboardHelper
import res.R
import java.util.Locale

class SbpReplenishFragment :
    QiwiViewModelFragmentV2<SbpReplenishViewModel, ViewState, SbpReplenishDestination>() {

    /**
     * Inflated by the delegate, not attached to a parent; onCreateView hands its root to the
     * fragment.
     */
    private val binding: SbpReplenishFragmentBinding by viewBinding(CreateMethod.INFLATE)

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val keyboardHelper: KeyboardHelper by lazy {
        KeyboardHelper(requireContext())
    }

    override fun provideFactory(): ViewModelSource<SbpReplenishViewModel> {
        // Binds on the application context, so the view model outlives a recreated fragment until
        // the activity unbinds the scope.
        return SbpReplenishScopeHolder(requireContext().applicationContext).bind().getViewModelComponent()
    }

    override fun accept(state: ViewState) {
        super.accept(state)
        // Only an explicit true shows the placeholder; null or false hides it.
        binding.sbpReplenishPlaceholder.root.visibility =
            if (state.isPlaceholders == true) View.VISIBLE
            else View.GONE
        binding.sbpReplenishTitle.text = state.title
        binding.sbpReplenishSubtitle.text = state.subtitle

        val bankInfo = state.selectedBank
        // With no bank chosen, the picker falls back to a prompt text and the generic select-bank
        // icon.
        if (bankInfo != null) {
            binding.sbpChooseBankTitle.text = bankInfo.bankName
            // The same drawable covers both the loading state and a failed load.
            ImageLoader.getPicasso()
                .load(bankInfo.logoUrl)
                .placeholder(R.drawable.ic_bank_without_picture)
                .error(R.drawable.ic_bank_without_picture)
                .transform(ImageTransformation())
                .into(binding.sbpChooseBankIcon)
        } else {
            binding.sbpChooseBankTitle.text = "Выберите банк"
            binding.sbpChooseBankIcon.setImageResource(R.drawable.ic_sbp_select_bank)
        }

        val amount = state.amountField
        // When amountField is null, the field keeps whatever error or helper text it showed
        // before.
        if (amount != null) {
            binding.sbpReplenishAmountWrap.apply {
                // Error and helper text are mutually exclusive. Either one becomes null when a
                // limit is missing, because fillLimitPlaceholders returns null then.
                if (amount.error != null) {
                    error = fillLimitPlaceholders(
                        amount.error,
                        amount.minLimit,
                        amount.maxLimit
                    )
                    helperText = null
                } else {
                    error = null
                    helperText = fillLimitPlaceholders(
                        amount.hint,
                        amount.minLimit,
                        amount.maxLimit
                    )
                }
            }
        }

        binding.sbpReplenishButton.apply {
            // A null buttonEnabled counts as disabled, and the label colour follows the same flag.
            val enabled = state.buttonEnabled == true
            isEnabled = enabled
            val text: BodyText? = findViewById(R.id.brand_button_text)
            text?.setTextColor(
                resources.getColor(if (enabled) R.color.white_100 else R.color.grey_400)
            )
            // The listener is replaced on every state and captures that state's flag, so a click
            // is ignored while the last state disabled the button.
            setOnClickListener {

                if (enabled) {
                    keyboardHelper.setKeyboardVisible(it,false)
                    viewModel.send(SbpReplenishAction.MainReplenish.ClickReplenish)
                }
            }
        }

        // A dialog is shown for every state that carries an error. Missing strings become empty.
        // The left button sends its action, if any, and then hides the dialog.
        state.error?.let { error ->
            DialogContainer(requireActivity())
                .show(
                    AlertDialogBuilder()
                        .setTitle(error.title ?: "")
                        .addItem(error.subTitle ?: "")
                        .setLeftButton(error.leftAction?.title?.uppercase(Locale.getDefault()) ?: "") { _, it ->
                            error.leftAction?.action?.let { viewModel.send(it) }
                            it.hide()
                        }
                )
        }

        // A new container is created on each call; showing or hiding is driven only by isLoading
        // being exactly true.
        if (state.isLoading == true) {
            ProgressContainer(requireActivity()).showProgress()
        } else {
            ProgressContainer(requireActivity()).hide()
        }

    }

    /**
     * Substitutes formatted limits into a hint or error template. For example, "[min] – [max]"
     * with both limits set becomes the formatted minimum, a dash, and the formatted maximum. If
     * the text or either limit is null, the result is null, which clears the field text.
     */
    private fun fillLimitPlaceholders(
        text: String?,
        minLimitValue: Money?,
        maxLimitValue: Money?
    ): String? {
        return if (text != null && minLimitValue != null && maxLimitValue != null) {
            text
                .replace("[min]", MoneyFormatter.formatMoney(minLimitValue.value))
                .replace("[max]", MoneyFormatter.formatMoney(maxLimitValue.value))
        } else {
            null
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sent on every view creation. This includes returning from the bank list, since that
        // replace destroys this view.
        viewModel.send(SbpReplenishAction.MainReplenish.Load)

        binding.toolbarSbpReplenish.apply {
            setTitle("Пополнение")
            setIcon(R.drawable.arrow_left_big)
            setNavigationOnClickListener {
                viewModel.send(SbpReplenishAction.Navigation.ClickExit)
            }
            setDividerVisibility(false)
        }

        // A null input is sent as an empty string, so the view model always gets a value.
        AmountInputBinder.bind(binding.sbpReplenishAmountWrap) {
            viewModel.send(SbpReplenishAction.MainReplenish.MoneyInput(it ?: ""))
        }

        binding.sbpChooseBank.setOnClickListener {
            viewModel.send(SbpReplenishAction.MainReplenish.ClickSelect)
        }

        // Receives the picked bank under these keys; a null parcel is ignored. The bank is rebuilt
        // as SbpMemberDto with an empty list as its last argument.
        setFragmentResultListener("replenish_banks_result_listener") { _, bundle ->
            val bankInfo: SbpReplenishBankListFragment.ReplenishBankItem? =
                bundle.getParcelable("replenish_banks_result")
            if (bankInfo != null) {
                viewModel.send(
                    SbpReplenishAction.MainReplenish.SelectBank(
                        SbpMemberDto(
                            bankInfo.bankId,
                            bankInfo.bankName,
                            bankInfo.logoUrl,
                            emptyList()
                        )
                    )
                )
            }
        }
    }

    override fun handleDestination(destination: SbpReplenishDestination) {
        super.handleDestination(destination)

        // Only these four destination types are handled here; any other reaches only the
        // superclass.
        if (destination is Navigation.Exit) {
            activity?.onBackPressed()
        } else if (destination is MainReplenish.GoToBankSelection) {
            val applicationContext = requireContext().applicationContext
            // Focus is cleared from both the input and its wrapper before the keyboard is hidden,
            // so the field does not reopen it.
            binding.sbpReplenishAmount.clearFocus()
            binding.sbpReplenishAmountWrap.clearFocus()
            keyboardHelper.setKeyboardVisible(binding.sbpReplenishAmountWrap,false)
            // Recreate the bank list scope with the current parameters
            SbpReplenishBankListScopeHolder(applicationContext)
                .setBankList(destination.list)
                .setSelectedBankId(destination.selected?.bankId)
                .run {
                    // Unbinding first means bind builds a new scope with the list and selected id
                    // just set, not one kept from an earlier opening.
                    unbind()
                    bind()
                }

            // Added to the back stack so Back returns to this form, where the listener above
            // delivers the selection.
            parentFragmentManager
                .beginTransaction()
                .replace(
                    R.id.sbp_replenish_container,
                    SbpReplenishBankListFragment(),
                    "bankList"
                )
                .addToBackStack(null)
                .commit()
        } else if (destination is MainReplenish.GoToResult) {
            // The activity result is set to OK as soon as the result screen is reached.
            activity?.setResult(Activity.RESULT_OK)
            keyboardHelper.setKeyboardVisible(binding.sbpReplenishAmountWrap,false)
            val applicationContext = requireContext().applicationContext
            // Recreate the result scope with the current parameters
            SbpReplenishResultScopeHolder(applicationContext)
                .setRecipientBankId(destination.result.refillSbpMemberId)
                .setReplenishAmount(Money(destination.amount, Currency.RUB))
                .setResponse(destination.result)
                .setSenderBank(destination.selected)
                .run {
                    unbind()
                    bind()
                }

            // Unlike the bank list, this replace is not added to the back stack, so Back does not
            // return to the filled form.
            parentFragmentManager
                .beginTransaction()
                .replace(
                    R.id.sbp_replenish_container,
                    SbpReplenishResultFragment(),
                    "replenishResult"
                )
                .commit()
        } else if (destination is MainReplenish.GoToIdentification) {
            // Opens the identification link tagged with its starting point. The activity then
            // finishes, so the form is not left behind it.
            val uri = with(IdentificationLinks) { IdentificationLinks.PAYMENT_NOT_AVAILABLE_URI.withStartsFrom("СБП: me2me") }
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }
}
