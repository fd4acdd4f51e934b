/*
 * Shows the result screen after card activation and forwards taps to FinalCardScreenViewModel as
 * actions. On view creation it sends CardTypeLoaded, then CardIdLoaded when the host intent
 * carries an id. Each emitted state is drawn by accept, and each destination becomes an activity
 * launch in handleDestination. The close button leads to the showcase deep link, and the banner's
 * connect button leads to LandaZaBindingActivity with the same card id.
 */
package ru.mw.cards.activation.mvi

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import com.valrilix.kit.ui.widget.button.simple.SimpleButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.R
import ru.mw.ScreenIds
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.activation.mvi.viewModel.FinalCardScreenAction
import ru.mw.cards.activation.mvi.viewModel.FinalCardScreenDestination
import ru.mw.cards.activation.mvi.viewModel.FinalCardScreenState
import ru.mw.cards.activation.mvi.viewModel.FinalCardScreenViewModel
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.cards.landaZa.binding.view.LandaZaBindingActivity
import ru.mw.common.viewmodel.ViewModelHolder
import ru.mw.generic.QiwiViewModelFragment

class FinalCardScreenFragmentMVI :
    QiwiViewModelFragment<
        FinalCardScreenViewModel,
        FinalCardScreenState,
        FinalCardScreenDestination>() {

    /**
     * Read lazily from the host activity's intent on first use; -1 stands for no id, both when the
     * extra is absent and when there is no activity.
     */
    private val cardId by lazy { activity?.intent?.getLongExtra("id", -1L) ?: -1L }

    override fun onBindViewModel() {
    }

    /**
     * Each call builds a new CardScopeHolder from the application, binds it and takes the view
     * model holder from its cardResultComponent.
     */
    override fun provideViewModelHolder(): ViewModelHolder<FinalCardScreenViewModel> {
        return CardScopeHolder(AuthenticatedApplication.from(requireContext()))
            .bind()
            .cardResultComponent
    }

    /**
     * Every state redraws the whole screen: title, subtitle and close text are assigned as they
     * stand, including null before any handler has set them, and the image is always the success
     * drawable.
     */
    override fun accept(viewState: FinalCardScreenState) {

        requireView().findViewById<ImageView>(ScreenIds.ViewIds.image).apply {
            setImageResource(R.drawable.postpay_image_success)
        }

        requireView().findViewById<HeaderText>(ScreenIds.ViewIds.title).apply {
            text = viewState.title
        }
        requireView().findViewById<BodyText>(ScreenIds.ViewIds.subtitle).apply {
            text = viewState.subtitle
        }
        requireView().findViewById<SimpleButton>(ScreenIds.ViewIds.closeButton).apply {
            visibility = View.VISIBLE
            text = viewState.buttonClose
            setOnClickListener { onCloseClick() }
        }

        // showBanner is nullable and null counts as false, so the banner stays hidden until a
        // state sets it to true.
        if (viewState.showBanner == true) {
            requireView().findViewById<LinearLayout>(ScreenIds.ViewIds.bannerLayout).apply {
                visibility = View.VISIBLE
            }
            requireView().findViewById<BrandButton>(ScreenIds.ViewIds.connectButtonBanner).apply {
                setOnClickListener {
                    onConnectClick()
                }
            }
            requireView().findViewById<HeaderText>(ScreenIds.ViewIds.titleBanner).apply {
                text = viewState.bannerTitle
            }

            requireView().findViewById<BodyText>(ScreenIds.ViewIds.subtitleBanner).apply {
                text = viewState.bannerSubtitle
            }
        } else {
            requireView().findViewById<LinearLayout>(ScreenIds.ViewIds.bannerLayout).apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Both branches start a new activity on top of this one without finishing it.
     */
    override fun handleDestination(destination: FinalCardScreenDestination) {
        when (destination) {
            FinalCardScreenDestination.ShowcaseNavigation -> {
                startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("qiwi://cards/showcase.action"))
                )
            }
            // Passes on the id this fragment read, which is -1 when the host had none.
            FinalCardScreenDestination.LandaZaNavigation -> {
                val i = Intent(requireActivity(), LandaZaBindingActivity::class.java)
                i.putExtra("id", cardId)
                startActivity(i)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_activation_final_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card type is sent first; without a card_type extra the literal non type is sent
        // instead.
        viewModel.sendAction(
            FinalCardScreenAction.CardTypeLoaded(
                activity?.intent?.getStringExtra("card_type") ?: "non type"
            )
        )
        // Skipped for -1, so the CardIdLoaded handler only runs when a real id was passed.
        if (cardId != -1L) viewModel.sendAction(
            FinalCardScreenAction.CardIdLoaded(
                cardId
            )
        )
    }
    /**
     * Goes through the view model, whose ShowLoaded handler emits ShowcaseNavigation.
     */
    private fun onCloseClick() {
        viewModel.sendAction(FinalCardScreenAction.ShowLoaded)
    }

    /**
     * The view model maps RetryAction to LandaZaNavigation.
     */
    private fun onConnectClick() {
        viewModel.sendAction(FinalCardScreenAction.RetryAction)
    }
}
