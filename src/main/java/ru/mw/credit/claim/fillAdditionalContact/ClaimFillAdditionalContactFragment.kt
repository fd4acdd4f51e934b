/*
 * Binds the additional-contact form: a name and a phone field plus a contact-type choice row, all
 * rebuilt from each view state. Setting up the views asks the model for claim data. Tapping the
 * type row sends a selection action and opens a ClaimChoiceModalDialog of type titles. The pick
 * returns through the "choice_result_listener" fragment result, where its title is matched back to
 * a ContactType and dispatched as a Choice.
 */
package ru.mw.credit.claim.fillAdditionalContact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.credit.claim.model.data.ContactType
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.fill_additional_contact.ClaimFillAdditionalContactModel
import ru.mw.common.credit.claim.screen.fill_additional_contact.ClaimFillAdditionalContactViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.utils.ClaimChoiceModalDialog
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.credit.databinding.ClaimFillAdditionalContactFragmentBinding

internal class ClaimFillAdditionalContactFragment :
    ClaimFragment<ClaimFillAdditionalContactModel, ClaimFillAdditionalContactViewState>() {

    private val binding: ClaimFillAdditionalContactFragmentBinding by viewBinding(ClaimFillAdditionalContactFragmentBinding::class.java, CreateMethod.INFLATE)

    override fun provideFactory(): ViewModelSource<ClaimFillAdditionalContactModel> {
        val scopeHolder = ClaimScopeHolder(requireContext().applicationContext)
        return scopeHolder.bind().fillAdditionalContactComponent()
    }

    override fun initViews(view: View) {
        binding.proceedButton.setOnClickListener(::onContinueClick)
        // Claim data is requested once, when the views are set up, rather than on every state.
        dispatch(ClaimScreenAction.RetrieveClaimData())
    }

    override fun accept(viewState: ClaimFillAdditionalContactViewState) {
        // The base class handles its share of the state before this form's own fields are bound.
        super.accept(viewState)
        // Each input layout is paired with its field, and the same map goes to both the
        // text-binding and the field-binding helpers.
        val fields = mapOf(
            binding.additionalContactNameLayout to viewState.anotherPersonName,
            binding.additionalContactPhoneLayout to viewState.anotherPersonTelephone
        )
        bindEditTexts(fields)
        bindFields(fields)
        viewState.anotherPersonType?.let { field ->
            binding.additionalContactType.apply {
                hint = field.name
                selected = field.value?.title
                error = field.error

                // A tap first tells the model which field is being chosen, then opens the dialog
                // with the option titles and the current title preselected.
                customClick = {
                    viewModel.send(ClaimScreenAction.ChooseSelectionField(field.name))
                    ClaimChoiceModalDialog.show(
                        parentFragmentManager,
                        ClaimChoiceModalDialog.ClaimChoiceData(
                            field.id,
                            field.name,
                            field.options.map { it.title },
                            field.value?.title
                        )
                    )
                }
                // The row's visibility follows the field's visible flag on every state.
                isVisible = field.visible
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragmentResultListener("choice_result_listener") { _, bundle ->
            val result =
                bundle.getParcelable<ClaimChoiceModalDialog.ClaimChoiceResult>("choice_result")
            val id = result?.fieldId
            // Only results for this field id are handled; picks for any other id are ignored.
            if (id == "anotherPersonType") {
                val fromString =
                    ContactType.values().find { contact -> contact.title == result?.selected }
                if (fromString != null) {
                    dispatch(ClaimScreenAction.Choice(id, fromString))
                }
            }
        }
    }

    private fun onContinueClick(v: View) {
        dispatch(ClaimScreenAction.Back)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding delegate inflates the layout itself, so the inflater passed in is unused.
        return binding.root
    }
}
