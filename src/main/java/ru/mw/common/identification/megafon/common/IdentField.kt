/*
 * Models identification form fields as a sealed hierarchy of text, date, address and switch
 * fields, each holding a value, validators, an error text and a visibility flag. Each subclass
 * supplies validate(), which yields an error text or null, and protocolValue(), which returns the
 * value to send only while isValid() finds no error. Text values are reformatted through an input
 * mask, and dates are converted from view to protocol format. All fields are data classes with
 * read-only properties except TextField.value, which is mutable.
 */
package ru.mw.common.identification.megafon.common

import kotlinx.datetime.LocalDate
import ru.mw.common.base.convertDate
import ru.mw.common.credit.claim.screen.claim_common.InputMask
import ru.mw.common.credit.claim.screen.claim_common.quoteString
import ru.mw.common.credit.claim.screen.utils.todayDate
import ru.mw.common.identification.megafon.updateAddress.model.IdentAddressDto

sealed class IdentField<T>(
    val idBase: String,
    val nameBase: String,
    open val value: T?,
    open val validators: Sequence<FieldValidator> = emptySequence(),
    open val error: String? = null,
    open val visible: Boolean = true,
) {
    fun isValid(): Boolean {
        // An empty error string counts as valid, the same as null.
        return validate().isNullOrEmpty()
    }

    abstract fun protocolValue(): T?
    abstract fun validate(): String?

    data class TextField(
        val id: String,
        val name: String,
        override var value: String? = null,
        val mask: String? = null,
        override val validators: Sequence<FieldValidator> = emptySequence(),
        override val error: String? = null,
        override val visible: Boolean = true,
        val stripStaticSymbols: Boolean = true,
        val helperText: String? = null,
    ) : IdentField<String>(id, name, formatValue(false, value, mask)) {
        override fun protocolValue(): String? {
            return if (isValid()) {
                // The base constructor receives the value formatted with static mask symbols kept,
                // while the protocol value strips them when stripStaticSymbols is true.
                formatValue(stripStaticSymbols, value, mask)
            } else {
                null
            }
        }

        override fun validate(): String? {
            // The sequence is lazy, so validators run in order and stop at the first one returning
            // a message. Each validator sees the raw unformatted value.
            return validators
                .mapNotNull { it.validate(value) }
                .firstOrNull()
        }

        override fun toString(): String {
            return "TextField(id=${quoteString(id)}, name=${quoteString(name)}, value=${quoteString(value)}, " +
                "mask=${quoteString(mask)}, visible=$visible, stripStaticSymbols=$stripStaticSymbols)"
        }

        companion object {
            fun formatValue(stripStaticSymbols: Boolean, value: String?, mask: String?): String? {
                // A null value gives null, and a null mask returns the value unchanged. If the
                // mask formatter returns null, the raw value is used instead.
                return value?.let { mask?.let { InputMask(it).format(value, stripStaticSymbols) } } ?: value
            }
        }
    }

    data class DateField(
        val id: String,
        val name: String,
        override val value: String? = null,
        val mask: String? = "dd.dd.dddd",
        override val validators: Sequence<FieldValidator> = emptySequence(),
        override val error: String? = null,
        val viewFormat: String = "dd.MM.yyyy",
        val protocolFormat: String = "yyyy-MM-dd",
        val emptyFieldErrorText: String? = null,
    ) : IdentField<String>(id, name, value) {
        override fun protocolValue(): String? {
            return if (isValid()) {
                // With the default formats, a view value such as 05.03.1990 is expected to be
                // converted to 1990-03-05.
                convertDate(value, viewFormat, protocolFormat)
            } else {
                null
            }
        }

        override fun validate(): String? {
            return validators
                .mapNotNull { it.validate(value) }
                .firstOrNull()
        }

        override fun toString(): String {
            return "DateField(id=${quoteString(id)}, name=${quoteString(name)}, value=${quoteString(value)}, " +
                "mask=${quoteString(mask)} viewFormat=${quoteString(viewFormat)}, " +
                "protocolFormat=${quoteString(protocolFormat)})"
        }

        // Returns an error text when the parsed date lies after today
        private fun checkDate(dateString: String): String? {
            // The dot in the pattern matches any character, and the year must fall in 1900–2099.
            // The fourth group, the century, is not destructured. A string with no match makes the
            // !! throw.
            val (day, month, year) = Regex("(0?[1-9]|[12][0-9]|3[01]).(0?[1-9]|1[012]).((19|20)\\d{2})")
                .find(dateString)!!
                .destructured
            // LocalDate throws for impossible dates that pass the regex, such as 31.02.2020.
            val currentDate = LocalDate(
                year = year.toInt(),
                monthNumber = month.toInt(),
                dayOfMonth = day.toInt()
            )
            val today = LocalDate.todayDate
            // The comparison is strict, so today's date is accepted and only later dates produce
            // the error.
            return if (currentDate > today) {
                "Дата не может быть из будушего"
            } else {
                null
            }
        }
    }

    data class AddressField(
        val id: String,
        val name: String,
        override val value: IdentAddressDto? = null,
        override val validators: Sequence<FieldValidator> = emptySequence(),
        override val error: String? = null,
        override val visible: Boolean = true,
    ) : IdentField<IdentAddressDto>(id, name, value, validators, visible = visible) {
        override fun protocolValue(): IdentAddressDto? =
            if (isValid()) value else null

        override fun validate(): String? {
            // The validators property is not consulted. Only the presence of non-empty address
            // text decides validity.
            return if (viewData().isNullOrEmpty()) {
                "Введите адрес"
            } else {
                null
            }
        }

        override fun toString(): String {
            return "AddressField(id=${quoteString(id)}, name=${quoteString(name)}, value=$value, visible=$visible)"
        }

        fun viewData(): String? {
            // Returns null when no address is set, which validate() treats as an error.
            return value?.excludeFlatValue()
        }
    }

    data class SwitchField(
        val id: String,
        val name: String,
        override val value: Boolean = true,
    ) : IdentField<Boolean>(id, name, value) {
        override fun protocolValue(): Boolean {
            // validate() always returns null, so this always yields the current value.
            return if (isValid()) value else false
        }

        override fun validate(): String? {
            return null
        }

        override fun toString(): String {
            return "SwitchField(id=${quoteString(id)}, name=${quoteString(name)}, value=$value)"
        }
    }
}
