/*
 * Base fragment that keeps a form of text inputs and switches in sync with a view model's
 * IdentField values in both directions. The bind methods attach one listener per view. Each user
 * edit or toggle goes through that listener to dispatchAction and becomes a CalnoRelAction sent to
 * the view model. The update methods write model values back into the views, detaching the stored
 * listener around each write so it doesn't echo back as new input. A view must be bound before it
 * is updated for this suppression to apply, and re-binding an already bound view does nothing.
 */
package ru.mw.identification.megafon.view

import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputLayout
import com.valrilix.kit.ui.widget.container.ThreeTitlesWithSwitcher
import com.valrilix.kit.ui.widget.text.BodyText
import ru.mw.R
import ru.mw.common.identification.megafon.common.IdentField
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.utils.Activatable
import ru.mw.utils.WildcardMask

abstract class CalnoRelFragment<ViewModel : CommonViewModel<CalnoRelAction, ViewState, CalnoRelDestination>, ViewState : Any> :
    QiwiViewModelFragment<ViewModel, ViewState, CalnoRelDestination>(),
    Activatable {

    /**
     * One watcher per EditText. It is read by addMaskedWatcher to skip repeat binds and by
     * setFieldText to detach the watcher during programmatic writes.
     */
    private val textWatchers = mutableMapOf<EditText, TextWatcher>()
    private val switchListeners = mutableMapOf<ThreeTitlesWithSwitcher, CompoundButton.OnCheckedChangeListener>()
    /**
     * Cache of formatters keyed by mask string, filled lazily by getMaskFormatter and never
     * cleared, so each distinct mask builds one WildcardMask.
     */
    private val maskFormatters = mutableMapOf<String, WildcardMask>()

    private val scrollView by lazy {
        view?.findViewById<NestedScrollView?>(R.id.identScroll)
    }

    private val errorColor by lazy {
        ResourcesCompat.getColor(resources, R.color.redErrorColor, requireActivity().theme)
    }

    /**
     * Rewrites the text only when it differs from what is shown, so an identical model value
     * neither moves the cursor nor fires the watcher.
     */
    private fun setFieldText(
        layout: TextInputLayout,
        text: String?,
        mask: String?,
        error: String?,
        hint: String?
    ) {
        layout.editText?.let { editText ->
            if (editText.text.toString() != text) {
                val textWatcher = textWatchers[editText]
                // The watcher is removed first, so that setText below doesn't trigger
                // onTextChanged and send this model value back to the view model as a TextInput.
                textWatcher?.let { editText.removeTextChangedListener(it) }
                // A field without focus gets its floating label moved without animation, and
                // animation is turned back on right after the write.
                layout.isHintAnimationEnabled = editText.isFocused
                // The mask is applied to the incoming value; with no mask, or a null result from
                // format, the raw text is shown.
                val maskedText = getMaskFormatter(mask)?.format(text) ?: text
                editText.setText(maskedText)
                layout.isHintAnimationEnabled = true
                if (editText.isCursorVisible) {
                    editText.setSelection(editText.length())
                }
                textWatcher?.let {
                    editText.addTextChangedListener(it)
                }
            }

            // A null error clears the error by setting an empty string. Helper text is replaced
            // only when there is no error, so while an error shows, the previous helper text is
            // kept.
            layout.error = error.orEmpty()
            if (error == null)
                layout.helperText = hint.orEmpty()
        }
    }

    private fun addMaskedWatcher(
        layout: TextInputLayout,
        fieldId: String,
        mask: String?,
        onChanged: (String, String?) -> Unit,
    ) {
        // Repeat calls for the same EditText return here, so rebinding never stacks watchers. If
        // the layout has no EditText, nothing is stored or attached.
        if (textWatchers.contains(layout.editText)){
            return
        }
        // a mask made only of digit placeholders and separators gets a numeric keyboard
        mask?.let {
            // Inside the character class, 'd', '+', '-', '.' and whitespace are stripped. For
            // example, "ddd-dd" leaves "" and gets a numeric keyboard, while "+7 ddd" leaves "7"
            // and keeps its input type.
            if (it.replace("[d+\\-\\.\\s]".toRegex(), "").isEmpty()) {
                layout.editText?.inputType = InputType.TYPE_CLASS_NUMBER
            }
        }
        MaskedTextWatcher(onChanged, fieldId, this, mask).let { textWatcher ->
            layout.editText?.let { editText ->
                textWatchers[editText] = textWatcher
                editText.addTextChangedListener(textWatcher)
            }
        }
    }

    /**
     * On every change it formats the whole current text with the fragment's cached formatter and
     * passes the field id and the result to onChanged. As a nested, non-inner class, it reaches
     * the fragment's cache only through the fragment reference and formatterFor.
     */
    private class MaskedTextWatcher(
        private val onChanged: (String, String?) -> Unit,
        private val fieldId: String,
        private val fragment: CalnoRelFragment<*,*>,
        private val mask: String?,
    ) : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val formatter = formatterFor(fragment, mask)
            val maskedValue = formatter?.format(s?.toString()) ?: "$s"
            onChanged(
                fieldId,
                maskedValue
            )
        }

        override fun afterTextChanged(s: Editable?) {

        }
    }

    private fun findInvalidView(view: View?): View? {
        if (view is TextInputLayout) {
            if (!view.error.isNullOrEmpty()) return view
        } else if (view is BodyText && view.currentTextColor == errorColor) {
            return view
        }

        return null
    }

    private fun findFirstInvalidView(view: View?): View? {
        val invalidView = findInvalidView(view)

        if (invalidView == null && view is ViewGroup)
            view.children.forEach {
                findFirstInvalidView(it)?.let { return it }
            }

        return invalidView
    }

    /**
     * Only text and date fields carry a mask. Every other field kind gets null, which means no
     * formatting and no numeric keyboard.
     */
    private fun getFieldMask(field: IdentField<*>): String? {
        return when (field) {
            is IdentField.TextField -> field.mask
            is IdentField.DateField -> field.mask
            else -> null
        }
    }

    private fun getMaskFormatter(mask: String?): WildcardMask? {
        if (mask == null) return null
        if (!maskFormatters.containsKey(mask))
            maskFormatters[mask] = WildcardMask(mask)
        return maskFormatters[mask]
    }

    private fun scrollToInvalidField() {
        val invalidField = findFirstInvalidView(view)
        val location = IntArray(2) { 0 }
        invalidField?.getLocationInWindow(location)
        val dX = location[0]
        val dY = location[1]
        scrollView?.smoothScrollBy(dX, dY)
    }

    fun dispatchAction(action: CalnoRelAction) {
        viewModel.send(action)
    }

    /**
     * The listener is detached while isChecked is set, so a model-driven change doesn't dispatch a
     * SwitchInput back. A switch that was never bound is set directly.
     */
    private fun setSwitchChecked(
        switch: ThreeTitlesWithSwitcher,
        value: Boolean,
    ) {
        val switchListener = switchListeners[switch]
        switch.switcher.apply {
            if (switchListener != null) setOnCheckedChangeListener(null)
            isChecked = value
            if (switchListener != null) setOnCheckedChangeListener(switchListener)
        }
    }

    /**
     * The listener is stored so that setSwitchChecked can detach and restore it, and the stored
     * entry makes repeat binds of the same switch return early.
     */
    private fun bindSwitch(
        switch: ThreeTitlesWithSwitcher,
        fieldId: String,
        onChanged: (String, Boolean) -> Unit,
    ) {
        if (switchListeners.contains(switch))
            return
        val listener = CompoundButton.OnCheckedChangeListener { _, value ->
            onChanged(fieldId, value)
        }
        switch.switcher.setOnCheckedChangeListener(listener)
        switchListeners[switch] = listener
    }

    /**
     * Entries with a null field are skipped. Each bound field reports its masked text as a
     * TextInput under its idBase.
     */
    fun bindTextFields(editTextToFieldIdMap: Map<TextInputLayout, IdentField<*>?>) {
        editTextToFieldIdMap.forEach { (editText, field) ->
            field?.let {
                addMaskedWatcher(
                    editText,
                    it.idBase,
                    getFieldMask(it)
                ) { fieldId, value ->
                    editTextToFieldIdMap[editText]?.let {
                        dispatchAction(CalnoRelAction.Input.TextInput(fieldId, value))
                    }
                }
            }
        }
    }

    /**
     * The value source depends on the field kind: text fields also pass mask and helper text, date
     * fields pass a mask but no helper, and address fields pass viewData() with no mask. Other
     * kinds leave the text alone.
     */
    fun updateTextFields(editTextToFieldMap: Map<TextInputLayout, IdentField<*>?>) {
        editTextToFieldMap.forEach { (layout, field) ->
            when (field) {
                is IdentField.TextField -> {
                    setFieldText(
                        layout,
                        field.value,
                        field.mask,
                        field.error,
                        field.helperText
                    )
                }
                is IdentField.DateField -> {
                    setFieldText(
                        layout,
                        field.value,
                        field.mask,
                        field.error,
                        null
                    )
                }
                is IdentField.AddressField -> {
                    setFieldText(
                        layout,
                        field.viewData(),
                        null,
                        field.error,
                        null
                    )
                }
                else -> {}
            }
            // Applied to every non-null field of any kind: hidden fields are set to GONE so they
            // take no space, and idBase becomes the EditText's content description.
            field?.let {
                layout.visibility = if (it.visible) View.VISIBLE else View.GONE
                layout.editText?.contentDescription = it.idBase
                layout.hint = it.nameBase
                layout.setErrorTextColor(
                    ColorStateList.valueOf(
                        layout.resources.getColor(
                            R.color.redErrorColor
                        )
                    )
                )
            }
        }
    }

    /**
     * Only SwitchField entries get a listener. Other kinds and null entries are ignored.
     */
    fun bindSwitches(switchToFieldIdMap: Map<ThreeTitlesWithSwitcher, IdentField<*>?>) {
        switchToFieldIdMap.forEach { (switcher, field) ->
            field?.let {
                if (it is IdentField.SwitchField)
                    bindSwitch(
                        switcher,
                        it.idBase
                    ) { fieldId, value ->
                        dispatchAction(CalnoRelAction.Input.SwitchInput(fieldId, value))
                    }
            }
        }
    }

    fun updateSwitches(switchToFieldMap: Map<ThreeTitlesWithSwitcher, IdentField<*>?>) {
        switchToFieldMap.forEach { (switcher, field) ->
            field?.let {
                if (it is IdentField.SwitchField) {
                    switcher.setTitle(it.nameBase)
                    setSwitchChecked(switcher, it.value)
                }
            }
        }
    }

    companion object {
        /**
         * Gives the nested watcher access to the private getMaskFormatter, so watchers and
         * setFieldText share one formatter cache.
         */
        fun formatterFor(fragment: CalnoRelFragment<*,*>, mask: String?): WildcardMask? {
            return fragment.getMaskFormatter(mask)
        }
    }
}
