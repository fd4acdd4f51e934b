/*
 * Shows the result screen after a card binding attempt and turns its two buttons into exits from
 * the flow. The binding outcome and card alias arrive as fragment arguments, which are read lazily
 * when the view model factory is built. Each view state from the view model is applied to the
 * views in accept. Button clicks are sent to the view model as outcomes, and it answers with a
 * BindingExit that handleDestination carries out.
 */
package ru.mw.landaza.binding.view

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.parcelize.Parcelize
import pm.R
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.landaza.binding.di.LandaZaBindingScopeHolder
import ru.mw.landaza.binding.viewModel.BindingExit
import ru.mw.landaza.binding.viewModel.BindingOutcome
import ru.mw.landaza.binding.viewModel.LandaZaBindingResultViewState
import ru.mw.landaza.binding.viewModel.LandaZaBindingResultViewModel
import ru.mw.landaza.databinding.LandaZaBindingResultFragmentBinding
import ru.mw.navigation.navigateFromFragment

class LandaZaBindingResultFragment :
    QiwiViewModelFragmentV2<LandaZaBindingResultViewModel, LandaZaBindingResultViewState, BindingExit>() {

    private val binding: LandaZaBindingResultFragmentBinding by viewBinding(CreateMethod.BIND)

    /**
     * Throws when the argument is absent, so the fragment has to be created through newInstance;
     * the first read happens in provideFactory.
     */
    private val bindResult: BindResult by lazy {
        arguments?.getParcelable<BindResult>(BIND_RESULT_KEY)
            ?: throw Exception("Need to set BindResult to arguments")
    }

    private val cardAlias by lazy {
        // A missing alias becomes an empty string rather than null.
        arguments?.getString(CARD_ALIAS_KEY).orEmpty()
    }

    /**
     * Both lazy argument values are first read here and handed to the result builder, so they
     * decide the view model's initial state and analytics.
     */
    override fun provideFactory(): ViewModelSource<LandaZaBindingResultViewModel> =
        LandaZaBindingScopeHolder(requireContext().applicationContext).bind()
            .resultBuilder()
            .setBindResult(bindResult)
            .setCardAlias(cardAlias)
            .build()

    override fun accept(viewState: LandaZaBindingResultViewState) {
        super.accept(viewState)

        binding.closeButton.setText(viewState.closeButtonTitle)
        binding.title.text = viewState.title
        binding.subTitle.text = viewState.subtitle
        // The subtitle and the go-to-card button are hidden when their text is null or empty; for
        // example, a Success state carries null for both, so only the title, image and close
        // button are shown.
        binding.subTitle.isVisible = !viewState.subtitle.isNullOrEmpty()
        binding.goToCardButton.isVisible = !viewState.goToCardTitle.isNullOrEmpty()

        binding.goToCardButton.setText(viewState.goToCardTitle)
        // A null imageRes leaves whatever drawable the image view already holds.
        viewState.imageRes?.let { imageResId ->
            binding.imgStatus.setImageDrawable(
                ResourcesCompat.getDrawable(resources, imageResId, requireActivity().theme)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.mir_pay_binding_result_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both clicks only send an outcome to the view model; the actual navigation comes back
        // through handleDestination.
        binding.closeButton.setOnClickListener(::onMainButtonClick)
        binding.goToCardButton.setOnClickListener(::onGoToCardClick)
    }

    override fun handleDestination(destination: BindingExit) = when (destination) {
        is BindingExit.CloseBinding -> {
            // Only a close flagged as a successful bind sets RESULT_OK; otherwise the activity
            // finishes without setting a result here.
            if (destination.isCardBindSuccess) {
                requireActivity().setResult(Activity.RESULT_OK)
            }

            requireActivity().finish()
        }
        // Abort leaves the activity open and navigates to the "MAIN" destination instead.
        BindingExit.Abort -> navigateFromFragment("MAIN")
        else -> {
        }
    }

    private fun onMainButtonClick(v: View) {
        viewModel.send(BindingOutcome.Succeeded)
    }

    private fun onGoToCardClick(v: View) {
        viewModel.send(BindingOutcome.Failed)
    }

    /**
     * Parcelable singleton cases so the outcome can travel in the arguments bundle; the view model
     * maps each case to its own texts, image and exit.
     */
    sealed class BindResult : Parcelable {
        @Parcelize
        object Success : BindResult()

        @Parcelize
        object ErrorAlreadyBind : BindResult()

        @Parcelize
        object Error : BindResult()
    }

    companion object Factory {
        const val BIND_RESULT_KEY = "BIND_RESULT"
        const val CARD_ALIAS_KEY = "CARD_ALIAS"

        /**
         * Puts both keys that the lazy properties read into the arguments, so a fragment built
         * here never hits the missing-BindResult exception.
         */
        fun newInstance(
            cardAlias: String,
            result: BindResult
        ): LandaZaBindingResultFragment = LandaZaBindingResultFragment().apply {
            arguments = bundleOf(
                CARD_ALIAS_KEY to cardAlias,
                BIND_RESULT_KEY to result
            )
        }
    }
}
