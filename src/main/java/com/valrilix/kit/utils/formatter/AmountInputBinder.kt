package com.valrilix.kit.utils.formatter

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Utility class used for binding input in [TextInputLayout] and choosing formatter for that input.
 */
class AmountInputBinder {

    companion object {

        /**
         * The flag decides whether a blank field reports null or a zero amount.
         */
        private fun createStrategy(
            isNullWhenInputEmpty: Boolean,
            numberFormat: DecimalFormat,
            amountFormatter: CurrencyInputFormatter
        ): EditableFormatStrategy = if (isNullWhenInputEmpty) {
            NullableDecimalFormatStrategy(
                numberFormat = numberFormat,
                amountFormatter = amountFormatter
            )
        } else {
            DecimalFormatStrategy(
                numberFormat = numberFormat,
                amountFormatter = amountFormatter
            )
        }

        /**
         * Binds [TextInputLayout] with [Editable] by given strategies.
         * @param amountView is [TextInputLayout] for binding
         * @param amountFormatter will format SpannableStringBuilder obtained from [TextInputLayout] and
         * set it back to [amountView]
         * @param formatAmountStrategy will set formatted String of that amount back to view model
         * @param update is function with String parameter for viewModel's updateFunction
         */
        @JvmStatic
        fun bindWatcher(
            amountView: TextInputLayout,
            amountFormatter: CurrencyInputFormatter,
            formatAmountStrategy: EditableFormatStrategy,
            update: (String?) -> Unit
        ) {

            // Re-entry guard: formatText edits the Editable, which fires afterTextChanged again at
            // once. The flag makes that nested call skip, so formatting and update run once per
            // user edit.
            var isUpdating = false
            // The !! throws if the layout holds no EditText.
            amountView.editText!!.run {
                // Only the keyboard type is set (a phone-style keypad). Which characters are
                // accepted is left to the existing key listener.
                setRawInputType(InputType.TYPE_CLASS_PHONE)
                addTextChangedListener(
                    object : TextWatcher {
                        // Changes made by formatText still reach the formatter here, because only
                        // afterTextChanged checks the flag.
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            amountFormatter.beforeTextChanged(s, start, count, after)
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            amountFormatter.onTextChanged(s, start, before, count)
                        }

                        override fun afterTextChanged(s: Editable?) {
                            if (!isUpdating) {
                                isUpdating = true
                                // The text is formatted before the strategy reads it, so the view
                                // model gets the value of the text as it is finally shown.
                                amountFormatter.formatText(s)
                                // The update receives null only when the strategy returns null,
                                // for example a blank field with the nullable strategy.
                                formatAmountStrategy.format(s).let { update.invoke(it) }
                                isUpdating = false
                            }
                        }
                    }
                )
            }
        }

        /**
         * Binds [TextInputLayout] with [Editable] by given strategies and applies
         * [CurrencyInputFormatter], [EditableFormatStrategy] by [isNullWhenInputEmpty] flag.
         */
        @JvmStatic
        fun bindDecimal(
            amountView: TextInputLayout,
            isNullWhenInputEmpty: Boolean = false,
            update: (String?) -> Unit
        ) {
            // The same formatter instance formats the view and, inside the strategy, parses the
            // amount.
            val amountFormatter = CurrencyInputFormatter()
            val symbols = DecimalFormatSymbols()
            // The separator is forced to '.', whatever the locale, so the view model always gets a
            // point-separated value.
            symbols.decimalSeparator = '.'
            symbols.monetaryDecimalSeparator = '.'
            // Two decimals are always printed and grouping is off. For example, 1234.5 gives
            // "1234.50", and 2.345 gives "2.34" under DecimalFormat's default HALF_EVEN rounding.
            val numberFormat = DecimalFormat("#0.00", symbols)
            numberFormat.isGroupingUsed = false
            bindWatcher(
                amountView = amountView,
                amountFormatter = amountFormatter,
                formatAmountStrategy = createStrategy(
                    isNullWhenInputEmpty,
                    numberFormat,
                    amountFormatter
                ),
                update = update
            )
        }
    }
}
