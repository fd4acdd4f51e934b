/*
 * Shows the confirmation screen for unbinding a card and forwards the user's taps to
 * BrabeNorUnbindViewModel. When the view is created, it sends OpenScreenAction. The view model
 * then pushes ViewState values, which accept copies into the texts and the progress indicator. It
 * also pushes Destination values, which handleDestination turns into going back or into showing
 * the result screen. The view model is built for the card id read from the host activity's intent.
 */
package ru.mw.cards.brabeNor.brabeNorUnbind.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.common.cards.brabeNor.BrabeNorUnbindViewModel
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.databinding.UnbindAliasFragmentBinding
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.utils.AppHolder
import ru.mw.utils.asView.ProgressContainer

class BrabeNorUnbindFragment : QiwiViewModelFragment<BrabeNorUnbindViewModel, BrabeNorUnbindViewModel.ViewState, BrabeNorUnbindViewModel.Destination>() {

    private val binding by viewBinding<UnbindAliasFragmentBinding>(CreateMethod.INFLATE)
    /**
     * Read once, on first use, from the host activity's intent; falls back to 0 when there is no
     * activity or no "id" extra.
     */
    private val cardId by lazy { activity?.intent?.getLongExtra("id", 0L) ?: 0L }

    override fun accept(viewState: BrabeNorUnbindViewModel.ViewState) {
        super.accept(viewState)
        with(binding) {
            unbindTitle.text = viewState.headerText
            warningTitle.text = viewState.titleText
            warningBody.text = viewState.descriptionLine
            warningButton.setText(viewState.buttonText)

            // A null loadingFlag is handled like false and hides the progress.
            if (viewState.loadingFlag == true) {
                ProgressContainer(requireActivity(), true).showProgress()
            } else {
                ProgressContainer(requireActivity(), true).hide()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.send(BrabeNorUnbindViewModel.Action.OpenScreenAction)
        with(binding) {
            // The cross icon sends ShowInfoAction and the warning button sends UnbindAction.
            closeCrossIcon.setOnClickListener(::onUnbindClicked)
            warningButton.setOnClickListener(::onCancelClicked)
        }
    }

    override fun provideFactory(): ViewModelSource<BrabeNorUnbindViewModel> {
        return CardScopeHolder(AppHolder.getApplication())
                .bind()
                .getTransferSubcomponent()
                .setCardId(cardId)
                .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun handleDestination(destination: BrabeNorUnbindViewModel.Destination) {
        super.handleDestination(destination)
        if (destination == BrabeNorUnbindViewModel.Destination.Back) {
            activity?.onBackPressed()
        } else if (destination == BrabeNorUnbindViewModel.Destination.Finish) {
            // RESULT_OK is set before the result screen appears; add, not replace, keeps this
            // fragment beneath the result fragment in the same container.
            activity?.setResult(Activity.RESULT_OK)
            with(parentFragmentManager) {
                beginTransaction()
                        .add(R.id.visa_unbind_container, BrabeNorUnbindResultFragment(), "brabeNorUnbindResult")
                        .commit()
            }
        }
    }

    private fun onUnbindClicked(view: View) {
        viewModel.send(BrabeNorUnbindViewModel.Action.ShowInfoAction)
    }

    private fun onCancelClicked(view: View) {
        viewModel.send(BrabeNorUnbindViewModel.Action.UnbindAction)
    }
}
