/*
 * Shows the outcome of an unbind request and routes the user onward from it. After the view is
 * created, it sends ShowResultAction to BrabeNorUnbindResultViewModel. The view model's ViewState
 * values are mapped by accept onto the icon, the texts and one of two card buttons. Its Event
 * values are turned by handleDestination into closing the activity or calling Utils.restartApp.
 * Every tap on this screen is only forwarded to the view model as an Action, so the view model
 * decides what each tap leads to.
 */
package ru.mw.cards.brabeNor.brabeNorUnbind.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.appcompat.content.res.AppCompatResources
import ru.mw.R
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.common.cards.brabeNor.BrabeNorUnbindResultViewModel
import ru.mw.common.cards.brabeNor.BrabeNorUnbindResultViewModel.Action
import ru.mw.common.cards.brabeNor.BrabeNorUnbindResultViewModel.Event
import ru.mw.common.cards.brabeNor.BrabeNorUnbindResultViewModel.ResultIcon
import ru.mw.common.cards.brabeNor.BrabeNorUnbindResultViewModel.ViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.databinding.UnbibdAliasResultFragmentBinding
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils

class BrabeNorUnbindResultFragment : QiwiViewModelFragment<BrabeNorUnbindResultViewModel, BrabeNorUnbindResultViewModel.ViewState, BrabeNorUnbindResultViewModel.Event>() {
    private val binding by viewBinding<UnbibdAliasResultFragmentBinding>(CreateMethod.INFLATE)

    override fun provideFactory(): ViewModelSource<BrabeNorUnbindResultViewModel> {
        return CardScopeHolder(AppHolder.getApplication()).bind().getLimitsSubcomponent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.send(Action.ShowResultAction)
        with(binding) {
            // Both card buttons send ReturnToMainAction whatever the outcome; the cross sends
            // CloseAction and the cancel link sends ReturnToCardAction.
            closeCrossIcon.setOnClickListener(::onRetryClicked)
            gotoCardAfterErrorButton.setOnClickListener(::onCloseClicked)
            gotoCardAfterSuccessButton.setOnClickListener(::onDoneClicked)
            cancelLink.setOnClickListener(::onDetailsClicked)
        }
    }

    override fun accept(viewState: ViewState) {
        super.accept(viewState)
        // A state with a null successFlag changes nothing on screen, so earlier texts and buttons
        // stay as they were.
        if (viewState.successFlag != null) {
            val iconType = viewState.icon
            // Any other icon value leaves the previous drawable in place.
            if (iconType == ResultIcon.SuccessIcon) {
                binding.resultIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.payment_status_ok))
            } else if (iconType == ResultIcon.ErrorIcon) {
                binding.resultIcon.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_error_circle))
            }
            with(binding) {
                resultTitle.text = viewState.titleText
                resultBody.run {
                    // A null description hides the body instead of showing an empty line; a
                    // non-null one is set and made visible again.
                    viewState.descriptionText
                            ?.let {
                                text = it
                                visibility = View.VISIBLE
                            }
                            ?: kotlin.run { visibility = View.GONE }
                }
                // Both card buttons get the same text, and only one of them is visible, picked by
                // successFlag below.
                gotoCardAfterSuccessButton.setText(viewState.cardButtonText)
                gotoCardAfterErrorButton.setText(viewState.cardButtonText)
                cancelLink.text = viewState.mainButtonText
            }
            // For example, successFlag false shows gotoCardAfterErrorButton and hides the success
            // button.
            if (viewState.successFlag == true) {
                binding.gotoCardAfterSuccessButton.visibility = View.VISIBLE
                binding.gotoCardAfterErrorButton.visibility = View.GONE
            } else {
                binding.gotoCardAfterSuccessButton.visibility = View.GONE
                binding.gotoCardAfterErrorButton.visibility = View.VISIBLE
            }
        }
    }

    override fun handleDestination(destination: Event) {
        super.handleDestination(destination)
        // Only NavigateToMain and NavigateToCard are acted on here; any other event is left to the
        // base handleDestination called above.
        if (destination == Event.NavigateToMain) {
            activity?.finish()
        } else if (destination == Event.NavigateToCard) {
            Utils.restartApp(getActivity())
        }
    }

    private fun onRetryClicked(view: View) {
        viewModel.send(Action.CloseAction)
    }

    private fun onCloseClicked(view: View) {
        viewModel.send(Action.ReturnToMainAction)
    }

    private fun onDoneClicked(view: View) {
        viewModel.send(Action.ReturnToMainAction)
    }

    private fun onDetailsClicked(view: View) {
        viewModel.send(Action.ReturnToCardAction)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }
}
