/*
 * Binds an SmsCodeData row to an editable SMS code field: fills in the item's smsCode and passes
 * each change, trimmed, to the item's onEnterDigit callback while copying it into the
 * accessibility helper text. One watcher per holder is kept so a rebind swaps it instead of
 * stacking listeners.
 */
package ru.mw.cards.pin.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import ru.mw.R
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.widget.ClearableEditTextLight

class SmsHolder(var item: View, root: ViewGroup) : ViewHolder<SmsCodeData>(item, root) {

    /**
     * Watcher added on the last bind, kept so the next bind can remove it.
     */
    private var smsTextWatcher: SmsTextWatcher? = null

    override fun performBind(data: SmsCodeData?) {
        val accessibilityDescription = AccessibilityDescription(item)
        accessibilityDescription.setViewName("SmsCode").setHintText("Код из SMS")
        val smsCodeEditView = item.findViewById<ClearableEditTextLight>(R.id.sms_code)
        // Removed before setText so filling in the new code isn't reported to the old item's
        // callback.
        smsTextWatcher?.let { smsCodeEditView.removeTextChangedListener(it) }
        smsCodeEditView.setText(data?.smsCode)
        // Added after setText, so the bound value itself isn't reported; only later changes reach
        // the callback.
        smsTextWatcher = SmsTextWatcher(data, accessibilityDescription)
        smsCodeEditView.addTextChangedListener(smsTextWatcher)
    }

    companion object {
        const val LAYOUT_ID = R.layout.qvx_sms_code
    }

    class SmsTextWatcher(private val data: SmsCodeData?, private val accessibilityDescription: AccessibilityDescription) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            data?.onEnterDigit?.invoke(s?.trim().toString())
            accessibilityDescription.setHelperText(s?.trim())
        }
    }
}
