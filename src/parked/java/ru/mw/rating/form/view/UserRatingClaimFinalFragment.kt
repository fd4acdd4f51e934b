/*
 * Shows the final result page of a user rating claim and sends button taps to its view model.
 * createScope provides the view model factory. accept redraws the icon, texts, buttons and test
 * tags from each view state, and handleDestination acts on navigation targets. The result button's
 * listener is set once in onCreateView. The proceed button's listener is set again each time a
 * state carries proceedButtonActive. Close finishes the activity, and Faq finishes it and then
 * opens the FAQ screen.
 */
package ru.mw.rating.form.view

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import com.valrilix.kit.ui.widget.button.simple.SimpleButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.R
import ru.mw.ViewIds.Id.finalClaimProceedButton
import ru.mw.ViewIds.Id.finalClaimResultBody
import ru.mw.ViewIds.Id.finalClaimResultBodyBottom
import ru.mw.ViewIds.Id.finalClaimResultButton
import ru.mw.ViewIds.Id.finalClaimResultIcon
import ru.mw.ViewIds.Id.finalClaimResultTitle
import ru.mw.common.rating.userRatingClaim.viewmodel.CriticalNavigation
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimFinalPageViewModel
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimFinalPageViewState
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingCriticalAction
import ru.mw.common.viewmodel.ViewModelFactory
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.rating.detail.view.RatingFaqActivity
import ru.mw.rating.form.di.UserRatingScopeHolder
import ru.mw.utils.ApplicationProvider
import ru.mw.utils.Utils
import ru.mw.utils.testing.setTestTag

class UserRatingClaimFinalFragment :
        QiwiViewModelFragment<UserRatingClaimFinalPageViewModel,
                UserRatingClaimFinalPageViewState,
                CriticalNavigation.Destination>() {

    override fun accept(viewState: UserRatingClaimFinalPageViewState) {
        super.accept(viewState)
        // A null resultIcon falls back to the grey warning drawable, as getResultDrawable shows.
        requireView().findViewById<ImageView>(finalClaimResultIcon)
                .setImageDrawable(getResultDrawable(viewState.resultIcon))
        requireView().findViewById<HeaderText>(finalClaimResultTitle).text = viewState.title
        requireView().findViewById<BodyText>(finalClaimResultBody).text = viewState.description
        requireView().findViewById<BodyText>(finalClaimResultBodyBottom).text = viewState.description
        // Both bodies are hidden first so a body shown for an earlier state does not stay on
        // screen. The when below then shows the upper body for Error, the lower one for Warning,
        // and neither for null.
        requireView().findViewById<BodyText>(finalClaimResultBody).visibility = View.GONE
        requireView().findViewById<BodyText>(finalClaimResultBodyBottom).visibility = View.GONE
        when (viewState.resultIcon) {
            UserRatingClaimFinalPageViewModel.ResultIcon.Error ->
                requireView().findViewById<BodyText>(finalClaimResultBody).visibility = View.VISIBLE
            UserRatingClaimFinalPageViewModel.ResultIcon.Warning ->
                requireView().findViewById<BodyText>(finalClaimResultBodyBottom).visibility = View.VISIBLE
            null -> Unit
        }
        requireView().findViewById<BodyText>(finalClaimResultBody).text = viewState.description
        // A null proceedButtonVisible leaves the button's visibility as it was. true gives VISIBLE
        // and false gives GONE.
        viewState.proceedButtonVisible?.apply {
            requireView().findViewById<BrandButton>(finalClaimProceedButton)
                    .visibility = if (this) View.VISIBLE else View.GONE
        }
        // This block runs after the visibility block, so it decides when both flags are set. For
        // example, proceedButtonVisible = true with proceedButtonActive = false ends with the
        // button GONE. The click listener and text are refreshed on every such state.
        viewState.proceedButtonActive?.apply {
            view?.findViewById<BrandButton>(finalClaimProceedButton)?.setOnClickListener {
                with(viewModel) {
                    onAction(UserRatingCriticalAction.Click.Proceed)
                }
            }
            requireView().findViewById<BrandButton>(finalClaimProceedButton)
                    .visibility = if (this) View.VISIBLE else View.GONE
            requireView().findViewById<BrandButton>(finalClaimProceedButton).text =
                    viewState.proceedButtonText
        }
        requireView().findViewById<SimpleButton>(finalClaimResultButton).text = viewState.resultButtonText
        // The test tags copy the shown texts. The icon tag is the enum name, or "null" when
        // resultIcon is null.
        requireView().findViewById<HeaderText>(finalClaimResultTitle).setTestTag(viewState.title)
        requireView().findViewById<BodyText>(finalClaimResultBody).setTestTag(viewState.description)
        requireView().findViewById<SimpleButton>(finalClaimResultButton).setTestTag(viewState.resultButtonText)
        requireView().findViewById<ImageView>(finalClaimResultIcon)
                .setTestTag(viewState.resultIcon.toString())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no container. The fragment framework attaches the returned view.
        val view = inflater.inflate(R.layout.user_rating_final_fragment, null)
        // The result button exists in every state, so its listener is set once here instead of in
        // accept.
        view.findViewById<SimpleButton>(finalClaimResultButton).setOnClickListener {
            with(viewModel) {
                onAction(UserRatingCriticalAction.Click.Result)
            }
        }
        return view
    }

    /**
     * Error maps to the error circle. Warning and null both map to the grey warning circle.
     */
    fun getResultDrawable(resultIcon: UserRatingClaimFinalPageViewModel.ResultIcon?): Drawable? =
            when (resultIcon) {
                UserRatingClaimFinalPageViewModel.ResultIcon.Warning ->
                    AppCompatResources.getDrawable(requireContext(),
                            R.drawable.ic_grey_warning_circle)
                UserRatingClaimFinalPageViewModel.ResultIcon.Error ->
                    AppCompatResources.getDrawable(requireContext(),
                            R.drawable.ic_error_circle)
                null -> AppCompatResources.getDrawable(requireContext(),
                        R.drawable.ic_grey_warning_circle)
            }

    /**
     * bind opens or reuses the user rating scope. UserRatingActivity.onDestroy unbinds it.
     */
    override fun createScope(): ViewModelFactory<UserRatingClaimFinalPageViewModel> =
            UserRatingScopeHolder(ApplicationProvider.getContext())
                    .bind()
                    .finalPageViewModelFactory()

    /**
     * The base handling runs first. Destinations other than Close and Faq get no extra handling
     * here.
     */
    override fun handleDestination(destination: CriticalNavigation.Destination) {
        super.handleDestination(destination)
        when(destination) {
            CriticalNavigation.Destination.Close ->  Utils.finishActivity(activity)
            CriticalNavigation.Destination.Faq -> {
                // The host is finished before the FAQ screen starts, so Back from the FAQ screen
                // does not return to this page.
                Utils.finishActivity(requireActivity())
                startActivity(Intent(requireContext(), RatingFaqActivity::class.java))
            }
            else -> Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
