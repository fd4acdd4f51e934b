/*
 * Card-rename form where the user types a name that is checked against NAME_PATTERN on every
 * change, and the next button submits it to the presenter only when it is valid. The presenter
 * answers through accept with a LandeNexState that drives the progress indicator, error display, a
 * prefilled name and the end of the flow. Ending the flow finishes this activity and opens the
 * result screen. A text watcher sends a single Fill analytics event the first time the user edits
 * the field.
 */
package ru.mw.cards.rename.view

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.core.widget.doAfterTextChanged
import com.rengwuxian.materialedittext.validation.RegexpValidator
import app.di.account3.LandeNexView as LandeNexComponent
import ru.mw.R
import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.rename.presenter.LandeNexPresenter
import ru.mw.cards.rename.presenter.LandeNexState
import ru.mw.cards.rename.result.view.LandeNexFinalScreenActivity
import ru.mw.databinding.FragmentLandeNexBinding
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.utils.AppHolder
import ru.mw.utils.keyboardHacks.KeyboardHelper
import ru.mw.widget.ClearableEditText

class LandeNexFragment : QiwiPresenterControllerFragment<LandeNexComponent, LandeNexPresenter>(), LandeNexView {

    private val binding by viewBinding<FragmentLandeNexBinding>(CreateMethod.BIND)
    /**
     * Set once the first edit is tracked and never reset, so there is at most one Fill event per
     * fragment instance, which retainInstance keeps across configuration changes.
     */
    var filled = false
    val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!filled) {
                filled = true
                AnalyticsHolder.getTracker().trackEvent(AppHolder.getApplication(), "Fill", mapOf(
                    TrackingParam.ACTIVITY_CLASSNAME to "Переименование карты",
                    TrackingParam.EVENT_ACTION to "Fill",
                    TrackingParam.EVENT_CATEGORY to "Field",
                    TrackingParam.EVENT_LABEL to "Поле ввода переименования карты"
                    ))
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
        }

    }

    override fun onCreateNonConfigurationComponent(): LandeNexComponent {
        return AuthenticatedApplication.from(activity).accountScopeHolder.landeNexComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_card_rename, container, false)
    }

    private fun onSubmitClick(view: View) {
        // Re-validates on submit so an invalid name is never sent to the presenter.
        if(binding.aliasText.validate()) {
            presenter.submitAlias(binding.aliasText.getText().toString())
        }
    }

    override fun accept(viewState: LandeNexState) {

        // The result is set before finish so the caller receives RESULT_OK; the rest of this
        // method still runs after finish.
        if(viewState.endFlow) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
            LandeNexFinalScreenActivity.start(requireActivity())
        }
        setProgressVisible(viewState.isLoading)
        if(viewState.error != null) {
            errorResolver.resolveThrowable(viewState.error)
        }
        val userPredefinedName = viewState.userPredefinedName
        if(userPredefinedName != null) {
            // The watcher is detached while the name is filled in so the programmatic text does
            // not count as the user's first edit; the doAfterTextChanged listener stays attached,
            // so the button state still updates.
            binding.aliasText.removeTextChangedListener(textWatcher)
            binding.aliasText.setText(userPredefinedName)
            binding.aliasText.addTextChangedListener(textWatcher)
            binding.aliasText.requestFocus()
            KeyboardHelper(binding.aliasText.context).setKeyboardVisible(binding.aliasText, true)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.aliasText.apply {
            hint = "Название карты"
            setFloatingLabel(2)
            setSingleLine()
            setIsClearable(ClearableEditText.ClearMode.NEVER)
            // The pattern allows 1 to 22 characters, matching setMaxCharacters below: an empty
            // field or a 23-character name fails, which keeps the next button disabled.
            addValidator(RegexpValidator("Только буквы, цифры и символы. От 1 до 22 знаков.", NAME_PATTERN))
            setAutoValidate(true)
            setMaxCharacters(22)
            setSelectAllOnFocus(true)
            addTextChangedListener(textWatcher)
        }


        // Each change re-runs validation and enables the next button only for a valid name.
        binding.aliasText.doAfterTextChanged { onValidationResult(binding.aliasText.validate()) }
        binding.nextButton.setOnClickListener { onSubmitClick(it) }
    }

    private fun onValidationResult(valid: Boolean) = binding.nextButton.setEnabled(valid)

    companion object {
        fun newInstance(): LandeNexFragment {
            val fragment = LandeNexFragment()
            // Kept across configuration changes, so fields such as filled survive rotation.
            fragment.retainInstance = true
            return fragment
        }
    }
}
