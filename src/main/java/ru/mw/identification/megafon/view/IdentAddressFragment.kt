/*
 * Runs the address step of the CalnoRel identification flow. The user enters a birth place, a
 * registration address and a living address. Each user action is sent to an IdentAddressViewModel,
 * and each ViewState it publishes redraws the whole screen. Tapping either address field records
 * which field was used in fieldId and opens a suggest dialog seeded with the field's text. The
 * picked result comes back as a fragment result and is dispatched as an AddressInput for that
 * field, so fieldId must be set before the dialog opens. Destinations from the view model either
 * move the host activity to the next step or finish it.
 */
package ru.mw.identification.megafon.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.setFragmentResultListener
import app.address.toIdentAddressDto
import alert.dialog.AlertDialogBuilder
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.ordering.suggest.model.data.IxvaRen
import ru.mw.cards.ordering.suggest.view.IxvaRenFragment
import ru.mw.common.credit.claim.model.data.AddressTypeDto
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.updateAddress.viewModel.IdentAddressViewModel
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.databinding.CalnoRelAddressBinding
import ru.mw.identification.megafon.di.CalnoRelScopeHolder
import ru.mw.utils.Activatable
import ru.mw.utils.AppHolder
import ru.mw.utils.asView.DialogContainer
import java.util.Locale

