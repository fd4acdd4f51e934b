/*
 * Binds an amount field so that each edit is normalised and reported as a plain decimal string.
 * bind sets a phone keypad and then attaches a watcher that forwards every text event to a
 * CurrencyFormatter. After each change, the watcher converts the text with an EditableFormatter
 * picked by isNullWhenInputEmpty. A shared flag stops the watcher from handling edits caused by
 * its own afterTextChanged step.
 */
package ru.mw.utils.formatterUtils

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.jvm.internal.Ref
import ru.mw.widget.ClearableEditTextLight

class AmountInputBinder {
    companion object {

        fun bind(
            amountView: TextInputLayout,
            isNullWhenInputEmpty: Boolean = false,
            update: (String?) -> Unit
        ) {
            val amountFormatter = CurrencyFormatter()
            val changing = Ref.BooleanRef()

            (amountView.editText as ClearableEditTextLight).apply {
                setRawInputType(InputType.TYPE_CLASS_PHONE)
                addTextChangedListener(
                    AmountTextWatcher(
                        isNullWhenInputEmpty,
                        amountFormatter,
                        changing,
                        update
                    )
                )
            }


        }

        private fun createFormatter(
            isNullWhenInputEmpty: Boolean,
            numberFormat: DecimalFormat,
            amountFormatter: CurrencyFormatter
        ): EditableFormatter {
            // True gives null for blank text. False always gives an amount string, which is "0.00"
            // when parseMoney returns null.
            return if (isNullWhenInputEmpty) NullOnEmptyFormatter(
                numberFormat,
                amountFormatter
            )
            else PlainAmountFormatter(numberFormat, amountFormatter)
        }

        private class AmountTextWatcher(
            isNullWhenInputEmpty: Boolean,
            private val amountFormatter: CurrencyFormatter,
            private val changing: Ref.BooleanRef,
            private val update: (String?) -> Unit
        ) : TextWatcher {
            /**
             * Fixed '.' separators keep the output independent of the device locale.
             */
            var symbols = DecimalFormatSymbols()
                .apply {
                    decimalSeparator = '.'
                    monetaryDecimalSeparator = '.'
                }
            /**
             * Two decimals and no grouping: a parsed sum of 1234.5 becomes "1234.50", not
             * "1,234.50".
             */
            val format =
                DecimalFormat("#0.00", symbols).apply { isGroupingUsed = false }

            val formatter = createFormatter(isNullWhenInputEmpty, format, amountFormatter)

            override fun afterTextChanged(s: Editable?) {
                // Changes made to s inside this block fire the watcher again. The flag makes that
                // nested call skip, so update runs once per outer change.
                if (!changing.element) {
                    changing.element = true
                    amountFormatter.afterTextChanged(s)
                    update(formatter.format(s))
                    changing.element = false
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                amountFormatter.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                amountFormatter.onTextChanged(s, start, before, count)
            }
        }
    }
}
