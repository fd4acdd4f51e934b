/*
 * Shows the declined-application claim screen, with its view model supplied by the claim scope
 * holder. accept fills the title, body and button label, and loads an image with Picasso from
 * imageURL. Both the close control and the main button dispatch Skip. Reading isActive also
 * dispatches Skip.
 */
package ru.mw.credit.claim.applicationDeclined

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.credit.claim.screen.application_declined.ClaimApplicationDeclinedModel
import ru.mw.common.credit.claim.screen.application_declined.ClaimApplicationDeclinedViewState
import ru.mw.common.credit.claim.screen.claim_common.ClaimScreenAction
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.credit.claim.di.ClaimScopeHolder
import ru.mw.credit.claim.utils.ClaimFragment
import ru.mw.credit.databinding.ClaimApplicationDeclinedFragmentBinding
import ru.mw.utils.ImageLoader

class ClaimApplicationDeclinedFragment :
    ClaimFragment<ClaimApplicationDeclinedModel, ClaimApplicationDeclinedViewState>() {

    private val binding: ClaimApplicationDeclinedFragmentBinding by viewBinding(CreateMethod.INFLATE)

    @Suppress("UsePropertyAccessSyntax")
    override fun provideFactory(): ViewModelSource<ClaimApplicationDeclinedModel> =
        ClaimScopeHolder(requireContext().applicationContext).bind().applicationDeclinedComponent()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun initViews(view: View) {
        // Close and the main button send the same Skip action, so both have the same effect.
        binding.claimDeclinedClose.setOnClickListener { dispatch(ClaimScreenAction.Skip) }
        binding.claimDeclinedButton.setOnClickListener { dispatch(ClaimScreenAction.Skip) }
    }

    override fun accept(viewState: ClaimApplicationDeclinedViewState) {
        super.accept(viewState)
        binding.claimDeclinedTitle.text = viewState.descriptionTitle
        binding.claimDeclinedBody.text = viewState.descriptionSubtitle
        binding.claimDeclinedButton.setText(viewState.buttonName)
        // Picasso fetches the image asynchronously and places it into claimCloudIcon once it has
        // loaded.
        ImageLoader.getPicasso().load(viewState.imageURL).into(binding.claimCloudIcon)
    }

    /**
     * Every read of this property dispatches Skip as a side effect and then reports true, so a
     * caller that only checks it also triggers Skip.
     */
    override val isActive: Boolean
        get() {
            dispatch(ClaimScreenAction.Skip)
            return true
        }
}
