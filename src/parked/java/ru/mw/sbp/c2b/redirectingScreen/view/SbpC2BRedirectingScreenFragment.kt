/*
 * Shows the redirecting screen driven by SbpC2BRedirectingScreenViewModel. onViewCreated hands the
 * last path segment of the launching intent's data URI to the view model. accept then renders each
 * view state, and handleDestination turns navigation events into intents or screen changes.
 * createViewModel injects redirectingFeature before returning, so the feature is only readable
 * after that call. The content is revealed and filled from redirectingFeature.view only once a
 * state reports that loading has finished, and button clicks go back to the view model as actions.
 */
package ru.mw.sbp.c2b.redirectingScreen.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.valrilix.kit.ui.widget.button.brand.BrandButton
import com.valrilix.kit.ui.widget.button.simple.SimpleButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText

import component.SbpC2BRedirectingScreenComponent

import feature.RedirectingFeature

import javax.inject.Inject

import loading.LoadingHelper

import ru.mw.R
import ru.mw.ResourceIds
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.SbpC2BRedirectingScreenAction
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.SbpC2BRedirectingScreenDestination
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.SbpC2BRedirectingScreenViewModel
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.SbpC2BRedirectingScreenViewState
import ru.mw.common.viewmodel.ScopedViewModel
import ru.mw.generic.QiwiViewModelFragment
import ru.mw.sbp.c2b.di.SbpC2bFormScopeHolder
import ru.mw.sbp.c2b.view.SbpC2bActivity
import ru.mw.utils.AppContext
import ru.mw.utils.Utils

class SbpC2BRedirectingScreenFragment : QiwiViewModelFragment<
    SbpC2BRedirectingScreenViewModel,
    SbpC2BRedirectingScreenViewState,
    SbpC2BRedirectingScreenDestination,
    >() {

    /**
     * This is set by creationComponent.inject in createViewModel, and reading it before then
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var redirectingFeature: RedirectingFeature

    /**
     * The component returned here is also the ScopedViewModel, so a single object both injects
     * this fragment and supplies its view model.
     */
    override fun createViewModel(): ScopedViewModel<SbpC2BRedirectingScreenViewModel> {
        val component = AuthenticatedApplication.get(AppContext.getContext()).getAccountComponent()
        val creationComponent: SbpC2BRedirectingScreenComponent =
            component.getSbpC2BRedirectingScreenComponent()
        creationComponent.inject(this)
        return creationComponent
    }

    override fun accept(viewState: SbpC2BRedirectingScreenViewState) {
        super.accept(viewState)
        // A null isLoading leaves the screen untouched. A true value only shows loading, and a
        // false value also reveals and fills the content.
        viewState.isLoading?.let { isLoading ->
            LoadingHelper.setLoading(this, isLoading)

            // For example, a state with isLoading = false makes the container visible and sets the
            // image, title and subtitle from redirectingFeature.view.
            if (isLoading.not()) {
                requireView().findViewById<RelativeLayout>(ResourceIds.Id.container_c2b_redirecting_screen)
                    .visibility = View.VISIBLE
                requireView().findViewById<ImageView>(ResourceIds.Id.redirectingImage)
                    .apply {
                        setImageResource(redirectingFeature.view.imageRes)
                    }
                requireView().findViewById<HeaderText>(ResourceIds.Id.redirectingTitle)
                    .apply {
                        text = redirectingFeature.view.title
                    }

                requireView().findViewById<BodyText>(ResourceIds.Id.redirectingSubtitle)
                    .apply {
                        text = redirectingFeature.view.subtitle
                    }

                requireView().findViewById<BrandButton>(ResourceIds.Id.redirectingActionButton)
                    .apply {
                        // Only the action button's visibility depends on the feature, while the
                        // close button keeps its layout visibility.
                        visibility = redirectingFeature.view.actionButtonVisibility
                        // Listeners are set again on every non-loading state, and each call
                        // replaces the previous listener, so clicks do not stack.
                        setOnClickListener {
                            viewModel
                                .onAction(SbpC2BRedirectingScreenAction.ActionButtonClick)
                        }
                    }

                requireView().findViewById<SimpleButton>(ResourceIds.Id.redirectingСloseButton)
                    .setOnClickListener {
                        viewModel
                            .onAction(SbpC2BRedirectingScreenAction.CloseClick)
                    }
            }
        }
    }

    override fun handleDestination(destination: SbpC2BRedirectingScreenDestination) {
        super.handleDestination(destination)
        when (destination) {
            is SbpC2BRedirectingScreenDestination.Idle -> { }
            is SbpC2BRedirectingScreenDestination.OpenPaymentForm -> {
                val appComponent = AuthenticatedApplication.get(requireContext())

                // The payment info is stored on the holder first, and then unbind() and bind() run
                // in that order before the form activity starts.
                SbpC2bFormScopeHolder(appComponent)
                    .setC2bPaymentInfoResponse(destination.paymentInfo)
                    .apply {
                        unbind()
                        bind()
                    }

                startActivity(Intent(context, SbpC2bActivity::class.java))
                // Finishing removes the redirecting screen, so going back from the form does not
                // return here.
                requireActivity().finish()
            }
            is SbpC2BRedirectingScreenDestination.OpenUrl -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(destination.url)
                )
                // resolveActivity returns null when no installed app handles the URL. In that case
                // nothing is started, but the activity still finishes.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(intent)
                }
                requireActivity().finish()
            }
            is SbpC2BRedirectingScreenDestination.GoToMain -> {
                // Unlike the other branches, this one does not finish the activity here.
                Utils.goToMainScreen(requireActivity())
            }
            is SbpC2BRedirectingScreenDestination.UpdateApp -> {
                // This opens the store page for this app's own package name and leaves the current
                // activity open.
                val uri = Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + context?.packageName
                )
                val marketIntent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(marketIntent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_c2b_redirecting_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // lastPathSegment is null when there is no activity, intent or data, or when the path is
        // empty. For example, a path of /a/b gives "b".
        viewModel.onDeeplink(activity?.intent?.data?.lastPathSegment)
    }
}
