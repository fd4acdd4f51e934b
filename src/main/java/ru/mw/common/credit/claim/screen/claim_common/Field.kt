/*
 * Models the form fields of a credit claim screen as a sealed hierarchy in which each subtype
 * pairs a value with two rules: validate() returns an error text, or null when the field passes,
 * and protocolValue() gives the value to submit. Most subtypes submit only when isValid() holds.
 * Fields are data classes changed by copy(); only TextField and SmsField expose a var value.
 * Masked text goes through TextField.format both when the field is built and when it is submitted.
 * SmsField.reduce advances its resend timer from polling events.
 */
package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import ru.mw.common.base.convertDate
import ru.mw.common.credit.claim.model.data.AddressDto
import ru.mw.common.credit.claim.model.data.AgreementType
import ru.mw.common.credit.claim.model.data.SnilsLinks
import ru.mw.common.credit.claim.screen.utils.PollingStatus
import ru.mw.common.credit.claim.screen.utils.TimerState
import ru.mw.common.utils.DateValidation

@Serializable
sealed class Field<T>(
    val idBase: String,
    val nameBase: String,
    @Transient open val value: T? = null,
    @Transient open val errorText: String? = null,
    @Transient open val error: String? = null,
    @Transient open val visible: Boolean = true
) {

    /**
     * Returns the text to show for an invalid field, or null when the field passes.
     */
    abstract fun validate(): String?

    fun isValid(): Boolean {
        // An empty string also counts as valid, so an errorText of "" never blocks the field.
        return validate().isNullOrEmpty()
    }

    data class CheckBoxField(
        val id: String,
        val name: String,
        override val value: Boolean? = null,
        override val errorText: String? = null,
        override val error: String? = null,
    ) : Field<Boolean>(idBase = id, nameBase = name, value = value, errorText = errorText, error = error) {

        /**
         * Submits the box state whatever validate() returns.
         */
        override fun protocolValue(): Boolean? {
            return value
        }

        // Valid unless an error text is set
        override fun validate(): String? {
            return errorText
        }
    }

    data class SwitchField(
        val id: String,
        val name: String,
        override val value: Boolean = true,
    ) : Field<Boolean>(id, name, value) {

        /**
         * validate() always returns null here, so this always yields value.
         */
        override fun protocolValue(): Boolean {
            return if (isValid()) value else false
        }

        override fun validate(): String? {
            return null
        }

        override fun toString(): String {
            return "SwitchField(id=${id.quoted()}, name=${name.quoted()}, value=$value)"
        }
    }

    /**
     * The default regex accepts a day of 1 to 31, a month of 1 to 12 and a four-digit year
     * beginning with 19 or 20. With a null regexValidator, any non-blank value fails with
     * errorText.
     */
    data class DateField(
        val id: String,
        val name: String,
        override val value: String? = null,
        val mask: String? = "dd.dd.dddd",
        val regexValidator: RegexClaim? = RegexClaim("(0?[1-9]|[12][0-9]|3[01]).(0?[1-9]|1[012]).((19|20)\\d{2})"),
        override val errorText: String? = null,
        override val error: String? = null,
        val viewFormat: String = "dd.MM.yyyy",
        val protocolFormat: String = "yyyy-MM-dd",
        val emptyFieldErrorText: String? = null
    ) : Field<String>(
        id,
        name,
        value = value,
        errorText,
        error
    ) {

        /**
         * Hands the displayed value to convertDate along with viewFormat and protocolFormat. An
         * invalid date submits null.
         */
        override fun protocolValue(): String? {
            return if (isValid()) {
                convertDate(value, viewFormat, protocolFormat)
            } else {
                null
            }
        }

        /**
         * The checks run in order. A blank value gives emptyFieldErrorText. A null value is not
         * blank, so it reaches the regex with "" and normally falls through to errorText. A
         * matching value is judged by the date check.
         */
        override fun validate(): String? {
            return when {
                value?.isBlank() == true -> emptyFieldErrorText
                regexValidator?.matches(value ?: "") == true -> normalizeDate(value!!)
                else -> errorText
            }
        }

        /**
         * The result of DateValidation.checkNotFutureDate is used directly as the error text, so a
         * matching date is valid only when that call returns null or "".
         */
        private fun normalizeDate(dateString:String): String? {
            return DateValidation.checkNotFutureDate(dateString)
        }

        override fun toString(): String {
            return "DateField(id=${id.quoted()}, name=${name.quoted()}, value=${value.quoted()}, " +
                "mask=${mask.quoted()}, regexValidator=${regexValidator?.let { RegexClaim("${it.pattern}") }}, " +
                "errorText=${errorText.quoted()}, error=${error.quoted()}, viewFormat=${viewFormat.quoted()}, " +
                "protocolFormat=${protocolFormat.quoted()})"
        }
    }

    data class ValueField<T>(
        val id: String,
        val name: String,
        override val value: T? = null,
        override val errorText: String? = null,
        override val error: String? = null,
    ) : Field<T>(id, name, value, errorText, error) {

        override fun protocolValue(): T? {
            return value
        }

        override fun validate(): String? {
            // Both branches return errorText, so validity depends on errorText alone and never on
            // value.
            return value?.let { errorText } ?: kotlin.run { errorText }
        }
    }

    data class AddressField(
        val id: String,
        val name: String,
        override val value: AddressDto?,
        val regexValidator: RegexClaim? = null,
        override val errorText: String? = null,
        override val error: String? = null,
        override val visible: Boolean = true
    ) : Field<AddressDto>(
        idBase = id,
        nameBase = name,
        value = value,
        errorText = errorText,
        error = error
    ) {

        /**
         * Yields the excludeFlatValue() result of the address, or null when no address is set.
         */
        fun getValueWithoutFlat(): String? {
            return value?.excludeFlatValue()
        }

        /**
         * A null address or an empty result gives errorText. regexValidator is not consulted. If
         * errorText is null, an empty address still passes.
         */
        override fun validate(): String? {
            val value = getValueWithoutFlat()
            return if (value.isNullOrEmpty()) {
                errorText
            } else {
                null
            }
        }

        override fun protocolValue(): AddressDto? {
            return if (isValid()) value else null
        }

        override fun toString(): String {
            return "AddressField(id=${id.quoted()}, name=${name.quoted()}, value=$value, " +
                "regexValidator=\"$regexValidator\".toRegex(), errorText=${errorText.quoted()}, " +
                "error=${error.quoted()}, visible=$visible)"
        }

    }

    /**
     * The value defaults to options[0], so building a field with an empty options list and no
     * explicit value throws IndexOutOfBoundsException.
     */
    data class ChoiceField<T>(
        val id: String,
        val name: String,
        val options: List<T>,
        override val value: T? = options[0],
        override val error: String? = null,
        override val errorText: String? = null,
        override val visible: Boolean = true

    ) : Field<T>(id, name, value, errorText, error) {

        override fun protocolValue(): T? {
            return if (isValid()) value else null
        }

        /**
         * Any non-null value passes; only a null value yields errorText.
         */
        override fun validate(): String? {
            return if (value != null) {
                null
            } else {
                errorText
            }
        }

        override fun toString(): String {
            return "ChoiceField(id=${id.quoted()}, name=${name.quoted()}, " +
                "options=listOf(${options.map { it.toString() }.joinToString(",")}), " +
                "value=$value, errorText=${errorText.quoted()})"
        }

    }

    /**
     * The base receives the mask-formatted value (stripStaticSymbols false). protocolValue()
     * formats again with stripping turned on.
     */
    data class SnilsTextField(
        val id: String,
        val name: String,
        override val value: String? = null,
        val mask: String? = null,
        val regexValidator: RegexClaim? = null,
        override val errorText: String? = null,
        override val error: String? = null,
        override val visible: Boolean = true,
        val emptyFieldErrorText: String? = null,
        val snilsLinks: SnilsLinks? = null,
    ) : Field<String>(
        id,
        name,
        TextField.format(
            false, value, mask
        ),
        errorText,
        error
    ) {

        override fun protocolValue(): String? {
            return if (isValid()) TextField.format(true, value, mask) else null
        }

        /**
         * A blank value gives emptyFieldErrorText. A value whose formatted form matches the regex
         * goes on to the checksum. Anything else, including a null regexValidator, gives
         * errorText.
         */
        override fun validate(): String? {
            return when {
                value?.isBlank() == true -> emptyFieldErrorText
                regexValidator?.matches(
                    TextField.format(
                        false, value, mask
                    ) ?: ""
                ) == true -> value?.let { if (isSnilsValid(it)) null else errorText }
                else -> errorText
            }
        }

        /**
         * The nine-digit number must exceed 1001998. Its digits are weighted 9 down to 1 and
         * summed, and the sum is compared with the last two digits.
         */
        private fun isSnilsValid(snils: String): Boolean {
            // Drops every non-digit, so "112-233-445 95" becomes "11223344595". At least 11 digits
            // must remain, otherwise the substring calls below throw.
            val snilsClear = snils.replace("\\D".toRegex(), "")
            val snilsNumber = snilsClear.substring(0, 9)
            val snilsCkeckDigits = snilsClear.substring(9, 11)
            if (snilsNumber.toLong() <= 1001998) return false
            val array = IntArray(9)
            for (i in 0..8) {
                array[i] = snilsNumber.substring(i, i + 1).toInt()
            }
            var sum = 0
            for (i in array.indices) {
                // Example for 112233445: 1·9 + 1·8 + 2·7 + 2·6 + 3·5 + 3·4 + 4·3 + 4·2 + 5·1 = 95.
                sum += (9 - i) * array.get(i)
            }
            when {
                // With a sum of 95, the check digits must be exactly 95.
                sum < 100 -> if (snilsCkeckDigits.toInt() != sum) return false
                sum == 100 || sum == 101 ->
                    if (snilsCkeckDigits.toInt() != 0) return false
                else -> {
                    // A sum of 150 needs 49 (150 mod 101). A sum of 201 gives 100, which maps to
                    // 0, so it needs 00.
                    sum %= 101
                    if (sum == 100) sum = 0
                    if (snilsCkeckDigits.toInt() != sum) return false
                }
            }
            return true
        }

        override fun toString(): String {
            return "SnilsTextField(id=${id.quoted()}, name=${name.quoted()}, value=${value.quoted()}, " +
                "mask=${mask.quoted()}, regexValidator=\"$regexValidator\" .toRegex(), " +
                "errorText=${errorText.quoted()}, error=${error.quoted()}, visible=$visible, snilsLinks=$snilsLinks)"
        }
    }

    /**
     * Validity rests only on the value flag; the documents' required and checked flags are not
     * read here. errorText and error are not passed to the base.
     */
    data class DocumentsListField(
        val id: String,
        val name: String,
        val documents: List<DocumentItem>,
        override val value: Boolean = false,
        override val errorText: String? = null,
        override val error: String? = null,
    ) : Field<Boolean>(idBase = id, nameBase = name, value = value) {
        data class DocumentItem(
            val title: String,
            val urlTitlePart: String?,
            val url: String?,
            val required: Boolean,
            val checked: Boolean = false,
            val type: AgreementType
        )

        override fun validate(): String? {
            return if (value) {
                null
            } else {
                errorText
            }
        }

        override fun protocolValue(): Boolean? {
            return value
        }
    }

    @Serializable
    data class TextField(
        val id: String,
        val name: String,
        override var value: String? = null,
        val mask: String? = null,
        val regexValidator: RegexClaim? = null,
        override val errorText: String? = null,
        override val error: String? = null,
        override val visible: Boolean = true,
        val stripStaticSymbols: Boolean = true,
        val helperText: String? = null,
        val emptyFieldErrorText: String? = null,
        val valueMustBeTrimmed: Boolean = false,
        @Transient val regexValidators: Map<RegexClaim, String>? = null,
    ) : Field<String>(
        idBase = id, nameBase = name, value = format(false, value, mask), errorText = errorText, error = error
    ) {

        companion object {

            /**
             * Formats only when both value and mask are non-null; otherwise it returns value
             * unchanged, including null.
             */
            fun format(stripStaticSymbols: Boolean, value: String?, mask: String?): String? {
                return if (value != null && mask != null)
                    InputMask(mask).format(value, stripStaticSymbols)
                else value
            }
        }

        /**
         * Trimming applies only when valueMustBeTrimmed is set. Both validation and submission use
         * this result.
         */
        private fun trimValue(): String? {
            return if (valueMustBeTrimmed) {
                value?.trim()
            } else {
                value
            }
        }

        /**
         * isNullOrBlank already treats whitespace as blank, so "  " is blank even without
         * trimming.
         */
        fun isBlank(): Boolean {
            return trimValue().isNullOrBlank()
        }

        override fun toString(): String {
            return "TextField(id=${id.quoted()}, name=${name.quoted()}, value=${value.quoted()}, " +
                "mask=${mask.quoted()}, regexValidator=${regexValidator?.let { RegexClaim("${it.pattern}") }}, " +
                "regexValidators=${regexValidators?.let { validators -> "[${validators.map { it.toString() }.joinToString(",")}]" }}, " +
                "errorText=${errorText.quoted()}, error=${error.quoted()}, visible=$visible, " +
                "stripStaticSymbols=$stripStaticSymbols, helperText=${helperText.quoted()}, " +
                "emptyFieldErrorText=${emptyFieldErrorText.quoted()}, valueMustBeTrimmed=$valueMustBeTrimmed)"
        }

        /**
         * A blank value submits null even when it is valid, which happens when emptyFieldErrorText
         * is null.
         */
        override fun protocolValue(): String? {
            val trimmed = trimValue()
            return if (isValid() && !trimmed.isNullOrBlank()) {
                format(stripStaticSymbols, trimmed, mask)
            } else null
        }

        /**
         * The order is: blank check first, then every entry of regexValidators, then the single
         * regexValidator.
         */
        override fun validate(): String? {
            val trimmed = trimValue()
            if (trimmed.isNullOrBlank()) return emptyFieldErrorText
            // The first failing validator from the map decides the error text
            regexValidators?.entries?.firstOrNull { !it.key.matches(trimmed) }?.let { return it.value }
            // A null regexValidator makes the comparison null != false, which is true, so the
            // field passes. Only an actual mismatch yields errorText.
            return if (regexValidator?.matches(trimmed) != false) null else errorText
        }

    }

    data class SmsField(
        val id: String,
        val name: String,
        override var value: String? = null,
        val resendTimer: TimerState = TimerState.Ready(),
        override val errorText: String? = null,
        override val error: String? = null
    ) : Field<String>(id, name, value, errorText, error) {

        /**
         * validate() always returns null, so this submits value, or "" in place of null.
         */
        override fun protocolValue(): String {
            return if (isValid()) value.orEmpty() else ""
        }

        override fun validate(): String? {
            return null
        }

        /**
         * Each Completed event acts as one tick. A Running timer at 3 seconds goes to 2, then to
         * 1, then to Ready. A Ready timer stays as an equal copy. Pending restarts the timer with
         * a fresh Running(), and Cancelled resets it to Ready.
         */
        fun reduce(event: PollingStatus): SmsField {
            return when (event) {
                is PollingStatus.Pending -> copy(resendTimer = TimerState.Running())
                is PollingStatus.Completed -> {
                    when (resendTimer) {
                        is TimerState.Running -> {
                            if ((resendTimer).secondsLeft > 1) {
                                copy(resendTimer = TimerState.Running((resendTimer).secondsLeft - 1))
                            } else {
                                copy(resendTimer = TimerState.Ready())
                            }
                        }
                        is TimerState.Ready -> {
                            copy()
                        }
                    }
                }
                is PollingStatus.Cancelled -> copy(resendTimer = TimerState.Ready())
            }
        }
    }

    /**
     * The value to submit for this field. Each subtype decides whether an invalid state yields
     * null, a fallback, or the raw value.
     */
    abstract fun protocolValue(): T?
}
