/*
 * Drives a bind flow for the card whose id arrives in the host activity's intent. Once the view
 * exists the fragment sends SetCardId, then maps six buttons onto four actions (Close, Bind, Open,
 * Cancel). The view model answers with view states, which accept renders, and with destinations,
 * which handleDestination handles. The view model comes from a card-scoped subcomponent built in
 * provideFactory, and the binding attaches to the view that onCreateView has already inflated.
 */
package ru.mw.cards.brabeNor.brabeNorBind.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.common.cards.brabeNor.BrabeNorBindAction
import ru.mw.common.cards.brabeNor.BrabeNorBindDestination
import ru.mw.common.cards.brabeNor.BrabeNorBindViewModel
import ru.mw.common.cards.brabeNor.BrabeNorBindViewState
import ru.mw.common.cards.brabeNor.BrabeNorLoadState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.databinding.BindBrabeNorFragmentBinding
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.utils.AppContext
import ru.mw.utils.Utils

/**
 * View model screen: accept renders BrabeNorLoadState, handleDestination closes or restarts, and
 * every button only forwards an action.
 */
class BrabeNorBindFragment :
    QiwiViewModelFragment<BrabeNorBindViewModel, BrabeNorBindViewState, BrabeNorBindDestination>() {

    /**
     * CreateMethod.BIND binds to the existing fragment view rather than inflating one, so it is
     * usable only while that view exists.
     */
    private val binding by viewBinding(BindBrabeNorFragmentBinding::class.java, CreateMethod.BIND)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "id" extra yields 0 and a null activity yields null. This is sent before any
        // listener is set, so the id reaches the view model ahead of any click.
        viewModel.send(BrabeNorBindAction.SetCardId(activity?.intent?.getLongExtra("id", 0)))
        // Go by what each handler sends, not by its name: closeCrossIcon sends Close, nextButton
        // sends Bind, both go-to-card buttons send Open and both cancel buttons send Cancel.
        binding.closeCrossIcon.setOnClickListener(::onStartClick)
        binding.nextButton.setOnClickListener(::onOkClick)
        binding.goToCardButton.setOnClickListener(::onNextClick)
        binding.goToCardAfterErrorButton.setOnClickListener(::onRetryClick)
        binding.cancelAfterErrorButton.setOnClickListener(::onCancelClick)
        binding.cancelButton.setOnClickListener(::onCloseClick)
    }

    override fun accept(viewState: BrabeNorBindViewState) {
        super.accept(viewState)
        // Every branch sets all seven views, so nothing carries over from the previous state.
        // Start shows bindStartStatus with nextContainer, Loading shows only progressBar, Error
        // shows errorStatus with errorContainer, and Ok shows okStatus with okContainer.
        when (viewState.state) {
            BrabeNorLoadState.Start -> {
                // bodyText is written only here; the other states leave the last text in place.
                binding.bodyText.text = viewState.descriptionText
                binding.bindStartStatus.show()
                binding.nextContainer.show()
                binding.okStatus.hide()
                binding.errorStatus.hide()
                binding.progressBar.hide()
                binding.okContainer.hide()
                binding.errorContainer.hide()
                // Sets RESULT_OK as soon as the start screen renders, so any later finish reports
                // OK unless another setResult call replaces it.
                requireActivity().setResult(Activity.RESULT_OK)
            }
            // Both button containers are hidden here, so no action button can be reached in this
            // state.
            BrabeNorLoadState.Loading -> {
                binding.bindStartStatus.hide()
                binding.nextContainer.hide()
                binding.okStatus.hide()
                binding.errorStatus.hide()
                binding.progressBar.show()
                binding.okContainer.hide()
                binding.errorContainer.hide()
            }
            BrabeNorLoadState.Error -> {
                binding.bindStartStatus.hide()
                binding.nextContainer.hide()
                binding.okStatus.hide()
                binding.errorStatus.show()
                binding.progressBar.hide()
                binding.okContainer.hide()
                binding.errorContainer.show()
            }
            BrabeNorLoadState.Ok -> {
                binding.bindStartStatus.hide()
                binding.nextContainer.hide()
                binding.okStatus.show()
                binding.errorStatus.hide()
                binding.progressBar.hide()
                binding.okContainer.show()
                binding.errorContainer.hide()
            }
        }
    }

    override fun handleDestination(destination: BrabeNorBindDestination) {
        super.handleDestination(destination)
        // Dismiss only closes the host activity, while Finish first restarts the app through
        // Utils.restartApp and then closes this activity.
        when (destination) {
            BrabeNorBindDestination.Dismiss -> requireActivity().finish()
            BrabeNorBindDestination.Finish -> {
                Utils.restartApp(requireActivity())
                requireActivity().finish()
            }
        }
    }

    private fun onStartClick(view: View) {
        viewModel.send(BrabeNorBindAction.Close)
    }

    private fun onOkClick(view: View) {
        viewModel.send(BrabeNorBindAction.Bind)
    }

    private fun onNextClick(view: View) {
        viewModel.send(BrabeNorBindAction.Open)
    }

    private fun onRetryClick(view: View) {
        viewModel.send(BrabeNorBindAction.Open)
    }

    private fun onCancelClick(view: View) {
        viewModel.send(BrabeNorBindAction.Cancel)
    }

    private fun onCloseClick(view: View) {
        viewModel.send(BrabeNorBindAction.Cancel)
    }

    /**
     * Each call builds a new CardScopeHolder from the application and returns its history
     * subcomponent as the view model source.
     */
    override fun provideFactory(): ViewModelSource<BrabeNorBindViewModel> {
        return CardScopeHolder(AppContext.getApplication()).bind().getHistorySubcomponent()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.bind_visa_alias_fragment, container, false)
    }
}
