/*
 * Drives a single identification screen that the presenter switches between several prompts: an
 * ID-card offer, a suggested full name, a "no data" notice, a birth-date input, an "incorrect
 * birth date" notice and a masked list of found documents. The presenter pushes each
 * NeuroViewState into accept, which picks a screen. Each show* method refills the same title,
 * body, two buttons and close control, then fades the container in. Button taps go back to the
 * presenter as NeuroIdentificationAction dispatches, except on the documents screen, which opens
 * the final screen directly.
 */
package ru.mw.identification.neuro.identification.view

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText

import javax.inject.Inject

import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.progress.ProgressHelper
import ru.mw.neuroid.analytics.Analytics
import ru.mw.neuroid.feature.identification.di.NeuroIdentificationComponent
import ru.mw.neuroid.feature.identification.presenter.NeuroIdentificationAction
import ru.mw.neuroid.feature.identification.presenter.NeuroIdentificationPresenter
import ru.mw.neuroid.feature.identification.presenter.NeuroViewState
import ru.mw.error.Errors.EdgeGeneralException
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.identification.neuro.finalScreen.view.NeuroIdFinalScreenActivity
import ru.mw.identification.neuro.identification.model.DocumentType
import ru.mw.identification.neuro.identification.model.NeuroErrors
import ru.mw.identification.view.IdentificationActivity
import ru.mw.Main
import ru.mw.identification.PassportFieldValidator
import ru.mw.utils.AppContextHolder
import ru.mw.utils.MaskTextWatcher
import ru.mw.utils.Utils
import ru.mw.utils.ui.InputLayoutHelper
import ru.mw.widget.ClearableEditTextLight

class NeuroIdentificationFragment : QiwiPresenterControllerFragment<NeuroIdentificationComponent, NeuroIdentificationPresenter>(), NeuroTalvoLix {
    @Inject
    lateinit var analytic: Analytics
    /**
     * Returns an error text for a birth-date string; validateBirthDate treats a null or empty
     * result as valid.
     */
    val validator = PassportFieldValidator()
    /**
     * Keeps the analytics watcher added by the last birth-date screen, so it can be removed before
     * a new one is attached.
     */
    private var birthDateWatcher: TextWatcher? = null
    companion object {
        fun newInstance(): NeuroIdentificationFragment {
            val fragment = NeuroIdentificationFragment()
            // Keeps this fragment instance when the activity is recreated on a configuration
            // change, instead of creating a new one.
            fragment.retainInstance = true
            return fragment
        }
    }

    override fun hideKeyboard() {
        Utils.hideKeyboard(activity, view?.windowToken)
    }

    /**
     * An error takes priority over loading and content. A Documents state whose error is an
     * EdgeGeneralException with the NO_MORE_TRIES code shows the incorrect-birth-date screen and
     * returns without reaching the error resolver. Every other error goes to the resolver.
     */
    override fun accept(viewState: NeuroViewState) {
        when {
            viewState.error != null -> {
                ProgressHelper.showProgress(this, false)
                if (viewState is NeuroViewState.Documents) {
                    viewState.error.let {
                        if ((it as? EdgeGeneralException)?.details?.errorCode == NeuroErrors.NO_MORE_TRIES.code) {
                            showIncorrectBirthDate()
                            return
                        }
                    }
                }
                this.errorResolver.resolveThrowable(viewState.error)
            }
            else -> {
                // With no error, the progress indicator follows isLoading, and the state subtype
                // chooses the screen to draw.
                ProgressHelper.showProgress(this, viewState.isLoading)
                when {
                    viewState is NeuroViewState.IdCard -> showIdCardSuggestion()
                    // A null suggestion draws nothing. When showSuggestion is true,
                    // supposedPersonalData must be non-null, or the !! throws.
                    viewState is NeuroViewState.Suggestion -> viewState.suggestion?.let { suggestion ->
                        if (suggestion.showSuggestion) showPersonalDataSuggestion(suggestion.supposedPersonalData!!.fullName)
                        else showNoDataState()
                    }
                    viewState is NeuroViewState.BirthDate -> showBirthDateInput()
                    viewState is NeuroViewState.Documents -> {
                        // An empty map draws nothing. Two or more non-null values show the list
                        // for confirmation. Otherwise the final screen opens at once: for example,
                        // one document with a value and one without counts as 1.
                        if (viewState.documents.isNotEmpty()) { if (viewState.documents.filterValues { it != null }.size > 1) showDocumentsSuggestion(viewState.documents) else openFinalScreen() }
                    }
                }
            }
        }
    }

