/*
 * Binds one personal turnover-limit list row by building a fresh renderer on each bind and letting
 * it write into the holder's single view binding. The loading state shows a skeleton. The
 * unconfigured state shows the title, arrow and limit text and hides the amounts. The configured
 * state fills in the amounts, the progress bar and the info icon. All three renderers run the base
 * render first, which sets or clears the row click listener and gives the views accessibility
 * names keyed by the limit type. Rows are reused, so each renderer sets the visibility of the
 * views it relies on.
 */
package ru.mw.velteFen.view.holder

import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Currency
import ru.mw.databinding.ItemTurnoverLimitPersonalBinding
import ru.mw.velteFen.model.limits.LimitType
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder
import util.formatAmountWithCurrency

class PersonalTurnoverLimitHolder(
    itemView: View,
    root: ViewGroup,
    private val clickAction: (limitType: LimitType) -> Unit,
    private val onInformationClickAction: () -> Unit = {},
) : ViewHolder<PersonalTurnoverLimitHolder.TurnoverLimitData>(itemView, root) {


    // Bound once per holder; every renderer created in performBind writes into this same binding.
    val binding = ItemTurnoverLimitPersonalBinding.bind(itemView)

    override fun performBind(data: TurnoverLimitData) {
        createRenderer(data).render()
    }

    private fun createRenderer(data: TurnoverLimitData): TurnoverLimitRenderer {
        // Loading is checked first, so data with both loading and isNotConfigured set shows the
        // skeleton.
        return when {
            data.loading -> {
                LoadingTurnoverLimitRenderer(binding)
            }
            data.isNotConfigured -> {
                UnconfiguredTurnoverLimitRenderer(data, binding, clickAction)
            }
            else -> {
                ConfiguredTurnoverLimitRenderer(data, binding, clickAction, onInformationClickAction)
            }

        }
    }

    open class TurnoverLimitRenderer(
        val data: TurnoverLimitData,
        val binding: ItemTurnoverLimitPersonalBinding,
        val clickAction: (limitType: LimitType) -> Unit = {}
    ) {
        open fun tagViews() {
            // Names come from data.type's string form, so the loading renderer tags views with
            // LimitType.UNKNOWN.
            AccessibilityDescription(binding.title).setViewName("${data.type} title")
            AccessibilityDescription(binding.arrow).setViewName("${data.type} arrow")
            AccessibilityDescription(binding.progress).setViewName("${data.type} progress")
        }

        // Overrides must call this so that the click listener and the accessibility tags are
        // applied before their own view changes.
        @CallSuper
        open fun render() {
            // Non-clickable data clears the listener an earlier bind may have left.
            if (data.isClickable) {
                binding.root.setOnClickListener(::onClick)
            } else {
                binding.root.setOnClickListener(null)
            }
            tagViews()
        }

        private fun onClick(view: View) {
            clickAction(data.type)
        }
    }


    // Texts arrive preformatted, while the amounts are BigDecimal values that the configured
    // renderer formats with currency, which defaults to RUB.
    data class TurnoverLimitData(
        val type: LimitType,
        val title: String? = null,
        val limitText: String = "",
        val spentText: String = "",
        val restText: String = "",
        val maxValue: BigDecimal = BigDecimal.ZERO,
        val spent: BigDecimal = BigDecimal.ZERO,
        val rest: BigDecimal = BigDecimal.ZERO,
        val currency: Currency = Currency.getInstance("RUB"),
        val informationVisible: Boolean = false,
        val isClickable: Boolean = true,
        val isNotConfigured: Boolean = false,
        val loading: Boolean = false,
        val error: Exception? = null
    ) : Diffable<Int> {
        /**
         * The hash covers every property, so any change in text, amount or flags gives the row a
         * different id.
         */
        override fun getDiffId(): Int {
            return hashCode()
        }
    }

    class UnconfiguredTurnoverLimitRenderer(
        data: TurnoverLimitData,
        binding: ItemTurnoverLimitPersonalBinding,
        clickAction: (limitType: LimitType) -> Unit
    ) :
        TurnoverLimitRenderer(data, binding, clickAction) {
        override fun render() {
            super.render()
            // Hides the skeleton that an earlier loading bind of this reused row may have shown.
            binding.skeleton.root.visibility = View.GONE
            // Assigned even when null, whereas the configured renderer hides an empty or null
            // title.
            binding.title.text = data.title
            binding.title.visibility = View.VISIBLE
            binding.arrow.visibility = View.VISIBLE
            binding.limitText.text = data.limitText
            listOf(
                binding.progress,
                binding.spent,
                binding.spentText,
                binding.rest,
                binding.restText,
                binding.information
            ).forEach { it.visibility = View.GONE }
        }
    }

    class ConfiguredTurnoverLimitRenderer(
        data: TurnoverLimitData,
        binding: ItemTurnoverLimitPersonalBinding,
        clickAction: (limitType: LimitType) -> Unit,
        val onInformationClickAction: () -> Unit = {}
    ) :
        TurnoverLimitRenderer(data, binding, clickAction) {
        override fun render() {
            super.render()
            binding.skeleton.root.visibility = View.GONE
            if (!data.title.isNullOrEmpty()) {
                binding.title.text = data.title
                binding.title.visibility = View.VISIBLE
            } else {
                binding.title.visibility = View.GONE
            }
            // Follows isClickable here, whereas the unconfigured renderer always shows the arrow.
            binding.arrow.visibility = if (data.isClickable) View.VISIBLE else View.GONE
            binding.limitText.text = data.limitText
            binding.spent.text = data.spent.formatAmountWithCurrency(data.currency)
            binding.spentText.text = data.spentText
            binding.rest.text = data.rest.formatAmountWithCurrency(data.currency)
            binding.restText.text = data.restText
            binding.information.visibility =
                if (data.informationVisible) View.VISIBLE else View.GONE
            // Attached even when the icon is hidden.
            binding.information.setOnClickListener {
                onInformationClickAction()
            }
            // The zero check avoids a division by zero. The result keeps the scale of spent, then
            // toInt truncates it. For example, spent 1 and rest 2 give 100 / 3, which rounds
            // half-up to 33. Spent 30.00 and rest 70.00 give 3000.00 / 100.00 = 30.00, which
            // becomes 30.
            if ((data.spent + data.rest).signum() != 0) {
                binding.progress.progress =
                    (data.spent * 100.toBigDecimal()).divide(
                        data.spent + data.rest,
                        RoundingMode.HALF_UP
                    ).toInt()
            } else {
                binding.progress.progress = 0
            }
            // Makes these views visible again after an unconfigured bind has hidden them.
            listOf(
                binding.progress,
                binding.spent,
                binding.spentText,
                binding.rest,
                binding.restText
            ).forEach { it.visibility = View.VISIBLE }
        }
    }

    class LoadingTurnoverLimitRenderer(
        binding: ItemTurnoverLimitPersonalBinding,
    ) :
        TurnoverLimitRenderer(TurnoverLimitData(type = LimitType.UNKNOWN), binding) {
        override fun render() {
            super.render()
            binding.skeleton.root.visibility = View.VISIBLE
        }
    }
}
