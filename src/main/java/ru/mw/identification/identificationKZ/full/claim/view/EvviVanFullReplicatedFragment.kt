/*
 * Renders the identification form's view state and forwards text input, clicks and dialog choices
 * to the view model. Each accepted state first attaches one FieldTextWatcher per input, only once,
 * and then writes values, errors, hints and visibility into the inputs. Watchers and updateField
 * share a per-mask WildcardMask cache, so typed and programmatic text are formatted the same way.
 * updateField detaches a field's watcher while it writes, so view-model values are not echoed back
 * as TextInput actions. Destinations either finish the activity or open the passport photo
 * attachment screen.
 */
package ru.mw.identification.identificationKZ.full.claim.view

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.runtime.internal.StabilityInferred
import alert.dialog.AlertDialogBuilder
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.textfield.TextInputLayout
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedAction
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedAction2
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedDestination
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedViewModel
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.EvviVanFullReplicatedViewState
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.downgradeidentification.R
import ru.mw.downgradeidentification.databinding.FragmentIdentificationKzReplicatedBinding
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.identification.identificationKZ.full.claim.di.IdentificationKZScopeHolder
import ru.mw.identification.identificationKZ.full.passportPhotoAttachment.view.PassportPhotoAttachmentActivity
import ru.mw.utils.WildcardMask
import ru.mw.utils.asView.DialogContainer

