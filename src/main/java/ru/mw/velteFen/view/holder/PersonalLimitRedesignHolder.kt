/*
 * Binds one personal-limit list item by choosing, on every bind, one of three row renderers from
 * the incoming RedesignLimitData: a skeleton while loading, an unavailable state when no maximum
 * is set, or an active row with amounts and a progress bar. performBind builds a new row object
 * each time, and each row first runs BaseLimitRow.bind to set or clear the click handler and name
 * views for accessibility, then toggles views on the shared binding. The holder keeps no row
 * between binds, so all visual state lives in the reused binding.
 */
package ru.mw.velteFen.view.holder

import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import ru.mw.databinding.ItemRedesignLimitPersonalBinding
import ru.mw.velteFen.model.limits.LimitType
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder
import util.formatAmountWithCurrency

class PersonalLimitRedesignHolder(
    itemView: View,
    root: ViewGroup,
    private val clickAction: (type: LimitType) -> Unit,
) : ViewHolder<PersonalLimitRedesignHolder.RedesignLimitData>(itemView, root) {

    val binding = ItemRedesignLimitPersonalBinding.bind(itemView)

    /**
     * Loading is checked first, so a loading item shows the skeleton even if it carries a maximum;
     * otherwise a zero maxValue selects the unavailable row.
     */
    private fun createRow(data: RedesignLimitData): BaseLimitRow {
        return if (data.loading) {
            SkeletonLimitRow(binding)
        } else if (!data.hasMaxValue) {
            UnavailableLimitRow(data, binding)
        } else {
            ActiveLimitRow(data, binding, clickAction)
        }
    }

    override fun performBind(data: RedesignLimitData) {
        createRow(data).bind()
    }

    open class BaseLimitRow(
        val data: RedesignLimitData,
        val binding: ItemRedesignLimitPersonalBinding,
        val clickAction: (type: LimitType) -> Unit = {}
    ) {
        // Non-clickable rows clear both the listener and the clickable flag, because a recycled
        // view may still hold a listener from an earlier item.
        open fun bind() {
            if (data.isClickable) {
                binding.root.setOnClickListener {
                    clickAction(data.type)
                }
            } else {
                binding.root.setOnClickListener(null)
                binding.root.isClickable = false
            }
            bindTitles()
        }

        // Each name joins the limit type with a suffix, so every row's views can be told apart by
        // type.
        open fun bindTitles() {
            AccessibilityDescription(binding.title).setViewName("${data.type} title")
            AccessibilityDescription(binding.arrow).setViewName("${data.type} arrow")
            AccessibilityDescription(binding.progress).setViewName("${data.type} progress")
        }
    }

    class SkeletonLimitRow(
        binding: ItemRedesignLimitPersonalBinding
    ) : BaseLimitRow(RedesignLimitData(type = LimitType.UNKNOWN), binding) {

        override fun bind() {
            super.bind()
            binding.skeleton.root.visibility = View.VISIBLE
        }
    }

    class ActiveLimitRow(
        data: RedesignLimitData,
        binding: ItemRedesignLimitPersonalBinding,
        clickAction: (type: LimitType) -> Unit
    ) : BaseLimitRow(data, binding, clickAction) {

        override fun bind() {
            super.bind()
            binding.skeleton.root.visibility = View.GONE

            if (data.title.isNullOrEmpty()) {
                binding.title.visibility = View.GONE
            } else {
                binding.title.visibility = View.VISIBLE
                binding.title.text = data.title
            }
            binding.arrow.visibility = if (data.isClickable) View.VISIBLE else View.GONE
            binding.limitText.text = data.limitText
            binding.spent.text = data.spent.formatAmountWithCurrency(data.currency)
            binding.spentText.text = data.spentText
            binding.rest.text = data.rest.formatAmountWithCurrency(data.currency)
            binding.restText.text = data.restText
            // share of the limit already spent, in percent
            binding.progress.progress = if (data.spent.plus(data.rest).compareTo(BigDecimal.ZERO) != 0) {
                data.spent.multiply(java.math.BigDecimal(100)).divide(data.spent.plus(data.rest), java.math.RoundingMode.HALF_UP).toInt()
            } else {
                0
            }
            arrayOf(
                binding.progress,
                binding.spent,
                binding.spentText,
                binding.rest,
                binding.restText
            ).asList().forEach { it.visibility = View.VISIBLE }
        }
    }

    class UnavailableLimitRow(
        data: RedesignLimitData,
        binding: ItemRedesignLimitPersonalBinding
    ) : BaseLimitRow(data, binding) {
        override fun bind() {
            super.bind()
            binding.skeleton.root.visibility = View.GONE

            // The title is shown even when null or empty, unlike in the active row.
            binding.title.text = data.title
            binding.title.visibility = View.VISIBLE
            binding.limitText.text = "Недоступно"
            arrayOf(
                binding.progress,
                binding.spent,
                binding.spentText,
                binding.rest,
                binding.restText
            ).asList().forEach { it.visibility = View.GONE }
        }
    }

    data class RedesignLimitData(
        val type: LimitType,
        val title: String? = null,
        val limitText: String = "",
        val spentText: String = "",
        val restText: String = "",
        val maxValue: BigDecimal = BigDecimal.ZERO,
        val spent: BigDecimal = BigDecimal.ZERO,
        val rest: BigDecimal = BigDecimal.ZERO,
        val currency: Currency = Currency.getInstance("RUB"),
        val isClickable: Boolean = false,
        val loading: Boolean = false,
        val error: Exception? = null
    ) : Diffable<Int> {

        /**
         * A data class hashCode covers every field, so equal items share an id.
         */
        override fun getDiffId(): Int {
            return hashCode()
        }

        /**
         * compareTo ignores scale, so a maxValue of 0.00 also counts as missing.
         */
        val hasMaxValue: Boolean
            get() = maxValue.compareTo(BigDecimal.ZERO) != 0
    }
}
