/*
 * Renders the outcome of a fortune wheel spin from view model state. The prize read from the
 * hosting activity's intent seeds the screen component. Each state resets the optional buttons,
 * then fills image, texts and buttons by prize kind, and every button click sends its action to
 * the view model. Destinations coming back are turned into opening a link, copying a promo code or
 * closing the activity.
 */
package ru.mw.fortune.wheel.result.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valrilix.kit.ui.widget.button.QiwiButton
import res.R
import ru.mw.common.fortune.wheel.result.Destination
import ru.mw.common.fortune.wheel.result.ValvaTroResultAction
import ru.mw.common.fortune.wheel.result.ValvaTroResultViewModel
import ru.mw.common.fortune.wheel.result.ValvaTroResultViewState
import ru.mw.common.fortune.wheel.result.Prize
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.fortune.wheel.databinding.FragmentValvaTroResultBinding
import ru.mw.fortune.wheel.valvaTro.di.ValvaTroFeatureScopeHolder
import ru.mw.fortune.wheel.result.view.ValvaTroResultActivity.Companion.readPrize
import ru.mw.generic.QiwiViewModelFragmentV2

class ValvaTroResultFragment :
    QiwiViewModelFragmentV2<ValvaTroResultViewModel, ValvaTroResultViewState, Destination>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_fortune_wheel_result, container, false)

    /**
     * Binds to the view inflated in onCreateView instead of inflating its own, so that layout and
     * this binding class must match.
     */
    private val binding: FragmentValvaTroResultBinding by viewBinding(createMethod = CreateMethod.BIND)

    /**
     * readPrize throws when the activity intent has no prize, so this fragment works only in an
     * activity started with that extra.
     */
    override fun provideFactory(): ViewModelSource<ValvaTroResultViewModel> {
        val featureScopeProvider = ValvaTroFeatureScopeHolder(requireContext().applicationContext)
        val component =
            featureScopeProvider.bind()
                .getScreenComponent()
                .setPrize(requireActivity().readPrize())
                .build()
        return component
    }

    /**
     * States without a prize are ignored. Both the main and second buttons first get the back
     * title and action, then the optional buttons are hidden so a previous prize kind leaves none
     * showing. For example, a promo code prize with a link button ends with main showing the link,
     * second showing back and the copy button visible.
     */
    override fun accept(viewState: ValvaTroResultViewState) {
        viewState.prize?.also { prize ->
            viewState.backButton?.apply {
                setupButton(this, binding.button)
            }

            viewState.backButton?.apply {
                setupButton(this, binding.secondButton)
            }
            binding.run {
                prizeButton.isVisible = false
                linkButton.isVisible = false
                secondButton.isVisible = false
            }

            when (prize) {
                is Prize.AdvicePrize -> showAdvice(prize)
                is Prize.PartnerLinkPrize -> showPartner(prize)
                is Prize.PromoCodePrize -> showPromoCode(prize)
                is Prize.StickerPackPrize -> showPrize(prize)
            }
        }
    }

    /**
     * The main button keeps the back action, and the dedicated link button is added.
     */
    private fun showPartner(prize: Prize.PartnerLinkPrize) = binding.run {
        image.setImageResource(res.R.drawable.ic_partner)
        title.text = prize.title
        subtitle.text = prize.text
        linkButton.isVisible = true
        linkButton.text = prize.linkButton.title
        linkButton.setOnClickListener {
            viewModel.send(prize.linkButton.action)
        }
    }

    /**
     * Advice has no button of its own, so only the main back button stays visible.
     */
    private fun showAdvice(prize: Prize.AdvicePrize) = binding.run {
        image.setImageResource(res.R.drawable.ic_advice)
        title.text = prize.title
        subtitle.text = prize.advice
    }

    /**
     * A link button, if present, replaces the back action on the main button. The second button,
     * still holding back, is shown again.
     */
    private fun showPromoCode(prize: Prize.PromoCodePrize) = binding.run {
        prizeButton.isVisible = true

        image.setImageResource(res.R.drawable.ic_promo_code)
        title.text = prize.title
        subtitle.text = prize.text

        prizeButtonText.text = prize.promoCodeButton.title
        prizeButtonIcon.setImageResource(res.R.drawable.ic_copy)
        prizeButton.setOnClickListener {
            viewModel.send(prize.promoCodeButton.action)
        }

        prize.linkButton?.also {
            setupButton(it, binding.button)
        }

        secondButton.isVisible = true
    }

    /**
     * Overwrites any earlier title and listener, so the last call for a button wins.
     */
    private fun setupButton(actionableButton: ActionableButton<ValvaTroResultAction>, button: QiwiButton) = button.run {
        isVisible = true
        setText(actionableButton.title)
        setOnClickListener {
            viewModel.send(actionableButton.action)
        }
    }

    /**
     * The second button stays hidden and the main button keeps back.
     */
    private fun showPrize(prize: Prize.StickerPackPrize) = binding.run {
        prizeButton.isVisible = true

        image.setImageResource(res.R.drawable.ic_sticker_pack)
        title.text = prize.title
        subtitle.text = prize.text

        prizeButtonText.text = prize.prizeButton.title
        prizeButtonIcon.setImageResource(res.R.drawable.ic_social_network)
        prizeButton.setOnClickListener {
            viewModel.send(prize.prizeButton.action)
        }
    }

    /**
     * Link and sticker pack destinations both open their url outside the app.
     */
    override fun handleDestination(destination: Destination) {
        super.handleDestination(destination)

        when (destination) {
            is Destination.LinkDestination -> {
                openUrl(destination.url)
            }
            Destination.Close -> {
                finishActivity()
            }
            is Destination.ClipboardDestination -> {
                copyToClipboard(destination)
            }
            is Destination.StickerPackDestination -> {
                openUrl(destination.url)
            }
        }
    }

    /**
     * Replaces the current primary clip with the promo code text under an empty label.
     */
    private fun copyToClipboard(destination: Destination.ClipboardDestination) {
        val clipBoard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val copyString = ClipData.newPlainText("", destination.promoCode)
        clipBoard.setPrimaryClip(copyString)
    }

    /**
     * If no app handles ACTION_VIEW for the url, startActivity throws ActivityNotFoundException.
     */
    private fun openUrl(url: String) {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        )
    }

    /**
     * Closing finishes the whole hosting activity, not only this fragment.
     */
    private fun finishActivity() {
        requireActivity().finish()
    }
}
