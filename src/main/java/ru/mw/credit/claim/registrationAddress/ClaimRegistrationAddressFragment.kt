/*
 * Shows the registration and living address step of a credit claim and sends the user's edits to
 * the claim model as actions. Address inputs can't be typed into. Tapping one stores its key in
 * fieldId and opens the IxvaRen suggest screen with the current text. The picked result comes back
 * through the listener registered in onViewCreated, which maps fieldId to an address type and
 * dispatches AddressInput. Each view state passed to accept rewrites the titles, the apartment
 * fields, the same-address switch and which living inputs are shown.
 */
package ru.mw.credit.claim.registrationAddress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.address.mapper.toAddressDto
import com.google.android.material.textfield.TextInputLayout
import ru.mw.cards.ordering.suggest.model.data.IxvaRen
import ru.mw.cards.ordering.suggest.view.IxvaRenNavigation
import ru.mw.common.credit.claim.model.data.AddressTypeDto
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.credit.claim.screen.registration_address.ClaimRegistrationAddressModel
import ru.mw.common.credit.claim.screen.registration_address.RegistrationAddressViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.credit.databinding.ClaimRegistrationAddressFragmentBinding

class ClaimRegistrationAddressFragment : ClaimFragment<ClaimRegistrationAddressModel, RegistrationAddressViewState>() {

    // Id of the address field for which the suggest screen was opened last
    private var fieldId: String? = null

    private val binding by viewBinding<ClaimRegistrationAddressFragmentBinding>(CreateMethod.INFLATE)

    override fun provideFactory(): ViewModelSource<ClaimRegistrationAddressModel> {
        return requireContext().applicationContext.let {
            ClaimScopeHolder(it)
                .bind()
                .registrationAddressComponent()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The viewBinding delegate with CreateMethod.INFLATE inflates the layout itself, so
        // inflater and container go unused.
        return binding.root
    }

    /**
     * The keys passed to openSuggestOnClick must match the keys the result listener maps to an
     * address type.
     */
    override fun initViews(view: View) {
        binding.claimProceedButton.setOnClickListener { dispatch(ClaimScreenAction.Back) }
        binding.registrationAddress.editText?.openSuggestOnClick("addressRegistration")
        binding.livingAddress.editText?.openSuggestOnClick("addressLiving")
        dispatch(ClaimScreenAction.RetrieveClaimData())
    }

    override fun accept(viewState: RegistrationAddressViewState) {
        super.accept(viewState)

        viewState.registrationClaimText?.let { textField ->
            with(binding) {
                registrationTitle.text = textField.title
                registrationSubtitle.text = textField.subtitle
                if (textField.subtitle.isEmpty()) {
                    registrationSubtitle.visibility = View.VISIBLE
                }
            }
        }
        viewState.residenceClaimText?.let { textField ->
            with(binding) {
                residenceTitle.text = textField.title
                residenceSubtitle.text = textField.subtitle
                if (textField.subtitle.isEmpty()) {
                    residenceSubtitle.visibility = View.VISIBLE
                }
            }
        }
        // Only the apartments get edit bindings; the address inputs take their values from
        // AddressInput instead.
        val editTexts = mapOf<TextInputLayout, Field<*>?>(
            binding.registrationApartment to viewState.addressRegistrationApartment,
            binding.livingApartment to viewState.addressLivingApartment,
        )
        bindEditTexts(editTexts)

        val switches = mapOf(binding.addressSameSwitch to viewState.addressRegistrationEqualsLiving)
        bindSwitchActions(switches)

        // Unlike editTexts, this map also holds both address inputs, so they go through bindFields
        // too.
        val fields: Map<TextInputLayout, Field<*>?> = mapOf(
            binding.registrationAddress to viewState.addressRegistration,
            binding.registrationApartment to (viewState.addressRegistrationApartment),
            binding.livingAddress to viewState.addressLiving,
            binding.livingApartment to viewState.addressLivingApartment,
        )

        bindFields(fields)
        bindSwitches(switches)
        // A null field hides the living inputs, because null == true is false.
        binding.livingAddress.isVisible = viewState.addressLiving?.visible == true
        binding.livingApartment.isVisible = viewState.addressLivingApartment?.visible == true
    }
    /**
     * With focus turned off, tapping acts like a button press rather than typing. Click and long
     * click both store the key, open the suggest screen with the current text (empty when text is
     * null) and dispatch FocusTextField. The long-click handler returns true to consume the event.
     */
    private fun EditText.openSuggestOnClick(fieldId: String) {
        isFocusable = false
        clearFocus()

        setOnClickListener {
            this@ClaimRegistrationAddressFragment.fieldId = fieldId
            val value = text?.toString().orEmpty()
            openAddressSearch(value)
            dispatch(ClaimScreenAction.FocusTextField(fieldId))
        }

        setOnLongClickListener {
            this@ClaimRegistrationAddressFragment.fieldId = fieldId
            val value = text?.toString().orEmpty()
            openAddressSearch(value)
            dispatch(ClaimScreenAction.FocusTextField(fieldId))
            true
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // "addressRegistration" gives PERMANENT and "addressLiving" gives TEMPORARY. Any other
        // key, a null fieldId or a missing parcelable dispatches nothing.
        setFragmentResultListener("address_suggest_result_listener") { _, bundle ->
            val ixvaRen = bundle.getParcelable<IxvaRen>("address_suggest_result")
            val addressType = fieldId?.let {
                when (it) {
                    "addressRegistration" -> AddressTypeDto.PERMANENT
                    "addressLiving" -> AddressTypeDto.TEMPORARY
                    else -> null
                }
            }
            if (addressType != null && ixvaRen != null) {
                val screenActionDto = ixvaRen.toAddressDto(
                    addressType,
                )
                // fieldId!! holds here, because addressType is only non-null when fieldId was
                // non-null.
                dispatch(
                    ClaimScreenAction.AddressInput(
                        fieldId = fieldId!!,
                        fieldValue = screenActionDto,
                    ),
                )
            }
        }
    }

    /**
     * The suggest screen is shown on parentFragmentManager, the manager that
     * setFragmentResultListener listens on, so its result reaches this fragment.
     */
    private fun openAddressSearch(query: String) {
        IxvaRenNavigation.showIxvaRen(parentFragmentManager, query)
    }

}
