/*
 * Final screen after a card is issued or activated, driven by FinalCardScreenViewModel. The view
 * sends actions to it, accept renders each state, and handleDestination turns one-off effects into
 * navigation. The card id and type come from the hosting activity's intent. On creation the
 * fragment sends the card type first, then asks for the banner only when a real card id is
 * present.
 */
package ru.mw.cards.activation.finalScreens.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.activation.finalScreens.viewModel.FinalCardAction
import ru.mw.cards.activation.finalScreens.viewModel.FinalCardEffect
import ru.mw.cards.activation.finalScreens.viewModel.FinalCardScreenViewModel
import ru.mw.cards.activation.finalScreens.viewModel.FinalCardScreenViewState
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.databinding.FragmentActivationFinalScreenBinding
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.landaza.binding.view.LandaZaBindingActivity

class FinalCardScreenFragmentMVI : QiwiViewModelFragment<FinalCardScreenViewModel, FinalCardScreenViewState, FinalCardEffect>() {

    private val binding: FragmentActivationFinalScreenBinding by viewBinding(CreateMethod.BIND)

    /**
     * Lazy so the intent is read after the fragment is attached; -1 means no id and also covers a
     * missing activity.
     */
    private val cardId by lazy { activity?.intent?.getLongExtra("id", -1L) ?: -1L }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_activation_final_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "non type" replaces a missing extra so the action always carries a string.
        val cardType = activity?.intent?.getStringExtra("card_type") ?: "non type"
        // CardType goes first because LandaZaAnalytics, which handles these same actions, reads
        // the type it stores in every other tracker.
        viewModel.send(FinalCardAction.CardType(cardType))
        if(cardId != -1L) {
            viewModel.send(FinalCardAction.ShowBanner(cardId))
        }

    }

    /**
     * Each state redraws the whole screen and resets the listeners, so the result does not depend
     * on what an earlier state showed.
     */
    override fun accept(state: FinalCardScreenViewState) {
        binding.image.setImageResource(R.drawable.postpay_image_success)
        binding.title.text = state.title
        binding.subtitle.text = state.subtitle

        val closeButton = binding.closeButton
        closeButton.visibility = View.VISIBLE
        closeButton.setText(state.buttonClose)
        closeButton.setOnClickListener { viewModel.send(FinalCardAction.Close) }

        // Compared with true because the flag is nullable; null hides the banner just as false
        // does.
        if(state.isBannerAvailable == true) {
            binding.bannerLayout.visibility = View.VISIBLE
            binding.connectButtonBanner.setOnClickListener { viewModel.send(FinalCardAction.Open) }
            binding.titleBanner.text = state.titleBanner
            binding.subtitleBanner.text = state.subtitleBanner
        } else {
            binding.bannerLayout.visibility = View.GONE
        }
    }

    override fun handleDestination(destination: FinalCardEffect) {
        // Dismissed opens the card showcase through a deep-link URI; Closed opens the LandaZa
        // binding screen with the same card id.
        when(destination) {
            is FinalCardEffect.Dismissed -> {
                startActivity(
                    Intent(Intent.ACTION_VIEW).setData(Uri.parse("qiwi://cards/showcase.action"))
                )
            }
            is FinalCardEffect.Closed -> {
                val intent = Intent(requireActivity(), LandaZaBindingActivity::class.java).apply {
                    putExtra("id", cardId)
                }
                startActivity(intent)
            }
        }
    }

    override fun provideFactory(): ViewModelSource<FinalCardScreenViewModel> = CardScopeHolder(AuthenticatedApplication.from(requireContext()))
        .bind().getWidgetSubcomponent()
}
