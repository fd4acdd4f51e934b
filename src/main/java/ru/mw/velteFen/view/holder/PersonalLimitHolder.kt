/*
 * Renders one personal limit row in one of four states chosen from its data: a loading skeleton, a
 * prompt to set a limit, an active limit with amounts and a progress bar, or an unavailable
 * notice. performBind builds a fresh PersonalLimitItem subclass on every bind and calls its
 * bind(). The base bind wires or clears the click handler and sets test labels, then each subclass
 * toggles content against skeleton and fills its own views. Every item writes into the holder's
 * one binding, so a recycled row keeps any visibility a state does not set itself.
 */
package ru.mw.velteFen.view.holder

import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal
import java.util.Currency
import ru.mw.databinding.ItemLimitPersonalBinding
import ru.mw.velteFen.model.limits.LimitType
import ru.mw.utils.Utils
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

/**
 * clickAction receives the LimitType of the clicked row, never the whole data.
 */
class PersonalLimitHolder(itemView: View, root: ViewGroup, private val clickAction: (limitType: LimitType) -> Unit) : ViewHolder<LimitData>(itemView, root) {

    val binding = ItemLimitPersonalBinding.bind(itemView)

    override fun performBind(data: LimitData) {
        val limitItem = createItem(data)
        limitItem.bind()
    }

    /**
     * Checks run in this order, so loading wins over all else: a loading, unconfigured row shows
     * the skeleton, and a configured row whose max is zero falls through to UnavailableItem.
     */
    private fun createItem(data: LimitData) = when {
        data.loading -> SkeletonItem(binding)
        data.isNotConfigured -> SetLimitItem(data, binding, clickAction)
        data.hasNonZeroMaxValue -> ActiveItem(data, binding, clickAction)
        else -> UnavailableItem(data, binding)
    }

    /**
     * clickAction defaults to a no-op, which SkeletonItem and UnavailableItem rely on, so a click
     * in those states does nothing even when data.isClickable is true.
     */
    open class PersonalLimitItem(val data: LimitData, val binding: ItemLimitPersonalBinding, val clickAction: (limitType: LimitType) -> Unit = {}) {

        open fun bind() {
            // Android's setOnClickListener marks the view clickable even when given null, so
            // isClickable is cleared after it; in the reverse order the row would stay clickable.
            if (data.isClickable) {
                binding.content.setOnClickListener { clickAction(data.type) }
            } else {
                binding.content.setOnClickListener(null)
                binding.content.isClickable = false
            }
            applyTestLabels()
        }

        open fun applyTestLabels() {
            // Labels are the type's string plus a view suffix, so each row's views get distinct
            // names as long as types differ.
            AccessibilityDescription(binding.summaryText).setViewName(data.type.toString() + " summaryText")
        }
    }

    /**
     * A placeholder LimitData with LimitType.UNKNOWN lets the base bind run its click and label
     * steps without real data.
     */
    class SkeletonItem(binding: ItemLimitPersonalBinding) : PersonalLimitItem(LimitData(LimitType.UNKNOWN), binding) {
        override fun bind() {
            super.bind()
            // Only content and skeleton visibility change; the other views keep their old values
            // but sit inside hidden content.
            binding.content.visibility = View.GONE
            binding.skeleton.root.visibility = View.VISIBLE
        }
    }

    class SetLimitItem(data: LimitData, binding: ItemLimitPersonalBinding, clickAction: (limitType: LimitType) -> Unit) : PersonalLimitItem(data, binding, clickAction) {
        override fun bind() {
            super.bind()
            binding.content.visibility = View.VISIBLE
            binding.skeleton.root.visibility = View.GONE
            binding.title.text = data.title
            binding.title.visibility = View.VISIBLE
            // Fixed text, independent of the data.
            binding.summaryText.text = "Установите свой лимит на операции"

            // The arrow is shown whether or not the data is clickable, unlike in ActiveItem.
            binding.arrow.visibility = View.VISIBLE

            // Hides the amount rows and the bar that an earlier ActiveItem bind may have shown on
            // this recycled view.
            listOf(binding.progress,
                    binding.firstLine,
                    binding.secondaryLine)
                    .forEach { it.visibility = View.GONE }
        }
        /**
         * Labels also go on views this state hides, so the names stay the same across states.
         */
        override fun applyTestLabels() {
            super.applyTestLabels()
            AccessibilityDescription(binding.title).setViewName(data.type.toString() + " title")
            AccessibilityDescription(binding.primaryTitle).setViewName(data.type.toString() + " primaryTitle")
            AccessibilityDescription(binding.secondaryTitle).setViewName(data.type.toString() + " secondaryTitle")
            AccessibilityDescription(binding.primaryDescription).setViewName(data.type.toString() + " primaryDescription")
            AccessibilityDescription(binding.secondaryDescription).setViewName(data.type.toString() + " secondaryDescription")
            AccessibilityDescription(binding.arrow).setViewName(data.type.toString() + " arrow")
            AccessibilityDescription(binding.progress).setViewName(data.type.toString() + " progress")
        }
    }

