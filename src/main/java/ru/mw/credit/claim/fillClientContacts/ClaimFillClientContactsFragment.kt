/*
 * Shows a claim screen with four contact fields and binds each layout to its field from the view
 * state whenever a new state arrives. On setup it wires the proceed button, disables the mobile
 * phone layout and asks the model for the claim data. Its model comes from the component of the
 * shared claim scope.
 */
package ru.mw.credit.claim.fillClientContacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.fill_client_contacts.ClaimFillClientContactsModel
import ru.mw.common.credit.claim.screen.fill_client_contacts.ClaimFillClientContactsViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.credit.databinding.ClaimFillClientContactsFragmentBinding

class ClaimFillClientContactsFragment : ClaimFragment<ClaimFillClientContactsModel, ClaimFillClientContactsViewState>() {
    override fun initViews(view: View) {

        with(binding) {
            proceedButton.setOnClickListener(::onContinueClicked)
            // The mobile phone layout stays disabled, so that value is shown here but cannot be
            // edited.
            telephoneMobileLayout.isEnabled = false
        }

        dispatch(ClaimScreenAction.RetrieveClaimData())
    }

    override fun accept(state: ClaimFillClientContactsViewState) {
        super.accept(state)

        // The same layout-to-field map goes first to bindEditTexts and then to bindFields, pairing
        // each of the four layouts with its field from the state.
        mapOf(
                binding.telephoneMobileLayout to state.telephoneMobileField,
                binding.telephoneAdditionalMobileLayout to state.telephoneAdditionalMobileField,
                binding.telephoneHomeLayout to state.homePhoneNumberField,
                binding.emailLayout to state.emailField
        ).also { fieldsMap ->
            bindEditTexts(fieldsMap)
            bindFields(fieldsMap)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    /**
     * The proceed button dispatches Back, and the clicked view is not used.
     */
    private fun onContinueClicked(v: View) {
        dispatch(ClaimScreenAction.Back)
    }

    override fun provideFactory(): ViewModelSource<ClaimFillClientContactsModel> {
        return ClaimScopeHolder(requireContext().applicationContext).bind().fillClientContactsComponent()
    }

    private val binding: ClaimFillClientContactsFragmentBinding by viewBinding(CreateMethod.INFLATE)
}