    /**
     * Launches Main with IdentificationActivity above it, so going back from identification lands
     * on Main. It then finishes the host activity.
     */
    override fun openIdentification() {
        with(activity!!) {
            ContextCompat.startActivities(this, arrayOf(
                    Intent(this, Main::class.java),
                    Intent(this, IdentificationActivity::class.java)
                            .putExtra("IDENTIFICATION_NAV_SOURCE", "smart identification")
            ))
            finish()
        }
    }

    /**
     * Building the component also injects this fragment, which sets analytic. Any path that reads
     * analytic depends on this running first.
     */
    override fun onCreateNonConfigurationComponent(): NeuroIdentificationComponent =
            (activity!!.application as AuthenticatedApplication)
                    .accountScopeHolder.neuroIdentificationComponent().build().also { it.inject(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_neuro_identification, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close only reports to analytics and hides the keyboard here. Some screens replace this
        // listener.
        requireView().findViewById<FrameLayout>(R.id.close).setOnClickListener {
            analytic.onCloseClicked()
            hideKeyboard() }
        // Gives the birth-date field the date pattern for MaskTextWatcher to format typed text.
        val maskWatcher = MaskTextWatcher("dd.dd.dddd")
        requireView().findViewById<ClearableEditTextLight>(R.id.birthDate).addTextChangedListener(maskWatcher)
        // Enter or IME Done only runs validation, which shows or clears the error. It does not
        // submit. Returning false leaves the default editor handling in place.
        requireView().findViewById<ClearableEditTextLight>(R.id.birthDate).setOnEditorActionListener { v, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                validateBirthDate()
            }
            false
        }
    }

    private fun showNoDataState() {
        fadeInContainer()
        // INVISIBLE hides the image but keeps its space in the layout, unlike GONE on the
        // name-suggestion screen.
        requireView().findViewById<ImageView>(R.id.car).visibility = View.INVISIBLE
        setTitleAndBody(getString(R.string.no_data_neuro_title), getString(R.string.no_data_neuro))
        setAcceptButton(getString(R.string.enter_data_neuro)) { presenter.dispatch(NeuroIdentificationAction.EnterData()) }
        setUsualButton(null, null)
    }

