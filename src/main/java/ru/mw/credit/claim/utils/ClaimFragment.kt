/*
 * Base fragment for claim form screens that connects text inputs and switches to field models,
 * sends user edits to the view model as ClaimScreenAction values, and writes each new state back
 * into the views. A subclass builds its views in initViews, then calls the bind-action methods
 * once to attach listeners and the bind-value methods on every state to refresh contents. The
 * listener maps, keyed by view, make binding happen once per view and let state writes detach a
 * listener briefly so that a programmatic update is not sent back as user input. Destinations from
 * the view model go to the host ClaimActivity or to navigation, and validation errors scroll to
 * the first highlighted view.
 */
package ru.mw.credit.claim.utils

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import credit.R
import com.google.android.material.textfield.TextInputLayout
import com.valrilix.kit.ui.widget.container.ThreeTitlesWithSwitcher
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.common.credit.claim.screen.claim_common.ClaimError
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.ClaimStep
import ru.mw.common.credit.claim.screen.claim_common.ClaimViewModel
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.credit.claim.hostScreen.ClaimActivity
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.navigation.navigateFromFragment
import ru.mw.utils.Activatable
import ru.mw.utils.WildcardMask
import ru.mw.utils.ui.toolbar.ProgressToolbar

abstract class ClaimFragment<ViewModel: CommonViewModel<ClaimScreenAction, ViewState, ClaimStep>, ViewState: ClaimViewModel.ClaimScreenState>
    :QiwiViewModelFragmentV2<ViewModel, ViewState, ClaimStep>(), Activatable{

    /**
     * One watcher per EditText; a key here marks the field as bound, and applyTextField detaches
     * and reattaches this same watcher around its writes.
     */
    private val textWatchers = mutableMapOf<EditText, TextWatcher>()
    /**
     * One listener per switch view, kept so that setSwitchCheckedSilently can detach it and
     * restore it.
     */
    private val switchListeners = mutableMapOf<ThreeTitlesWithSwitcher, CompoundButton.OnCheckedChangeListener>()
    /**
     * Caches one WildcardMask per mask string, so formatting on each keystroke reuses the same
     * instance.
     */
    private val maskFormatters = mutableMapOf<String, WildcardMask>()
    /**
     * Looked up on first use, and that result is kept from then on.
     */
    private val scrollView by lazy { view?.findViewById<NestedScrollView>(R.id.claimScroll) }

    abstract fun initViews(view: View)

    fun dispatch(action: ClaimScreenAction){
        viewModel.send(action)
    }

    /**
     * Converts the first error view's window position into the scroll view's content coordinates:
     * window position, minus the scroll view's window position, plus the current scroll offset.
     * For example, a view at window y 900, a scroll view at y 100 and a scroll of 300 give a
     * target y of 1100.
     */
    private fun scrollToError() {
        val highlight = findHighlight(view)
        val vitem = intArrayOf(0, 0)
        highlight?.getLocationInWindow(vitem)
        val scroll = scrollView
        if (highlight != null && scroll != null) {
            val sitem = intArrayOf(0, 0)
            scroll.getLocationInWindow(sitem)
            vitem[0] = vitem[0] - sitem[0] + scroll.scrollX
            vitem[1] = vitem[1] - sitem[1] + scroll.scrollY
        }
        // If no highlighted view is found, the target stays at 0,0 and the scroll view goes to the
        // top.
        val (x, y) = vitem
        scroll?.smoothScrollTo(x, y)
    }

    /**
     * The bound listener is detached while the checked state is set, so a state-driven update does
     * not send SwitchInput back to the view model.
     */
    private fun setSwitchCheckedSilently(switch: ThreeTitlesWithSwitcher, checked: Boolean) {
        val listener = switchListeners[switch]
        val actualSwitcher = switch.switcher
        listener?.let {
            actualSwitcher.setOnCheckedChangeListener(null)
        }
        actualSwitcher.isChecked = checked
        listener?.let {
            actualSwitcher.setOnCheckedChangeListener(listener)
        }
    }

    /**
     * Binding happens once per switch view; a later call for the same view is ignored even if it
     * has another field id.
     */
    private fun bindSwitch(switch: ThreeTitlesWithSwitcher, fieldId: String, onSwitch: (String, Boolean) -> Unit) {
        if (switch in switchListeners) {
            return
        }
        val listener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            onSwitch(fieldId, isChecked)
        }
        switch.switcher.setOnCheckedChangeListener(listener)
        switchListeners[switch] = listener
    }


    /**
     * Writes only when the shown text differs from the state, so a state that echoes the user's
     * own typing leaves the text and cursor alone.
     */
    private fun applyTextField(view: TextInputLayout, actualValue: String, mask: String?, error: String?, helper :String? = null) {
        view.editText?.let { textInputEditText ->
            if (textInputEditText.text.toString() != actualValue) {
                textWatchers[textInputEditText]?.let {
                    textInputEditText.removeTextChangedListener(it)
                }

                // For an unfocused field the floating hint moves without animation during the
                // programmatic fill; animation is turned back on right after.
                view.isHintAnimationEnabled = textInputEditText.isFocused
                textInputEditText.setText(getMaskFormatter(mask)?.format(actualValue) ?: actualValue)
                view.isHintAnimationEnabled = true

                if (textInputEditText.isCursorVisible) {
                    // Puts the cursor after the new text so that further typing appends.
                    textInputEditText.setSelection(textInputEditText.length())
                }
                textWatchers[textInputEditText]?.let {
                    textInputEditText.addTextChangedListener(it)
                }
            }
            // An empty string clears the error. Helper text is set only when there is no error,
            // and is otherwise left as it was.
            view.error = error ?: ""
            if(error == null)
                view.helperText = helper ?: ""
        }
    }

    private fun bindTextField(
        view: TextInputLayout,
        fieldId: String,
        mask: String?,
        onChange: (String, String) -> Unit
    ) {
        // A field whose EditText already has a watcher is not bound again, which keeps repeated
        // calls from stacking listeners.
        if(view.editText in textWatchers){
            return
        }
        // masks made only of digits and separators get a numeric keyboard
        if (mask?.replace("[d+\\-\\.\\s]".toRegex(), "")?.isEmpty() == true) {
            // For example, mask "ddd-ddd dd" reduces to nothing and gets a numeric keyboard, while
            // "+7 (ddd)" leaves "7()" and keeps its input type; a null mask never matches.
            view.editText?.inputType = InputType.TYPE_CLASS_NUMBER
        }
        val textWatcher = MaskTextWatcher(onChange, fieldId, this, mask)

        view.editText?.let {
            textWatchers[it] = textWatcher
            it.addTextChangedListener(textWatcher)
            // This replaces any focus listener already on the EditText; each gain of focus reports
            // the field id.
            it.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if(hasFocus){
                    dispatch(ClaimScreenAction.FocusTextField(fieldId))
                }
            }

        }

    }

    /**
     * An error is recognised as a TextInputLayout with non-empty error text, or as a BodyText
     * whose text colour is exactly the error colour.
     */
    private fun matchHighlight(view: View?): View? {
        return when {
            view is TextInputLayout && !view.error.isNullOrEmpty() -> view
            view is BodyText && view.currentTextColor == errorColor -> view
            else -> null
        }
    }

    private val errorColor by lazy { ResourcesCompat.getColor(resources, R.color.redErrorColor,  requireActivity().getTheme()) }

    /**
     * Depth-first, pre-order search: the view itself, then its children in order. The children
     * sequence is lazy, so the search stops at the first match.
     */
    private fun findHighlight(view: View?): View? {
        return matchHighlight(view) ?: view.let {
            if (view is ViewGroup)
                view.children.map { it -> findHighlight(it) }.firstOrNull { it != null }
            else
                null
        }
    }

    private fun getMaskFormatter(mask: String?): WildcardMask? {
        mask ?: return null

        if (!maskFormatters.containsKey(mask)) {
            maskFormatters[mask] = WildcardMask(mask)
        }
        return maskFormatters[mask]
    }

    /**
     * Only text, date and SNILS fields carry a mask; any other field gets null, which means no
     * formatting and the default keyboard.
     */
    private fun getMask2(field: Field<*>): String? {
        when (field){
            is Field.TextField -> return field.mask
            is Field.DateField ->  return field.mask
            is Field.SnilsTextField ->  return field.mask
            else -> Unit
        }
        return null
    }

    /**
     * Null and non-switch entries are skipped.
     */
    fun bindSwitchActions(switchViewToFieldMap: Map<ThreeTitlesWithSwitcher, Field<*>?>) {
        switchViewToFieldMap.entries.forEach { (view, actualField) ->
            if(actualField !is Field.SwitchField)
                return@forEach
            bindSwitch(view, actualField.idBase) { fieldId: String, isChecked: Boolean ->
                dispatch(ClaimScreenAction.SwitchInput(fieldId, isChecked))
            }
        }
    }

    /**
     * Sets the title and checked state from the field without firing the switch's listener.
     */
    fun bindSwitches(switchViewToFieldMap: Map<ThreeTitlesWithSwitcher, Field<*>?>) {
        switchViewToFieldMap.entries.forEach { (view, actualField) ->
            if(actualField !is Field.SwitchField){
                return@forEach
            }
            view.setTitle(actualField.nameBase)
            setSwitchCheckedSilently(view, actualField.value)
        }
    }

    /**
     * The type check skips null entries. Every non-null field is bound, but FieldChangeCallback
     * sends an action only for text, SNILS and date fields.
     */
    fun bindEditTexts(editTextToFieldIdMap: Map<TextInputLayout, Field<*>?>) {
        editTextToFieldIdMap.entries.forEach { (view, actualField) ->
            if(actualField !is Field<*>){
                return@forEach
            }
            bindTextField(view, actualField.idBase, getMask2(actualField), FieldChangeCallback(this, actualField))
        }
    }

    fun bindFields(editTextToFieldIdMap: Map<TextInputLayout, Field<*>?>){
        editTextToFieldIdMap.entries.forEach { (view, actualField) ->
            if(actualField !is Field<*>){
                return@forEach
            }
            // An address field shows its value without the flat part and is never masked.
            if(actualField is Field.TextField){
                applyTextField(view, actualField.value.orEmpty(), actualField.mask, actualField.error, actualField.helperText)
            }
            else if(actualField is Field.DateField){
                applyTextField(view, actualField.value.orEmpty(), actualField.mask, actualField.error)
            }
            else if(actualField is Field.AddressField){
                applyTextField(view, actualField.getValueWithoutFlat().orEmpty(), null, actualField.error)
            }
            else if(actualField is Field.SnilsTextField){
                applyTextField(view, actualField.value.orEmpty(), actualField.mask, actualField.error)
            }
            // Visibility, content description, hint and error colour are applied to every non-null
            // field, including types whose text is not updated above.
            view.isVisible = actualField.visible
            view.editText?.contentDescription = actualField.idBase
            view.hint = actualField.nameBase
            view.setErrorTextColor(ColorStateList.valueOf(view.resources.getColor(R.color.redErrorColor)))
        }
    }



    private class FieldChangeCallback(
        private val fragment: ClaimFragment<*, *>,
        private val field: Field<*>,
        ) : Function2<String, String, Unit>{
        /**
         * The action type follows the field's type; date fields send DateInput, and the other
         * handled types send TextInput.
         */
        override fun invoke(fieldId: String, value: String) {
            when(field){
                is Field.TextField ->  fragment.dispatch(ClaimScreenAction.TextInput(fieldId, value))
                is Field.SnilsTextField ->  fragment.dispatch(ClaimScreenAction.TextInput(fieldId, value))
                is Field.DateField -> fragment.dispatch(ClaimScreenAction.DateInput(fieldId, value))
                else -> Unit
            }

        }
    }

    /**
     * Toolbar and FAQ listeners are attached before initViews runs, so a subclass can rely on
     * them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        faqButton?.run {
            setOnClickListener {
                dispatch(ClaimScreenAction.Reload)
            }
        }
        initViews(view)
    }

    private val toolbar get() = view?.findViewById<ProgressToolbar>(R.id.toolbarClaim)
    private val faqButton get() = view?.findViewById<ImageView>(R.id.toolbarClaimCalculatorFaq)

    /**
     * A null title keeps the current one, and a null loading flag counts as not loading. The host
     * activity must be a ClaimActivity.
     */
    override fun accept(state: ViewState) {
        super.accept(state)
        toolbar?.run {
            state.title?.let {
                setTitle(it)
            }
            setProgress(state.progress)
        }
        val isLoading = state.isLoading ?: false
        (requireActivity() as ClaimActivity).setLoading(isLoading)

        state.claimText?.let { text ->
            val headerTitleTitleView = view?.findViewById<HeaderText>(R.id.headerTitleTitle)
            val headerTitleSubTitleView = view?.findViewById<BodyText>(R.id.subTitle)

            headerTitleTitleView?.text = text.title
            // An empty subtitle leaves the subtitle view's earlier text and visibility unchanged.
            if(text.subtitle.isNotEmpty()){
                headerTitleSubTitleView?.text = text.subtitle
                headerTitleSubTitleView?.visibility = View.VISIBLE
            }
        }
    }

    override fun handleDestination(destination: ClaimStep) {
            super.handleDestination(destination)
            when (destination) {
                is ClaimStep.BackStep -> {
                    (requireActivity() as ClaimActivity).handleBackStep(destination.prevStep)
                }

                is ClaimStep.Error -> {
                    (requireActivity() as ClaimActivity).showError(destination.error)
                    // Only validation errors scroll to the highlighted field; other errors are
                    // just shown by the activity.
                    if (destination.error is ClaimError.Validation) {
                        scrollToError()
                    }
                }

                ClaimStep.Complete -> {
                    navigateFromFragment("IDENTIFICATION")
                }

                is ClaimStep.Retry -> {
                    navigateFromFragment("LOAN_FAQ")
                }

                is ClaimStep.NextStep -> {
                    (requireActivity() as ClaimActivity).openStep(destination.nextStep, destination.claimDestinationSettings.isFirstStep)
                }

                is ClaimStep.GotoSnilsInstruction -> {
                    // Opens the instruction URL in whatever app handles ACTION_VIEW for it.
                    requireActivity().startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(destination.url) })
                }

                is ClaimStep.Dismiss -> {
                    activity?.finish()
                }
                is ClaimStep.Close -> {
                    navigateFromFragment("MAIN")
                }
                else -> Unit
            }
        }

    /**
     * Every read sends Confirm to the view model and reports true.
     */
    override val isActive: Boolean
        get() {
            dispatch(ClaimScreenAction.Confirm)
            return true
        }

    /**
     * Reports each text change to onChange, formatted through the field's mask; the formatted
     * value is not written back into the EditText here.
     */
    private class MaskTextWatcher(
        private val onChange: (String, String) -> Unit,
        private val fieldId: String,
        private val fragment: ClaimFragment<*, *>,
        private val mask: String?,
        ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int){
            onChange(fieldId, fragment.getMaskFormatter(mask)?.format(s?.toString()) ?: s.toString())
        }
    }
}