@StabilityInferred(parameters = 0)
class EvviVanFullReplicatedFragment :
        QiwiViewModelFragmentV2<EvviVanFullReplicatedViewModel, EvviVanFullReplicatedViewState, EvviVanFullReplicatedDestination>() {

    /**
     * Binds to the view that onCreateView inflates, so it is usable only while that view exists.
     */
    val binding: FragmentIdentificationKzReplicatedBinding by viewBinding(CreateMethod.BIND)

    /**
     * Key presence marks an EditText as already wired; updateField also reads the watcher here to
     * detach it while setting text.
     */
    private val watchers = mutableMapOf<EditText, TextWatcher>()
    /**
     * The cache keeps one formatter per distinct mask string, shared by all fields and watchers;
     * getMaskFormatter never stores a null key.
     */
    private val maskFormatters = mutableMapOf<String?, WildcardMask?>()

    override fun accept(viewState: EvviVanFullReplicatedViewState) {
        super.accept(viewState)
        val formFields = mapOf(
                binding.emailInput to viewState.email,
                binding.organisationNameInput to viewState.organizationWorkName,
                binding.workPositionInput to viewState.employmentWorkPosition
        )

        // Binding must come first: on the first state updateField then finds the new watcher and
        // detaches it, so writing the initial value does not dispatch a TextInput.
        bindFields(formFields)
        applyFieldStates(formFields)

        viewState.title?.let { binding.aboutYouTitle.setText(it) }

        // When the flag is null, the button keeps whatever enabled state and listener it already
        // had.
        viewState.isSendButtonEnabled?.let {
            binding.brandButtonEvviVanFullReplicated.isEnabled = it
            binding.brandButtonEvviVanFullReplicated.setOnClickListener { onContinueClick() }
        }

        binding.toolbarEvviVanFullReplicated.apply {
            setProgress(null)
            setTitle("Идентификация")
            setIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                onCloseClick()
            }
        }

        // A dialog opens for every accepted state whose error is non-null.
        viewState.error?.let {
            showAlert(it)
        }
    }

    private fun onContinueClick() {
        viewModel.send(EvviVanFullReplicatedAction.ClickContinue)
    }

    private fun onCloseClick() {
        viewModel.send(EvviVanFullReplicatedAction.ClickClose)
    }

    /**
     * Null fields are skipped; each remaining field reports edits under its idBase, formatted with
     * the mask that getFieldMask picks.
     */
    private fun bindFields(formFields: Map<TextInputLayout, Field<*>?>) {
        for ((layout, field) in formFields) {
            if (field != null) {
                bindMaskedInput(layout, field.idBase, getFieldMask(field)) { fieldId, value ->
                    dispatch(EvviVanFullReplicatedAction.TextInput(fieldId, value))
                }
            }
        }
    }

    /**
     * Only TextField values get text, error and helper text written; other Field types get only
     * visibility, content description, hint and error color.
     */
    private fun applyFieldStates(formFields: Map<TextInputLayout, Field<*>?>) {
        for ((layout, field) in formFields) {
            if (field != null) {
                if (field is Field.TextField) {
                    updateField(layout, field.value, field.mask, field.error, field.helperText)
                }
                layout.visibility = if (field.visible) View.VISIBLE else View.GONE
                layout.editText?.contentDescription = field.idBase
                layout.hint = field.nameBase
                layout.setErrorTextColor(ColorStateList.valueOf(layout.resources.getColor(R.color.redErrorColor)))
            }
        }
    }

    /**
     * A missing title or subtitle becomes empty text, and a missing side action leaves that button
     * out. Each button dismisses the dialog before sending its action, if any.
     */
    private fun showAlert(alert: ActionableAlert<EvviVanFullReplicatedAction>) {
        val dialogBuilder = AlertDialogBuilder()
                .setTitle(alert.title.orEmpty())
                .addItem(alert.subTitle.orEmpty())
        alert.leftAction?.let {
            dialogBuilder.setLeftButton(it.title) { _, dialog ->
                dialog.dismiss()
                it.action?.let { viewModel.send(it) }
            }
        }
        alert.rightAction?.let {
            dialogBuilder.setRightButton(it.title) { _, dialog ->
                dialog.dismiss()
                it.action?.let { viewModel.send(it) }
            }
        }

        DialogContainer(requireActivity())
                .show(dialogBuilder)
    }

    /**
     * Holds the fragment only to reach its shared formatter cache; it never writes back into the
     * EditText, so the reported value can differ from the visible text.
     */
    private class FieldTextWatcher(
            private val callback: (fieldId: String, value: String?) -> Unit,
            private val fieldId: String,
            private val fragment: EvviVanFullReplicatedFragment,
            private val mask: String?
    ) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * With a mask, the formatted text is reported, and a null result from format falls back to
         * the raw text; without a mask, the raw text is reported as is.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val maskedS: String?
            val formatter = fragment.getMaskFormatter(mask)
            if (formatter != null) {
                maskedS = formatter.format(s?.toString())
            } else {
                maskedS = s.toString()
            }
            callback(fieldId, maskedS ?: s.toString())
        }

    }

    /**
     * Builds each formatter on first request. Two fields with the same mask string get the same
     * instance, and a null mask means no formatting.
     */
    private fun getMaskFormatter(mask: String?) : WildcardMask? {
        if (mask == null) {
            return null
        }
        if (maskFormatters[mask] == null) {
            maskFormatters[mask] = WildcardMask(mask)
        }
        return maskFormatters[mask]
    }

    /**
     * Only these three Field types carry a mask; any other type gets no formatting and keeps its
     * input type.
     */
    private fun getFieldMask(field: Field<*>) : String? {
        when (field) {
            is Field.TextField -> {
                return field.mask
            }
            is Field.DateField -> {
                return field.mask
            }
            is Field.SnilsTextField -> {
                return field.mask
            }
            else -> return null
        }
    }

    /**
     * Text is replaced only when it differs from the value, which keeps the cursor where it is
     * while the user types a value the model already holds.
     */
    private fun updateField(textInputLayout: TextInputLayout, value: String?, mask: String?, error: String?, helperText: String? = null) {
        val editText = textInputLayout.editText ?: return
        if (editText.text.toString() != value) {
            val watcher = watchers[editText]
            if (watcher != null) {
                editText.removeTextChangedListener(watcher)
            }
            // Hint animation stays on only for a focused field, so the hint of an unfocused field
            // moves at once when the text is set; it is turned back on afterwards.
            textInputLayout.isHintAnimationEnabled = editText.isFocused

            val maskedValue: String?
            val formatter = getMaskFormatter(mask)
            if (formatter != null) {
                maskedValue = formatter?.format(value)
            } else {
                maskedValue = value
            }
            editText.setText(maskedValue ?: value)

            textInputLayout.isHintAnimationEnabled = true
            // A visible cursor is moved to the end so it does not stay at its old index inside the
            // new text.
            if (editText.isCursorVisible) {
                editText.setSelection(editText.length())
            }

            if (watcher != null) {
                editText.addTextChangedListener(watcher)
            }
        }
        // A null error clears the error text. Helper text is written only when there is no error,
        // so an error state leaves the previous helper text untouched.
        textInputLayout.error = error.orEmpty()
        if (error == null) {
            textInputLayout.helperText = helperText.orEmpty()
        }
    }

    private fun dispatch(action: EvviVanFullReplicatedAction) {
        viewModel.send(action)
    }

    /**
     * Returns early for an EditText that already has a watcher, so repeated states never stack
     * listeners.
     */
    private fun bindMaskedInput(
            textInputLayout: TextInputLayout,
            fieldId: String,
            mask: String?,
            textChangedListener: (fieldId: String, value: String?) -> Unit
    ) {
        if (watchers.containsKey(textInputLayout.editText)) {
            return
        }
        // The input becomes numeric when the mask holds only d, plus, minus, dot and whitespace.
        // For example, "dd.dd.dddd" strips to nothing and becomes numeric, while "+d (ddd)" keeps
        // its parentheses and does not.
        if (mask != null && mask.replace("[d+\\-\\.\\s]".toRegex(), "").isEmpty()) {
            textInputLayout.editText?.inputType = InputType.TYPE_CLASS_NUMBER
        }
        val watcher = FieldTextWatcher(textChangedListener, fieldId, this, mask)
        val editText = textInputLayout.editText
        if (editText != null) {
            watchers[editText] = watcher
            editText.addTextChangedListener(watcher)
        }
    }

    /**
     * On a fresh launch the activity unbinds this scope holder, so the view model source comes
     * from a newly bound scope; a recreated screen reuses the bound one.
     */
    override fun provideFactory(): ViewModelSource<EvviVanFullReplicatedViewModel> {
        return IdentificationKZScopeHolder(requireContext().applicationContext)
                .bind().featureRegistry()
    }

    /**
     * Submit closes the whole activity, Dismiss starts the photo screen on top without finishing
     * this one, and any other destination is ignored.
     */
    override fun handleDestination(destination: EvviVanFullReplicatedDestination) {
        if (destination == EvviVanFullReplicatedAction2.Submit) {
            requireActivity().finish()
        } else if (destination == EvviVanFullReplicatedAction2.Dismiss) {
            PassportPhotoAttachmentActivity.start(requireContext())
        }
    }

    /**
     * The inflated root is the view that the binding delegate binds to.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_identification_kz_replicated, container, false)
    }

}
