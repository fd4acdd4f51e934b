/*
 * Shows the outcome of a card-binding attempt and lets the user leave the screen. The card alias
 * and a BindResult arrive in the fragment arguments and are read lazily when the view model is
 * first created, which puts them into its dependency component. The view model then pushes view
 * states into accept(), which renders them. Button taps only dispatch actions, and the navigation
 * events that come back are turned into finishing the activity or opening the main screen in
 * handleDestination(). The view binding exists only between onCreateView and onDestroyView.
 */
package ru.mw.cards.landaZa.binding.view

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil

import kotlinx.android.parcel.Parcelize
import kotlinx.android.synthetic.main.mir_pay_binding_result_fragment.*

import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.landaZa.binding.viewModel.LandaZaBindingAction
import ru.mw.cards.landaZa.binding.viewModel.LandaZaBindingDestination
import ru.mw.cards.landaZa.binding.viewModel.LandaZaBindingResultViewModel
import ru.mw.cards.landaZa.binding.viewModel.LandaZaBindingViewState
import ru.mw.cards.landaZa.di.LandaZaBindingScopeHolder
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.databinding.LandaZaBindingResultFragmentBinding
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.utils.Utils

class LandaZaBindingResultFragment : QiwiViewModelFragment<LandaZaBindingResultViewModel, LandaZaBindingViewState, LandaZaBindingDestination>() {
    private var _binding: LandaZaBindingResultFragmentBinding? = null
    /**
     * The !! throws if this is read before onCreateView or after onDestroyView, because _binding
     * is null outside that window.
     */
    private val binding get() = _binding!!

    /**
     * With no arguments or no alias key this yields an empty string instead of failing.
     */
    private val cardAlias: String by lazy {
        arguments?.getString(CARD_ALIAS_KEY) ?: ""
    }

    /**
     * A fragment not built through newInstance fails here only when the value is first read, which
     * happens in createViewModel.
     */
    private val bindResult: BindResult by lazy {
        arguments?.getParcelable<BindResult>(BIND_RESULT_KEY) ?: throw Exception("Need to set BindResult to arguments")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners only forward to the view model, which picks the destination from
        // bindResult.
        binding.closeButton.setOnClickListener(::onCloseClicked)
        binding.goToCardButton.setOnClickListener(::onGoToCardClicked)
    }

    private fun onCloseClicked(view: View) {
        viewModel.dispatch(LandaZaBindingAction.CloseClicked)
    }

    private fun onGoToCardClicked(view: View) {
        viewModel.dispatch(LandaZaBindingAction.GoToCardClicked)
    }

    /**
     * Reading bindResult and cardAlias here forces the lazy argument lookups, so the arguments
     * must already be set when the view model is requested.
     */
    override fun createViewModel(): ViewModelFactory<LandaZaBindingResultViewModel> {
        val scopeHolder = LandaZaBindingScopeHolder(AuthenticatedApplication.get(context))
        return scopeHolder.bind()
            .resultComponent()
            .bindResult(bindResult)
            .cardAlias(cardAlias)
            .build()
    }

    override fun accept(viewState: LandaZaBindingViewState) {
        super.accept(viewState)

        closeButton.text = viewState.closeButtonText
        title.text = viewState.title

        // The subtitle is hidden when it is null or empty. For example, Success has a null
        // subtitle, so only the Error screen shows one.
        sub_title.apply {
            text = viewState.subTitle
            isVisible = !viewState.subTitle.isNullOrEmpty()
        }

        goToCardButton.apply {
            // The button shows only for outcomes that supply a label, which in the view model is
            // only Error.
            isVisible = !viewState.goToCardText.isNullOrEmpty()
            text = viewState.goToCardText
        }

        // When the state has no image, the drawable already on screen is left unchanged.
        viewState.image?.let { image ->
            imgStatus
                .setImageDrawable(ResourcesCompat.getDrawable(resources, image, requireActivity().theme))
        }
    }

    override fun handleDestination(destination: LandaZaBindingDestination) {
        when (destination) {
            is LandaZaBindingDestination.FinishWithResult -> {
                // Only a successful finish sets RESULT_OK. Otherwise the activity's result is left
                // untouched, but the activity still finishes.
                if (destination.success) {
                    requireActivity().setResult(Activity.RESULT_OK)
                }
                requireActivity().finish()
            }
            LandaZaBindingDestination.OpenHome -> {
                Utils.goToMain(requireActivity())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        _binding = DataBindingUtil
            .inflate(
                inflater,
                R.layout.mir_pay_binding_result_fragment,
                container,
                false
            )
        return binding.root
    }

    override fun onDestroyView() {
        // The reference is cleared so the binding does not outlive the destroyed view.
        _binding = null
        super.onDestroyView()
    }

    /**
     * The result is Parcelable so it can travel in the argument bundle. The view model matches its
     * three cases exhaustively.
     */
    sealed class BindResult : Parcelable {
        @Parcelize
        object ErrorAlreadyBind : BindResult()
        @Parcelize
        object Error : BindResult()
        @Parcelize
        object Success : BindResult()
    }

    companion object {
        const val CARD_ALIAS_KEY = "CARD_ALIAS"
        const val BIND_RESULT_KEY = "BIND_RESULT"

        /**
         * The arguments set here are the ones the lazy cardAlias and bindResult properties read.
         */
        fun newInstance(cardAlias: String, result: BindResult) = LandaZaBindingResultFragment().apply {
            arguments = bundleOf(
                CARD_ALIAS_KEY to cardAlias,
                BIND_RESULT_KEY to result
            )
        }
    }
}