    /**
     * Built without clickAction, so it keeps the base no-op.
     */
    class UnavailableItem(data: LimitData, binding: ItemLimitPersonalBinding) : PersonalLimitItem(data, binding) {
        override fun bind() {
            super.bind()
            binding.content.visibility = View.VISIBLE
            binding.skeleton.root.visibility = View.GONE
            binding.title.text = data.title
            binding.title.visibility = View.VISIBLE
            binding.summaryText.text = "Недоступно"

            listOf(binding.progress,
                    binding.firstLine,
                    binding.secondaryLine)
                    .forEach { it?.visibility = View.GONE }
        }


    }

    class ActiveItem(data: LimitData, binding: ItemLimitPersonalBinding, clickAction: (limitType: LimitType) -> Unit) : PersonalLimitItem(data, binding, clickAction) {
        override fun bind() {
            super.bind()
            binding.content.visibility = View.VISIBLE
            binding.skeleton.root.visibility = View.GONE
            // A null or empty title hides the view instead of showing a blank line.
            if (data.title.isNullOrEmpty()) {
                binding.title.visibility = View.GONE
            } else {
                binding.title.text = data.title
                binding.title.visibility = View.VISIBLE
            }
            binding.arrow.visibility = if (data.isClickable) View.VISIBLE else View.GONE
            // The whole first line is hidden when primaryTitle is empty.
            if (data.primaryTitle.isNotEmpty()) {
                binding.primaryTitle.text = data.primaryTitle
                binding.firstLine.visibility = View.VISIBLE
            } else {
                binding.firstLine.visibility = View.GONE
            }

            binding.secondaryTitle.text = data.secondaryTitle
            // With a template such as "up to %s" and maxValue 5000, the text is the template
            // filled with the formatted amount and symbol; with no template, just the amount.
            binding.primaryDescription.text = data.primaryDescriptionTemplate?.let {
                String.format(it,
                        formatAmount(data.maxValue, data.currency))
            } ?: run { formatAmount(data.maxValue, data.currency) }
            binding.secondaryDescription.text = formatAmount(data.rest, data.currency)
            // The bar uses whole units: BigDecimal.toInt drops the fraction, so maxValue 1000.75
            // gives max 1000, and spent 1500 is capped to 1000 while spent 300.9 shows 300.
            binding.progress.maxProgress = data.maxValue.toInt()
            binding.progress.progress = if (data.spent.toInt() > binding.progress.maxProgress) {
                binding.progress.maxProgress
            } else {
                data.spent.toInt()
            }
            binding.summaryText.text = data.summaryDescriptionTemplate?.let {
                String.format(it,
                        formatAmount(data.spent, data.currency))
            } ?: run { formatAmount(data.spent, data.currency) }

            // firstLine is left as set above, so only these two are forced visible.
            listOf(binding.progress,
                    binding.secondaryLine)
                    .forEach { it?.visibility = View.VISIBLE }

        }

        /**
         * The amount is formatted by Utils.formatDecimal, then a space and the currency symbol,
         * which java.util.Currency gives for the default locale, passed through
         * Utils.replaceCurrencySymbols.
         */
        private fun formatAmount(bd: BigDecimal, currency: Currency): String {
            return Utils.formatDecimal(bd).toString() +
                    " " + Utils.replaceCurrencySymbols(currency.symbol)
        }

        override fun applyTestLabels() {
            super.applyTestLabels()
            AccessibilityDescription(binding.title).setViewName(data.type.toString() + " title")
            AccessibilityDescription(binding.primaryTitle).setViewName(data.type.toString() + " primaryTitle")
            AccessibilityDescription(binding.secondaryTitle).setViewName(data.type.toString() + " secondaryTitle")
            AccessibilityDescription(binding.primaryDescription).setViewName(data.type.toString() + " primaryDescription")
            AccessibilityDescription(binding.secondaryDescription).setViewName(data.type.toString() + " secondaryDescription")
            AccessibilityDescription(binding.arrow).setViewName(data.type.toString() + " arrow")
            AccessibilityDescription(binding.progress).setViewName(data.type.toString() + " progress")
        }
    }
}
