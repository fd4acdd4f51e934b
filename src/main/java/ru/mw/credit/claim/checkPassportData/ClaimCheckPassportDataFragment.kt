/*
 * Shows the claimant's full name, passport and birth date in read-only fields filled from the view
 * model's state, and turns taps on the two buttons and the toolbar icon into ClaimScreenAction
 * dispatches. The view model comes from a component that ClaimScopeHolder builds from the
 * application context. initViews wires the listeners, locks the fields and then requests the claim
 * data. Each state later passed to accept fills whichever of the three fields it carries.
 */
package ru.mw.credit.claim.checkPassportData

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import resources.R
import ru.mw.common.credit.claim.screen.check_passport_data.ClaimCheckPassportDataViewModel
import ru.mw.common.credit.claim.screen.check_passport_data.ClaimCheckPassportDataViewState
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.credit.databinding.ClaimCheckPassportDataFragmentBinding

class ClaimCheckPassportDataFragment : ClaimFragment<ClaimCheckPassportDataViewModel, ClaimCheckPassportDataViewState>() {

    /**
     * The delegate inflates the layout itself, so onCreateView ignores its inflater and container
     * and just returns the root.
     */
    private val binding by viewBinding<ClaimCheckPassportDataFragmentBinding>(CreateMethod.INFLATE)

    override fun provideFactory(): ViewModelSource<ClaimCheckPassportDataViewModel> {
        return ClaimScopeHolder(requireContext().applicationContext).bind().checkPassportDataComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return binding.root
    }

    override fun initViews(view: View)
    {

        // Each handler below only dispatches one ClaimScreenAction to the view model and does no
        // work of its own.
        binding.changePersonalData.setOnClickListener(this::onPrimaryClick)
        binding.claimProceedButton.setOnClickListener(this::onSecondaryClick)

        // The passport data fields are shown read-only
        binding.fioWrap.isHintAnimationEnabled = false
        // With the hint animation off, the label does not animate when setText fills the field
        // later.
        binding.fio.isEnabled = false

        binding.passportWrap.isHintAnimationEnabled = false
        binding.passport.isEnabled = false

        binding.birthDateWrap.isHintAnimationEnabled = false
        binding.birthDate.isEnabled = false

        with(binding.toolbarClaim) {
            setProgress(null)
            setIcon(R.drawable.ic_close_black_24dp)
            setNavigationOnClickListener(this@ClaimCheckPassportDataFragment::onCloseClick)
        }

        // Sent last, so the state that answers it finds the fields and listeners already set up.
        dispatch(ClaimScreenAction.RetrieveClaimData(false, true))
    }

    override fun accept(state: ClaimCheckPassportDataViewState) {
        super.accept(state)

        // A null value skips the field, so a state without it keeps the text an earlier state set.
        state.passport?.let { binding.passport.setText(it.value) }
        state.fio?.let { binding.fio.setText(it.value) }
        state.birthDate?.let { binding.birthDate.setText(it.value) }
    }

    private fun onPrimaryClick(v: View)
    {
        dispatch(ClaimScreenAction.Cancel)
    }

    private fun onSecondaryClick(v: View)
    {
        dispatch(ClaimScreenAction.Back)
    }

    private fun onCloseClick(v: View)
    {
        dispatch(ClaimScreenAction.Proceed)
    }
}
