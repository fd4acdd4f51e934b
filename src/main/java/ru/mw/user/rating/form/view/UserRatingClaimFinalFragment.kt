/*
 * Shows the final result of a user rating claim: an icon, a title, a body text and up to two
 * buttons. accept draws each UserRatingClaimFinalPageViewState from the view model. Button clicks
 * only send CriticalAction values to the view model. The view model answers with
 * CriticalScreenEffect.Destination values, and handleDestination turns Main and Faq into
 * navigation. The view model comes from the rating DI scope, which provideFactory binds and the
 * hosting activity unbinds in onDestroy.
 */
package ru.mw.user.rating.form.view

import androidx.appcompat.content.res.AppCompatResources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.common.rating.userRatingClaim.viewmodel.CriticalAction
import ru.mw.common.rating.userRatingClaim.viewmodel.CriticalScreenEffect
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimFinalPageViewModel
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimFinalPageViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.navigation.navigateFromFragment
import ru.mw.user.rating.databinding.UserRatingFinalFragmentBinding
import ru.mw.user.rating.di.UserRatingScopeHolder
import ru.mw.utils.testing.AccessibilityDescription
import st.R

class UserRatingClaimFinalFragment :
    QiwiViewModelFragmentV2<UserRatingClaimFinalPageViewModel, UserRatingClaimFinalPageViewState,
            CriticalScreenEffect.Destination>() {

    /**
     * The delegate inflates the binding, and onCreateView returns its root, so views exist only
     * after onCreateView.
     */
    private val binding: UserRatingFinalFragmentBinding by viewBinding(CreateMethod.INFLATE)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.resultButton.setOnClickListener(::onFaqClicked)
    }

    /**
     * Null flags in the state leave the proceed button as it already is. Non-null flags set its
     * visibility.
     */
    override fun accept(viewState: UserRatingClaimFinalPageViewState) {
        super.accept(viewState)
        binding.resultIcon.setImageDrawable(createResultIcon(viewState.resultIcon))
        binding.resultTitle.text = viewState.title
        binding.resultBody.text = viewState.description
        // Both body views get the same text, and the visibility switch below decides which one is
        // seen.
        binding.resultBodyBottom.text = viewState.description
        // Both bodies are hidden first so that at most one shows: Restriction shows the top body,
        // Ok the bottom, and a null icon shows neither.
        binding.resultBody.isVisible = false
        binding.resultBodyBottom.isVisible = false
        when (viewState.resultIcon) {
            UserRatingClaimFinalPageViewModel.ResultIcon.Restriction ->
                binding.resultBody.isVisible = true
            UserRatingClaimFinalPageViewModel.ResultIcon.Ok ->
                binding.resultBodyBottom.isVisible = true
            else -> {
                /* do nothing */
            }
        }
        binding.resultBody.text = viewState.description

        // When both flags are non-null, the later block's value decides the proceed button's
        // visibility.
        viewState.isUnblockButtonVisible?.let {
            binding.proceedButton.isVisible = it
        }
        // The proceed click listener and its title are set only when this flag is present, whether
        // it is true or false.
        viewState.isMoreAboutUserRatingVisible?.let {
            binding.proceedButton.setOnClickListener(::onProceedClicked)
            binding.proceedButton.isVisible = it
            binding.proceedButton.setText(viewState.moreAboutUserRatingTitle)
        }
        binding.resultButton.setText(viewState.returnToMainButtonTitle)

        AccessibilityDescription.setDescription(binding.resultTitle, viewState.title)
        AccessibilityDescription.setDescription(binding.resultBody, viewState.description)
        AccessibilityDescription.setDescription(
            binding.resultButton,
            viewState.returnToMainButtonTitle
        )
        // The icon's content description is the enum's name, or the string "null" when there is no
        // icon.
        AccessibilityDescription.setDescription(
            binding.resultIcon,
            viewState.resultIcon.toString()
        )
    }

    /**
     * Restriction gives the error circle. Ok, null and any other value all give the grey warning
     * circle.
     */
    fun createResultIcon(resultIcon: UserRatingClaimFinalPageViewModel.ResultIcon?): Drawable? {
        return when (resultIcon) {
            UserRatingClaimFinalPageViewModel.ResultIcon.Ok ->
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_grey_warning_circle)
            UserRatingClaimFinalPageViewModel.ResultIcon.Restriction ->
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_error_circle)
            else ->
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_grey_warning_circle)
        }
    }

    /**
     * Main and Faq map to the "MAIN" and "USER_RATING_FAQ" targets. Any other destination only
     * reaches the superclass.
     */
    override fun handleDestination(destination: CriticalScreenEffect.Destination) {
        super.handleDestination(destination)
        if (destination == CriticalScreenEffect.Destination.Main) {
            navigateFromFragment("MAIN")
        } else if (destination == CriticalScreenEffect.Destination.Faq) {
            navigateFromFragment("USER_RATING_FAQ")
        }
    }

    private fun onProceedClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.send(CriticalAction.ClaimAction.Proceed)
    }

    /**
     * The result button sends the Faq action. Where that leads is decided by handleDestination
     * once the view model replies.
     */
    private fun onFaqClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        viewModel.send(CriticalAction.ClaimAction.Faq)
    }

    /**
     * Binding the scope here pairs with the unbind in UserRatingActivity.onDestroy.
     */
    override fun provideFactory(): ViewModelSource<UserRatingClaimFinalPageViewModel> {
        val scopeHolder = UserRatingScopeHolder(requireContext().applicationContext)
        val scope = scopeHolder.bind()
        return scope.getUserRatingClaimFinalPageSubcomponent()
    }
}
