/*
 * Shows the screen telling the user their claim data is being checked, built on the shared claim
 * fragment base. The view model source comes from the claim DI scope, bound through the
 * application context. Once the views are set up, the fragment dispatches a request for claim
 * data. Each view state it then receives fills in the title, body, button text and icon. The close
 * button and the main button dispatch the Proceed and Skip actions.
 */
package ru.mw.credit.claim.weAreCheckingYourData

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.credit.claim.screen.we_are_checking_your_data.ClaimWeAreCheckingYourDataModel
import ru.mw.common.credit.claim.screen.we_are_checking_your_data.ClaimWeAreCheckingYourDataViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.credit.databinding.ClaimWeAreCheckingDataFragmentBinding
import ru.mw.utils.ImageLoader

class ClaimWeAreCheckingYourDataFragment : ClaimFragment<ClaimWeAreCheckingYourDataModel, ClaimWeAreCheckingYourDataViewState>() {

    /**
     * The delegate inflates the layout itself, so onCreateView returns its root and uses neither
     * the inflater nor the container.
     */
    private val binding by viewBinding<ClaimWeAreCheckingDataFragmentBinding>(CreateMethod.INFLATE)

    override val isActive: Boolean
        get() {
            dispatch(ClaimScreenAction.Skip)
            return true
        }

    override fun provideFactory(): ViewModelSource<ClaimWeAreCheckingYourDataModel> {
        return ClaimScopeHolder(requireContext().applicationContext).bind().weAreCheckingYourDataComponent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun initViews(view: View) {
        binding.closeButton.setOnClickListener(::onFirstButtonClick)
        binding.button.setOnClickListener(::onSecondButtonClick)
        // Claim data is requested only after both click listeners are attached.
        dispatch(ClaimScreenAction.RetrieveClaimData())
    }

    override fun accept(viewState: ClaimWeAreCheckingYourDataViewState) {
        // The base class handles the state first, and only then are this screen's views filled.
        super.accept(viewState)
        binding.title.text = viewState.descriptionTitle
        binding.body.text = viewState.descriptionSubtitle
        binding.button.setText(viewState.buttonName)
        // Picasso fetches the image from the state's URL and puts it into the icon view when it
        // arrives.
        ImageLoader.getPicasso().load(viewState.imageURL).into(binding.icon)
    }

    /**
     * Bound to the close button in initViews.
     */
    private fun onFirstButtonClick(v: View) {

        dispatch(ClaimScreenAction.Proceed)
    }

    /**
     * Bound to the main button in initViews.
     */
    private fun onSecondButtonClick(v: View) {
        dispatch(ClaimScreenAction.Skip)
    }
}
