/*
 * Drives the loan amount screen: it renders an amount-choice field, a derived total and a
 * repayment date from each view state, and routes taps and dialog picks back to the screen model
 * as actions. Tapping the amount row sends OpenDialog, and the resulting ClaimStep.OpenDialog
 * reaches handleDestination, which shows a ClaimChoiceModalDialog listing formatted sums. The pick
 * comes back through the "choice_result_listener" fragment result and is dispatched as
 * EnterSumAction. Every amount shown passes through formatSum, so options, the chosen sum and the
 * total share one digit-grouping style.
 */
package ru.mw.credit.claim.enterAmount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import ru.mw.common.credit.claim.model.data.ChoiceOfAmount
import ru.mw.common.credit.claim.model.data.ClaimText
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.credit.claim.screen.enter_amount.ClaimEnterAmountModel
import ru.mw.common.credit.claim.screen.enter_amount.EnterSumViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.utils.ClaimChoiceModalDialog
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.credit.databinding.ClaimEnterSumFragmentBinding
import ru.mw.utils.asView.ProgressContainer

internal class ClaimEnterSumFragment : ClaimFragment<ClaimEnterAmountModel, EnterSumViewState>() {

    /**
     * CreateMethod.INFLATE makes the delegate inflate the layout itself on first access, so
     * onCreateView only returns its root and ignores the inflater.
     */
    private val binding: ClaimEnterSumFragmentBinding by viewBinding(ClaimEnterSumFragmentBinding::class.java, CreateMethod.INFLATE)

    override fun provideFactory(): ViewModelSource<ClaimEnterAmountModel> {
        // The scope holder gets the application context rather than the fragment, and the model
        // source comes from the component it binds.
        val scopeHolder = ClaimScopeHolder(requireContext().applicationContext)
        return scopeHolder.bind().enterAmountComponent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Picks from the choice dialog arrive under this key; the selected string, or null if the
        // bundle has no result, goes to the model unchanged.
        setFragmentResultListener("choice_result_listener") { _, bundle ->
            val result = bundle.getParcelable<ClaimChoiceModalDialog.ClaimChoiceResult>("choice_result")
            dispatch(ClaimScreenAction.EnterSumAction(result?.selected))
        }
        binding.acceptButton.setOnClickListener(::onChoiceClick)
    }

    override fun initViews(view: View) {
        binding.toolbarClaimCalculator.setNavigationOnClickListener(::onBackClick)
    }

    /**
     * Only OpenDialog steps are handled here, and every other step falls through to the base
     * class.
     */
    override fun handleDestination(step: ClaimStep) {
        if (step is ClaimStep.OpenDialog) {
            val field = step.field
            // Options and the current value are shown as whole grouped numbers without a currency
            // symbol, so a pick comes back in that same text form.
            ClaimChoiceModalDialog.show(
                parentFragmentManager,
                ClaimChoiceModalDialog.ClaimChoiceData(
                    field.id,
                    field.name,
                    field.options.map { formatSum(it.sum.value, false) },
                    (field.value as ChoiceOfAmount?)?.sum?.let { formatSum(it.value, false) }
                )
            )
        } else {
            super.handleDestination(step)
        }
    }

    override fun accept(viewState: EnterSumViewState) {
        // A null isLoading counts as not loading and hides the progress overlay.
        if (viewState.isLoading == true) {
            ProgressContainer(binding.frame).showProgress()
        } else {
            ProgressContainer(binding.frame).hide()
        }
        // Amount texts update only when the field has a chosen sum, but the row's click listener
        // is set whenever the field itself is present.
        viewState.choiceOfAmount?.let { field ->
            (field.value as ChoiceOfAmount?)?.sum?.let { sum ->
                val symbol = sum.currency.symbol
                val formattedSumString = "${formatSum(
                    sum.value,
                    false
                )} $symbol"
                val formattedTotal = "${formatSum(
                    sum.value,
                    true
                )} $symbol"
                val date = formatDeadlineDate()
                binding.apply {
                    amountText.text = formattedSumString
                    totalAmountText.text = formattedTotal
                    // The date is prefixed with a fixed word and always sits 30 days after the
                    // moment this state is rendered, not after any date in the state.
                    returnDateText.text = "До $date"
                }
            }
            binding.choiceAmountContainer.setOnClickListener(
                fun(t: View) {
                    onFieldClick(field, t)
                }
            )
        }

        viewState.claimText?.let { claimText: ClaimText ->

            binding.claimMainTitle.text = claimText.title
            binding.subTitle.text = claimText.subtitle
            val amountDescription = claimText.hint
            binding.amountDescriptionTxt.text = amountDescription

            // An empty subtitle leaves visibility as it was; nothing here hides the view again.
            if (claimText.subtitle.isNotEmpty()) {
                binding.subTitle?.text = claimText.subtitle
                binding.subTitle?.visibility = View.VISIBLE
            }
        }
    }

    private fun onBackClick(v: View) {
        dispatch(ClaimScreenAction.Proceed)
    }

    private fun onChoiceClick(v: View) {
        dispatch(ClaimScreenAction.Back)
    }

    private fun onFieldClick(field: Field.ChoiceField<ChoiceOfAmount>, v: View) {
        viewModel.send(ClaimScreenAction.OpenDialog(field))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Shows or hides the same overlay that accept drives from isLoading, for callers outside the
     * view-state flow.
     */
    fun setContainerLoading(isLoading: Boolean) {
        if (isLoading) {
            ProgressContainer(binding.frame)
                .showProgress()
        } else {
            ProgressContainer(binding.frame)
                .hide()
        }
    }

    // Date 30 days from today
    private fun formatDeadlineDate(): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 30)
        // Month names follow the device's default locale.
        val simpleDateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
        return simpleDateFormat.format(calendar.time)
    }

    // Formats the whole part of the sum with spaces between digit groups;
    // the total is the whole sum multiplied by 1.24 and rounded
    private fun formatSum(sumValue: String, isTotal: Boolean): String {
        val result = sumValue.replace(" ", "")
        val formatter = NumberFormat.getInstance() as DecimalFormat
        val symbols = formatter.decimalFormatSymbols
        // The locale's grouping separator is replaced by a space. For example, "12 500" gives
        // 12500 and prints "12 500", while the total gives 12500 × 1.24 = 15500.0, which prints
        // "15 500".
        symbols.groupingSeparator = ' '
        formatter.decimalFormatSymbols = symbols
        return if (isTotal) {
            formatter.format((result.toDouble().toInt() * 1.24).roundToInt())
        } else {
            formatter.format(result.toDouble().toInt())
        }
    }
}
