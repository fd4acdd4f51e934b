package ru.mw.qiwiCaptcha.ui.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Edit text watchers.
 *
 * @see EditTextWatchers.bindTextChanges
 */
internal object EditTextWatchers {
    /**
     * Calls [onChangedText] with the current text after every change.
     *
     * @param editText View
     * @param onChangedText On text changed listener
     */
    fun bindTextChanges(editText: EditText, onChangedText: (String) -> Unit) {
        addTextWatcher(editText, onChangedText)
    }

    private fun addTextWatcher(editText: EditText, onChangedText: (String) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                // ignore
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // ignore
            }

            // Only the text after a change is reported; the other two callbacks do nothing.
            override fun afterTextChanged(editable: Editable?) {
                // A null editable is reported as an empty string, so listeners never receive null.
                val text = editable?.toString() ?: ""
                onChangedText(text)
            }
        })
    }
}
