/*
 * Shows an SMS confirmation screen driven by a view model. The fragment dispatches actions to the
 * view model: a start action on every resume, the entered code, back presses, and info and
 * error-button clicks. It renders each view state it receives in accept, switching between the
 * SMS-entry panel and an error panel. Destinations emitted by the view model become navigation in
 * handleDestination: going back, opening the next screen, finishing the activity, popping the back
 * stack or opening a URL. The operation id travels from newInstance's arguments into the component
 * that builds the view model, so the arguments must be set before provideFactory runs.
 */
package ru.mw.identification.identificationways.view

import android.graphics.Typeface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.mw.common.identification.mobileIdentification.api.model.Megafon
import ru.mw.common.identification.mobileIdentification.api.model.Mts
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsAction
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsDestination
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsStateType
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsViewModel
import ru.mw.common.identification.mobileIdentification.viewmodel.sms.CalnoRelSmsViewState
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.downgradeidentification.R
import ru.mw.downgradeidentification.databinding.FragmentCalnoRelSmsBinding
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.identification.identificationways.di.IdentificationWaysScopeHolder
import ru.mw.navigation.navigateFromFragment
import ru.mw.utils.UiUtils
import ru.mw.utils.asView.ProgressContainer

class CalnoRelSmsFragment :
    QiwiViewModelFragmentV2<CalnoRelSmsViewModel, CalnoRelSmsViewState, CalnoRelSmsDestination>() {

    companion object {

        const val ARG_STATE = "state"
        const val ARG_FLOW_TYPE_KEY = "MOBILE_IDENT_FLOW_TYPE_KEY"

        /**
         * Stores the operation id under ARG_STATE, and provideFactory reads it back through
         * stateArgument; for example, newInstance("42") yields a view model built with operation
         * id "42".
         */
        fun newInstance(operationId: String): CalnoRelSmsFragment {
            val fragment = CalnoRelSmsFragment()

            fragment.arguments = bundleOf(ARG_STATE to operationId)

            return fragment
        }
    }

    /**
     * Wraps the view returned by onCreateView instead of inflating its own, so binding is usable
     * only while that view exists.
     */
    private val binding by viewBinding(FragmentCalnoRelSmsBinding::class.java, CreateMethod.BIND)
    /**
     * Lazy, so the arguments are read once on first use; a missing bundle and a missing key both
     * give "-1".
     */
    private val stateArgument: String by lazy { arguments?.getString(ARG_STATE, "-1") ?: "-1" }

    /**
     * Builds the view model source from a scope bound to the application context rather than to
     * the fragment's activity.
     */
    override fun provideFactory(): ViewModelSource<CalnoRelSmsViewModel> {
        val context = requireContext().applicationContext
        return IdentificationWaysScopeHolder(context)
            .bind()
            .smsComponentBuilder()
            .setOperationId(stateArgument)
            .build()
    }

    override fun onResume() {
        super.onResume()

        // Dispatched on every resume, not once, so returning to this screen starts the
        // confirmation flow again on the view model's side.
        viewModel.dispatch(CalnoRelSmsAction.StartConfirmationFlowAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            closeButton.setOnClickListener { onBackButtonClicked(it) }
            smsPin.setListener { onSmsEntered(it) }
            smsTitle.setNavigationOnClickListener { onNavigationClicked(it) }
        }
    }

    /**
     * Each branch sets only the views it has data for, so fields that are null in the new state
     * keep whatever an earlier state put there.
     */
    override fun accept(viewState: CalnoRelSmsViewState) {
        super.accept(viewState)

        // Visibility is decided before the branch, so any state other than ERROR hides the error
        // panel, including states that fall into the empty else.
        binding.errorView.visibility = if (viewState.state == CalnoRelSmsStateType.ERROR) {
            View.VISIBLE
        } else {
            View.GONE
        }

        when (viewState.state) {
            CalnoRelSmsStateType.SMS, CalnoRelSmsStateType.SMS_ERROR -> {
                viewState.smsTitle?.let { binding.smsTitle.setTitle(it) }
                val description = viewState.smsDescription
                val phone = viewState.smsPhoneNumber
                // The description is written only when both parts are non-blank; for example,
                // "Code sent to" and "+7 900" give "Code sent to +7 900" with only the phone
                // number in bold. The loading indicator is also updated only inside this check, so
                // a state that lacks either text leaves it unchanged.
                if (!description.isNullOrBlank() && !phone.isNullOrBlank()) {
                    val builder =
                        SpannableStringBuilder()
                            .append(description)
                            .append(" ")
                            .append(
                                SpannableString.valueOf(phone)
                                    .apply {
                                        setSpan(
                                            StyleSpan(Typeface.BOLD),
                                            0,
                                            phone.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                            )
                    binding.smsDescription.text = builder
                    ProgressContainer(requireActivity(), true)
                        .setLoading(viewState.isLoading)
                }
                // On SMS_ERROR the typed code is wiped so the user enters a fresh one; the error
                // message itself is then shown or cleared from smsError.
                if (viewState.state == CalnoRelSmsStateType.SMS_ERROR) {
                    binding.smsPin.setText("")
                }
                val smsError = viewState.smsError
                if (smsError == null) {
                    binding.smsPin.clearError()
                } else {
                    binding.smsPin.setError(smsError)
                }
                val info = viewState.smsInfo
                val infoUrl = viewState.smsInfoUrl
                // The info text is coloured as a link and made clickable only when a URL is
                // present too. The click sends ClickInfo, and the view model decides the outcome,
                // for example a GotoUrl destination.
                if (!info.isNullOrBlank() && !infoUrl.isNullOrBlank()) {
                    binding.smsInfo.apply {
                        setText(
                            SpannableString.valueOf(info)
                                .apply {
                                    setSpan(
                                        ForegroundColorSpan(
                                            ContextCompat.getColor(
                                                requireContext(),
                                                R.color.blueLinkColor
                                            )
                                        ),
                                        0,
                                        info.length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                        )
                        setOnClickListener { onInfoClicked(it) }
                    }
                }

                binding.smsView.visibility = View.VISIBLE

                // Runs for every SMS or SMS_ERROR state, so each such state brings the keyboard up
                // again.
                binding.smsPin.showKeyboard()
            }
            CalnoRelSmsStateType.ERROR -> {
                // Hides the keyboard that the SMS branch may have opened, using the window token
                // of this fragment's view.
                requireContext().apply {
                    UiUtils.hideKeyboard(this, requireView().windowToken)
                }

                viewState.errorTitle?.let { binding.errorTitle.text = it }
                viewState.errorSubtitle?.let { binding.errorSubtitle.text = it }
                // The label and action come from the state: a click dispatches the stored action,
                // so the fragment never decides what the button does.
                viewState.errorMainButton?.let {
                    binding.errorMainButton.apply {
                        setText(it.title)
                        setOnClickListener { view -> onErrorMainButtonClicked(it, view) }
                    }
                }
                viewState.errorSecondaryButton?.let {
                    // The secondary button reuses closeButton, so its click now dispatches the
                    // state's action instead of the ClickBackAction set in onViewCreated, for as
                    // long as this view lives.
                    binding.closeButton.apply {
                        setText(it.title)
                        setOnClickListener { view -> onErrorSecondaryButtonClicked(it, view) }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * The toolbar navigation and the close button both send ClickBackAction; the view model
     * answers with a destination such as GotoBackDestination.
     */
    private fun onNavigationClicked(view: View) {
        viewModel.dispatch(CalnoRelSmsAction.ClickBackAction)
    }

    private fun onErrorMainButtonClicked(
        button: ActionableButton<CalnoRelSmsAction>,
        view: View,
    ) {
        viewModel.dispatch(button.action)
    }

    private fun onErrorSecondaryButtonClicked(
        button: ActionableButton<CalnoRelSmsAction>,
        view: View,
    ) {
        viewModel.dispatch(button.action)
    }

    private fun onInfoClicked(view: View) {
        viewModel.dispatch(CalnoRelSmsAction.ClickInfo)
    }

    private fun onBackButtonClicked(view: View) {
        viewModel.dispatch(CalnoRelSmsAction.ClickBackAction)
    }

    /**
     * Passes the code on unchanged; any checking of the code is left to the view model.
     */
    private fun onSmsEntered(sms: String) {
        viewModel.dispatch(CalnoRelSmsAction.EnterSmsAction(sms.toString()))
    }

    override fun handleDestination(destination: CalnoRelSmsDestination) {
        super.handleDestination(destination)

        when (destination) {
            is CalnoRelSmsDestination.GotoBackDestination -> {
                // Goes through the activity's back dispatcher, so registered back callbacks run
                // just as they would for a system back press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            is CalnoRelSmsDestination.GotoCheckYourDataDestination -> {
                // Passes the operation id under the same "state" key and the scenario as the
                // string "Mts" or "Megafon". Mts is matched by equality and Megafon by type.
                // Because the when is used as an expression it must be exhaustive, so a new
                // scenario type needs a branch here.
                val args = Bundle().apply {
                    putString(ARG_STATE, destination.operationId)
                    putString(
                        ARG_FLOW_TYPE_KEY,
                        when (destination.scenario) {
                            Mts -> "Mts"
                            is Megafon -> "Megafon"
                        }
                    )
                }

                navigateFromFragment("MEGAFON_LOADING_IDENT_DATA", args)
                // The activity is finished after navigation starts, so this screen does not stay
                // behind the next one.
                requireActivity().finish()
            }
            is CalnoRelSmsDestination.GotoSuccessDestination -> {
                requireActivity().finish()
            }
            is CalnoRelSmsDestination.GotoCloseDestination -> {
                // Pops the fragment back stack instead of finishing the activity, returning to the
                // previous fragment in the same activity.
                parentFragmentManager.popBackStack()
            }
            is CalnoRelSmsDestination.GotoUrl -> {
                // Opens the URL with ACTION_VIEW; startActivity throws ActivityNotFoundException
                // if no installed app handles the URI.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(destination.url)
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is inflated here, and the binding delegate wraps it later through
        // CreateMethod.BIND.
        return inflater.inflate(R.layout.fragment_mobile_ident_sms, container, false)
    }
}