class IdentAddressFragment :
        CalnoRelFragment<IdentAddressViewModel, IdentAddressViewModel.ViewState>(),
        Activatable {

    // Id of the address field that opened the suggest dialog
    private var fieldId: String? = null
    /**
     * The binding is inflated on first access, and onCreateView returns its root, so every view
     * used in onViewCreated already exists.
     */
    private val binding by viewBinding<CalnoRelAddressBinding>(CreateMethod.INFLATE)

    override fun onViewCreated(view : View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.proceedButton.setOnClickListener(::onProceedClick)

        // Both address fields open the suggest dialog instead of taking typed text; the key string
        // passed here is the one the result listener below maps to an address type.
        binding.registrationAddressLayout.editText?.let {
            it.bindSuggestClick("addressRegistration")
        }

        binding.livingAddressLayout.editText?.let {
            it.bindSuggestClick("addressLiving")
        }

        // Applies the address picked in the suggest dialog to the field that opened it
        setFragmentResultListener("address_suggest_result_listener") { _, bundle ->
            val ixvaRen = bundle.getParcelable<IxvaRen>("address_suggest_result")
            // Maps the stored key: "addressRegistration" becomes PERMANENT and "addressLiving"
            // becomes TEMPORARY; a null or unknown fieldId gives null, and the result is dropped.
            val addressType = when (fieldId) {
                "addressRegistration" -> AddressTypeDto.PERMANENT
                "addressLiving" -> AddressTypeDto.TEMPORARY
                else -> null
            }
            // fieldId!! cannot throw here, because a non-null addressType only comes from one of
            // the two known keys; a missing parcelable also drops the result.
            if (addressType != null && ixvaRen != null) {
                dispatchAction(CalnoRelAction.Input.AddressInput(fieldId!!, ixvaRen.toIdentAddressDto()))
            }
        }

        binding.toolbar.apply {
            setProgress(null)
            setTitle("Идентификация")
            setIcon(ru.mw.R.drawable.ic_close_black_24dp)
            setNavigationOnClickListener(::onExitClick)
        }

        // Asks the view model for the stored address data only after every listener and the
        // toolbar are set up.
        dispatchAction(CalnoRelAction.Address.GetAddressData)
    }

    /**
     * Every read of isActive sends ClickExitConsidered, the same action as the toolbar close icon,
     * and always reports true.
     */
    override val isActive: Boolean get() {
        viewModel.send(CalnoRelAction.Navigation.ClickExitConsidered)
        return true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = binding.root

    /**
     * The view model source comes from a CalnoRelScopeHolder built on the authenticated
     * application, taking its address holder.
     */
    override fun provideFactory(): ViewModelSource<IdentAddressViewModel> {
        val application = AuthenticatedApplication.from(AppHolder.getApplication())
        return CalnoRelScopeHolder(application)
                .bind()
                .getIdentAddressHolder()
    }

    override fun accept(viewState: IdentAddressViewModel.ViewState) {
        super.accept(viewState)

        // Only birth place and the two apartment fields are bound for input; the two address
        // fields, which are filled by the suggest dialog, appear only in updateTextFields below.
        bindTextFields(
                mapOf(
                        binding.birthPlaceLayout to viewState.birthPlace,
                        binding.registrationApartmentLayout to viewState.addressRegistrationApartment,
                        binding.livingApartmentLayout to viewState.addressLivingApartment
                )
        )
        bindSwitches(
                mapOf(
                        binding.addressSameSwitch to viewState.addressRegistrationEqualsLiving
                )
        )

        updateSwitches(
                switchToFieldMap = mapOf(binding.addressSameSwitch to viewState.addressRegistrationEqualsLiving)
        )

        updateTextFields(
                editTextToFieldMap = mapOf(
                        binding.birthPlaceLayout to viewState.birthPlace,
                        binding.registrationAddressLayout to viewState.addressRegistration,
                        binding.registrationApartmentLayout to viewState.addressRegistrationApartment,
                        binding.livingAddressLayout to viewState.addressLiving,
                        binding.livingApartmentLayout to viewState.addressLivingApartment
                )
        )

        // A null addressLiving state hides the layout just as visible false does; the living
        // apartment field follows the same rule on its own state.
        binding.livingAddressLayout.visibility =
                if (viewState.addressLiving?.visible == true) View.VISIBLE
                else View.GONE

        binding.livingApartmentLayout.visibility =
                if (viewState.addressLivingApartment?.visible == true) View.VISIBLE
                else View.GONE

        // In the close alert the right button sends ClickStayConfirmed and the left sends
        // ClickExitConfirmed; each press sends its action first and then dismisses the dialog.
        viewState.closeAlert?.let { alert ->
            DialogContainer(binding.root).show(
                    AlertDialogBuilder()
                            .setTitle(alert.title.orEmpty())
                            .addItem(alert.subTitle.orEmpty())
                            .setRightButton(alert.rightButton?.uppercase(Locale.getDefault()).orEmpty())
                            { view, asView ->
                                viewModel
                                        .send(CalnoRelAction.Navigation.ClickStayConfirmed)
                                asView.dismiss()
                            }
                            .setLeftButton(alert.leftButton?.uppercase(Locale.getDefault()).orEmpty())
                            { view, asView ->
                                viewModel
                                        .send(CalnoRelAction.Navigation.ClickExitConfirmed)
                                asView.dismiss()
                            }
            )
        }

        // Unlike the close alert, both buttons of the error alert send ClickStayConfirmed, so
        // either choice is reported to the view model as staying.
        viewState.errorAlert?.let { alert ->
            DialogContainer(binding.root).show(
                    AlertDialogBuilder()
                            .setTitle(alert.title.orEmpty())
                            .addItem(alert.subTitle.orEmpty())
                            .setRightButton(alert.rightButton?.uppercase(Locale.getDefault()).orEmpty())
                            { view, asView ->
                                viewModel
                                        .send(CalnoRelAction.Navigation.ClickStayConfirmed)
                                asView.dismiss()
                            }
                            .setLeftButton(alert.leftButton?.uppercase(Locale.getDefault()).orEmpty())
                            { view, asView ->
                                viewModel
                                        .send(CalnoRelAction.Navigation.ClickStayConfirmed)
                                asView.dismiss()
                            }
            )
        }
    }

    override fun  handleDestination
        (destination: CalnoRelDestination) {
        super.handleDestination(destination)

        // NextStep needs this fragment to be hosted in CalnoRelHostActivity; any other host
        // fails the cast.
        when (destination) {
            is CalnoRelDestination.Navigation.NextStep -> {
                (requireActivity() as CalnoRelHostActivity).showStep(destination.nextStep)
            }
            is CalnoRelDestination.Navigation.Exit -> {
                // Exit finishes the host activity after the base handling; destinations other than
                // NextStep and Exit are ignored here.
                requireActivity().finish()
            }
            else -> Unit
        }
    }

    /**
     * The field cannot take focus, so it behaves as a button. Click and long click both store the
     * field key and open the suggest dialog with the current text as the query, and null text
     * becomes an empty query.
     */
    private fun EditText.bindSuggestClick(fieldId: String) {
        isFocusable = false
        clearFocus()
        setOnClickListener {
            this@IdentAddressFragment.fieldId = fieldId
            text?.toString()
                    .let { value ->
                        openIxvaRen(value.orEmpty())
                    }
        }
        setOnLongClickListener {
            this@IdentAddressFragment.fieldId = fieldId
            text?.toString()
                    .let { value ->
                        openIxvaRen(value.orEmpty())
                    }
            // Returning true consumes the long click, so no normal click follows it.
            true
        }
    }

    private fun onProceedClick(view: View) {
        dispatchAction(CalnoRelAction.Navigation.ClickProceed)
    }

    /**
     * Sends ClickExitConsidered; the view model decides whether a close alert appears.
     */
    private fun onExitClick(view: View) {
        viewModel.send(CalnoRelAction.Navigation.ClickExitConsidered)
    }

    /**
     * The dialog is shown on parentFragmentManager, the manager that setFragmentResultListener in
     * onViewCreated listens on, so its result can reach this fragment.
     */
    private fun openIxvaRen(query: String) {
        IxvaRenFragment
                .newInstance()
                .apply {
                    arguments = Bundle().apply {
                        putString("address_suggest_flag_value", query)
                        putString("analytic_screen_name_prefix", "mobile-ident: ")
                    }
                }
                .show(parentFragmentManager, "address_suggest_flag")
    }
}
