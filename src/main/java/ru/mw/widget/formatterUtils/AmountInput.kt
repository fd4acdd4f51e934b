/*
 * Binds an amount field so each edit is passed through a CurrencyFormatter and reported to a
 * callback as a two-decimal string. bindAmountView creates a CurrencyFormatter and a BooleanRef
 * flag for one field, then attaches an AmountTextWatcher that owns both. The watcher forwards the
 * before and on callbacks to the CurrencyFormatter. In afterTextChanged it sets the flag and lets
 * the CurrencyFormatter work on the editable. It then formats the result through the
 * AmountTextFormatter picked by buildFormatter and passes that value to update.
 */
package ru.mw.widget.formatterUtils

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.jvm.internal.Ref
import ru.mw.utils.formatterUtils.AmountTextFormatter
import ru.mw.utils.formatterUtils.CurrencyFormatter
import ru.mw.utils.formatterUtils.NullOnEmptyFormatter
import ru.mw.utils.formatterUtils.PlainAmountFormatter
import ru.mw.widget.ClearableEditTextLight

class AmountInput {

    companion object {

        /**
         * amountView.editText must be a ClearableEditTextLight, or the cast throws. Each call adds
         * another watcher with its own CurrencyFormatter and flag, so binding the same view twice
         * makes update run twice per edit.
         */
        fun bindAmountView(
                amountView: TextInputLayout,
                isNullWhenInputEmpty: Boolean = false,
                update: (String?) -> Unit) {
            val amountFormatter = CurrencyFormatter()
            // This flag belongs to one binding and is shared only with the watcher below. It is
            // the only guard against handling the same edit twice.
            val processing = Ref.BooleanRef()

            val editText = amountView.editText as ClearableEditTextLight
            // Only the content type changes, so the keyboard shows a phone-style keypad. The
            // view's other input state stays as it was.
            editText.setRawInputType(InputType.TYPE_CLASS_PHONE)
            editText.addTextChangedListener(AmountTextWatcher(
                    isNullWhenInputEmpty,
                    amountFormatter,
                    processing,
                    update
            ))
        }

        /**
         * The flag picks which formatter is used. Both receive the same DecimalFormat and
         * CurrencyFormatter instances.
         */
        private fun buildFormatter(
                isNullWhenInputEmpty: Boolean,
                numberFormat: DecimalFormat,
                amountFormatter: CurrencyFormatter,
        ): AmountTextFormatter {
            return if (isNullWhenInputEmpty) NullOnEmptyFormatter(numberFormat, amountFormatter)
            else PlainAmountFormatter(numberFormat, amountFormatter)
        }


        private class AmountTextWatcher(
                isNullWhenInputEmpty: Boolean,
                private val amountFormatter: CurrencyFormatter,
                private val processing: Ref.BooleanRef,
                private val update: (String?) -> Unit,
        ) : TextWatcher {

            /**
             * The separators are fixed to '.', so the output does not depend on the device locale.
             * For example, 12.5 formats as "12.50" even where the locale writes "12,50".
             */
            var symbols: DecimalFormatSymbols = DecimalFormatSymbols().apply {
                decimalSeparator = '.'
                monetaryDecimalSeparator = '.'
            }
            /**
             * The pattern requires at least one integer digit and exactly two fraction digits. For
             * example, 5 becomes "5.00" and 0.5 becomes "0.50".
             */
            val format: DecimalFormat = DecimalFormat("#0.00", symbols)
            val formatter: AmountTextFormatter

            init {
                // With grouping off, 1234567 formats as "1234567.00" with no thousands separators.
                format.isGroupingUsed = false
                formatter = buildFormatter(isNullWhenInputEmpty, format, amountFormatter)
            }

            override fun afterTextChanged(editable: Editable?) {

                // Skips the callbacks caused by the amount formatter rewriting the text
                if (processing.element) return
                // The flag is raised before the CurrencyFormatter runs, so text changes it makes
                // re-enter this method and return at once.
                processing.element = true

                // The CurrencyFormatter works on the editable first, so the formatter below reads
                // the text it leaves behind.
                amountFormatter.afterTextChanged(editable)

                // Whatever the formatter returns, null included, goes straight to update.
                formatter
                        .format(editable)
                        .also(update::invoke)

                processing.element = false
            }

            /**
             * This callback is not guarded by the processing flag, so the CurrencyFormatter also
             * sees the before callbacks caused by its own rewrites.
             */
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                amountFormatter.beforeTextChanged(s, start, count, after)
            }

            /**
             * As with beforeTextChanged, this callback runs during the CurrencyFormatter's own
             * rewrites too.
             */
            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                amountFormatter.onTextChanged(s, start, count, after)
            }
        }
    }
}
