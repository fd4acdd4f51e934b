package ru.mw.utils.ui.select

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Written from its users (the credit claim forms: education, marital status, employment, contact
 * type): a text-input field that is chosen from a list rather than typed. [hint] and [error] are
 * the input layout's own; [selected] is the text shown in the field; a tap on the field runs
 * [customClick], which opens the choice.
 */
class SelectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputLayout(context, attrs) {

    private val input = TextInputEditText(getContext()).apply {
        inputType = InputType.TYPE_NULL
        isFocusable = false
        isCursorVisible = false
        setOnClickListener { customClick?.invoke() }
    }

    /** Runs when the field is tapped; null does nothing. */
    var customClick: (() -> Unit)? = null

    /** The chosen value's text, or null for none. */
    var selected: String?
        get() = input.text?.toString()
        set(value) {
            input.setText(value)
        }

    init {
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