    private fun showBirthDateInput() {
        fadeInContainer()
        // Resets the close action to analytics plus keyboard hiding, since the name-suggestion
        // screen may have replaced it with a Close dispatch.
        requireView().findViewById<FrameLayout>(R.id.close).setOnClickListener {
            analytic.onCloseClicked()
            hideKeyboard()
        }
        setTitleAndBody(getString(R.string.accept_bday_request_neuro), null)
        requireView().findViewById<TextInputLayout>(R.id.birthDateInputLayout).visibility = View.VISIBLE
        val birthDate = requireView().findViewById<ClearableEditTextLight>(R.id.birthDate)
        // Removes the previous watcher so repeated BirthDate states do not stack watchers that
        // each report every edit.
        birthDateWatcher?.let { birthDate.removeTextChangedListener(it) }
        birthDateWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                analytic.onBirthDateChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }.also { birthDate.addTextChangedListener(it) }
        // Submits the raw field text only when validation passes. On failure, the error shown on
        // the input layout is the only feedback.
        setAcceptButton(getString(R.string.accept_neuro)) {
            if (validateBirthDate()) {
                presenter.dispatch(NeuroIdentificationAction.SubmitBirthDate(requireView().findViewById<ClearableEditTextLight>(R.id.birthDate).text.toString()))
            }
        }
        setUsualButton(null, null)
    }

    private fun showPersonalDataSuggestion(fullName: String?) {
        fadeInContainer()
        requireView().findViewById<ImageView>(R.id.car).visibility = View.GONE
        // On this screen, closing is a presenter action rather than a local analytics call.
        requireView().findViewById<FrameLayout>(R.id.close).setOnClickListener { presenter.dispatch(NeuroIdentificationAction.Close()) }
        // The body is a CharSequence so the bold span from spanBold on the name survives
        // concatenation.
        setTitleAndBody(getString(R.string.is_it_ur_data_neuro), TextUtils.concat("Ф.И.О.:  ", Utils.spanBold(fullName)))
        setAcceptButton(getString(R.string.its_me_neuro)) { presenter.dispatch(NeuroIdentificationAction.ConfirmData()) }
        setUsualButton(getString(R.string.its_not_me_neuro)) { presenter.dispatch(NeuroIdentificationAction.RejectData()) }
    }

    private fun openFinalScreen() {
        startActivity(NeuroIdFinalScreenActivity.createIntent(requireContext()))
    }

    private fun showIncorrectBirthDate() {
        fadeInContainer()
        requireView().findViewById<ImageView>(R.id.car).visibility = View.INVISIBLE
        requireView().findViewById<TextInputLayout>(R.id.birthDateInputLayout).visibility = View.GONE
        setTitleAndBody(getString(R.string.incorrect_bday_neuro), getString(R.string.incorrect_bday_body_neuro))
        setAcceptButton(getString(R.string.enter_data_neuro)) { presenter.dispatch(NeuroIdentificationAction.EnterData()) }
        setUsualButton(null, null)
    }

    /**
     * Texts come from the application context instead of this fragment's resources.
     */
    private fun showIdCardSuggestion() {
        fadeInContainer()
        setTitleAndBody(AppContextHolder.getContext().getText(R.string.title_id_neuro).toString(), AppContextHolder.getContext().getText(R.string.body_id_neuro).toString())
        setAcceptButton(AppContextHolder.getContext().getText(R.string.button_accent_neuro).toString()) { presenter.dispatch(NeuroIdentificationAction.AcceptIdCard()) }
        setUsualButton(AppContextHolder.getContext().getText(R.string.button_usual_neuro).toString()) { presenter.dispatch(NeuroIdentificationAction.EnterData()) }
        // This is the only screen that sets the container visible explicitly. The others only
        // animate it.
        requireView().findViewById<RelativeLayout>(R.id.container).visibility = View.VISIBLE
    }

    private fun validateBirthDate(): Boolean {
        // The error is written to the input layout, not the field. An empty result clears any
        // earlier error.
        val errorText = validator.getBirthDateError(requireView().findViewById<ClearableEditTextLight>(R.id.birthDate).text.toString())
        val error = requireView().findViewById<TextInputLayout>(R.id.birthDateInputLayout)
        if (!TextUtils.isEmpty(errorText)) {
            error.error = errorText
        } else { error.error = null }
        return TextUtils.isEmpty(errorText)
    }

    // Replaces digits with '*', leaving the first two and last two characters visible
    private fun maskMiddle(initialText: CharSequence): String {
        // Inputs shorter than 4 characters are returned unchanged. Only digits in the middle are
        // masked: "4510123456" has start 2 and end 8, giving "45******56". Non-digits stay, so "45
        // 10 123456" becomes "45 ** ****56". At length 4 the middle is empty and nothing changes.
        return if (initialText.length >= 4) {
            val start = 2
            val maskRegex = Regex("\\d")
            val end = initialText.length - 2
            val mid = initialText.substring(start, end)
            return initialText.replaceRange(start, end, mid.replace(maskRegex, "*")).toString()        } else initialText.toString()
    }

    /**
     * A null entry yields an empty line. The !! relies on callers passing only entries with
     * non-null values. The label is the key's russianName followed by four spaces. Bolding is
     * applied later by showDocumentsSuggestion.
     */
    private fun formatDocumentEntry(entry: Map.Entry<DocumentType, String?>?): String =
            entry?.let { "${entry.key.russianName}    ${maskMiddle(Utils.spanBold(entry.value!!))}" } ?: ""

    /**
     * A null title or body hides that view with GONE, so a screen without body text does not leave
     * an empty gap.
     */
    private fun setTitleAndBody(title: String?, body: CharSequence?) {
        val tv = requireView().findViewById<HeaderText>(R.id.title)
        if (title == null) {
            tv.visibility = View.GONE
        } else {
            tv.text = title
            tv.visibility = View.VISIBLE
        }

        val bd = requireView().findViewById<BodyText>(R.id.body)
        if (body == null) {
            bd.visibility = View.GONE
        } else {
            bd.text = body
            bd.visibility = View.VISIBLE
        }
    }

    private fun showDocumentsSuggestion(documents: Map<DocumentType, String?>) {
        fadeInContainer()
        // Passport may be absent from the map; its bold span is then skipped below.
        val passport = documents[DocumentType.PASSPORT]?.let { maskMiddle(it) }
        // Only the first non-passport entry with a value, in the map's iteration order, is shown. Its value is
        // masked the same way as the passport.
        val fastText = documents.filter { it.key != DocumentType.PASSPORT && it.value != null }.map { it.key to it.value?.let { maskMiddle(it) } }.toMap()
                .entries.firstOrNull()
        // Builds plain text first: a leading newline, the fixed passport label and masked number,
        // a newline, then the other document line. The template converts the spans to plain
        // strings.
        val body = SpannableString("\nПаспорт    ${Utils.spanBold(passport)}\n${formatDocumentEntry(fastText)}")
        // Bolds the first occurrence of the masked passport text. The label that comes before it
        // contains no digits or asterisks to match.
        passport?.let { body.setSpan(StyleSpan(Typeface.BOLD), body.indexOf(it, 0, false), body.indexOf(it, 0, false) + it.length, 0) }
        // Bolds the masked value of the second document, again by searching for its first
        // occurrence in the body.
        fastText?.let { fastTextField ->
            body.setSpan(StyleSpan(Typeface.BOLD), body.indexOf(fastTextField.value!!, 0, false), body.indexOf(fastTextField.value!!,0, false) + fastTextField.value!!.length, 0)
        }
        setTitleAndBody(getString(R.string.accept_docs_title), body)
        // Hides the birth-date input and turns off its error display, since this screen can follow
        // the birth-date screen, which showed them.
        requireView().findViewById<TextInputLayout>(R.id.birthDateInputLayout).visibility = View.GONE
        InputLayoutHelper(context).setErrorEnabled(requireView().findViewById<TextInputLayout>(R.id.birthDateInputLayout), false)
        // Confirming here opens the final screen directly, without dispatching an action to the
        // presenter.
        setAcceptButton(getString(R.string.accept_neuro)) { openFinalScreen() }
        setUsualButton(null, null)
    }

    /**
     * Text without an action throws at once, so a visible button always has a click handler. Null
     * text hides the accent button with INVISIBLE, keeping its layout space.
     */
    private fun setAcceptButton(text: String?, action: (() -> Unit)? = null) {
        if (text != null && action == null) {
            throw IllegalStateException("button without action")
        }
        val button = requireView().findViewById<BrandButton>(R.id.accentBtn)
        if (text == null) button.visibility = View.INVISIBLE
        else {
            button.setText(text)
            button.visibility = View.VISIBLE
            // Replaces any listener from an earlier screen, so only the newest action runs.
            button.setOnClickListener(ButtonClickListener(text, action))
        }
    }

    private class ButtonClickListener(val text: String?, val action: (() -> Unit)?) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The action is never null here, because setAcceptButton only attaches this listener
            // when it has non-null text and, by its check, an action.
            action!!()
        }
    }

    private class UsualButtonClickListener(val text: String?, val action: (() -> Unit)?) : View.OnClickListener {
        override fun onClick(view: View?) {
            action!!()
        }
    }

    /**
     * Follows the same rule as setAcceptButton, but null text uses GONE, so the secondary button
     * takes no space.
     */
    private fun setUsualButton(text: String?, action: (() -> Unit)? = null) {
        if (text != null && action == null) {
            throw IllegalStateException("button without action")
        }

        val button = requireView().findViewById<BodyText>(R.id.usualBtn)
        if (text == null) button.visibility = View.GONE
        else {
            button.text = text
            button.visibility = View.VISIBLE
            button.setOnClickListener(UsualButtonClickListener(text, action))
        }
    }

    /**
     * Runs on the UI thread, and runs at once if already there. It fades the whole container from
     * transparent to opaque over 300 ms each time a screen is drawn.
     */
    private fun fadeInContainer() = requireActivity().runOnUiThread {
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 300
        requireView().findViewById<RelativeLayout>(R.id.container).startAnimation(animation)
    }
}
