/*
 * Shows the C2B redirecting screen: it passes the launching intent's QR id and deeplink to the
 * view model, draws the loading and error states, and turns view-model effects into navigation.
 * The view model comes from the redirecting-screen component of SbpC2bScopeHolder, which also
 * injects redirectingFeature, so provideFactory must run before that field is read. Taps on the
 * error screen go back to the view model as actions, and its effects arrive through
 * handleDestination.
 */
package ru.mw.sbp.c2b.redirecting.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import redirecting.feature.RedirectingViewProvider
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.Action
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.Effect
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.SbpC2BRedirectingScreenViewModel
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.SbpC2BRedirectingScreenViewState
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiViewModelFragmentV2
import ru.mw.navigation.navigateFromFragment
import ru.mw.sbp.c2b.di.SbpC2bScopeHolder
import ru.mw.sbp.c2b.paymentForm.view.SbpC2bActivity
import ru.mw.sbp.c2b.subscription.view.SbpC2BSubscriptionActivity
import ru.mw.sbp.databinding.FragmentC2bRedirectingScreenBinding
import sbp.R

class SbpC2BRedirectingScreenFragment :
    QiwiViewModelFragmentV2<SbpC2BRedirectingScreenViewModel, SbpC2BRedirectingScreenViewState, Effect>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_c2b_redirecting_screen, container, false)
    }

    /**
     * CreateMethod.BIND attaches to the view already inflated by onCreateView, so the binding is
     * only usable while that view exists.
     */
    private val binding: FragmentC2bRedirectingScreenBinding by viewBinding(CreateMethod.BIND)

    @Inject
    lateinit var redirectingFeature: RedirectingViewProvider

    override fun provideFactory(): ViewModelSource<SbpC2BRedirectingScreenViewModel> {
        // bind() attaches the shared C2B scope, and the subscription activities call unbind() when
        // they finish, so the scope outlives this screen, whose activity finishes after navigating
        // forward.
        val component = SbpC2bScopeHolder(requireContext().applicationContext).bind().getRedirectingScreenComponent()
        component.inject(this)
        return component
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For a deeplink ending in /qr/AB12, the last path segment AB12 becomes the QR id and the
        // full string becomes the deeplink URL; both are null when the intent has no data.
        viewModel.setQrcId(activity?.intent?.data?.lastPathSegment)
        viewModel.setDeeplinkUrl(activity?.intent?.dataString)
    }

    override fun accept(viewState: SbpC2BRedirectingScreenViewState) {
        super.accept(viewState)
        // isLoading is nullable, and null leaves the progress indicator as it was.
        viewState.isLoading?.let { setProgressVisible(it) }
        // Only an explicit true shows the error layout; false or null change nothing here, so
        // views shown by an earlier error state are not hidden by this method.
        if (viewState.isAsErrorStateScreen == true) {
            with(binding) {
                layout.visibility = View.VISIBLE

                redirectingImage.apply {
                    // Shrinks the image to its minimum width and height before the error icon is
                    // set.
                    layoutParams.width = this.minimumWidth
                    layoutParams.height = this.minimumHeight
                    setImageResource(R.drawable.ic_error_circle)
                }
                redirectingTitle.text = viewState.title
                redirectingSubtitle.text = viewState.subtitle

                redirectingActionButton.visibility = View.VISIBLE
                redirectingActionButton.setText(viewState.mainAction?.title)
                // The listener captures this viewState, so a tap sends the main action of the
                // state that was drawn, even if later states arrive.
                redirectingActionButton.setOnClickListener { onActionClick(viewState) }

                redirectingCloseButton.setOnClickListener { onBackClick() }
            }
        }
    }

    override fun handleDestination(destination: Effect) {
        super.handleDestination(destination)
        when (destination) {
            is Effect.GoToSubscriptionAccount -> {
                // Each forward navigation finishes the host activity so that Back does not return
                // to the redirect screen; the C2B scope is not unbound here.
                SbpC2BSubscriptionActivity.start(requireContext(), destination.sbpC2BInfo)
                requireActivity().finish()
            }

            is Effect.GoToPaymentForm -> {
                SbpC2bActivity.start(requireContext(), destination.sbpC2BInfo)
                requireActivity().finish()
            }

            is Effect.BackToMerchant -> {
                val intent =
                    Intent(Intent.ACTION_VIEW, Uri.parse(destination.redirectUrl))
                // The merchant URL is opened only when some installed app can handle it, and the
                // activity finishes in either case.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(intent)
                }
                requireActivity().finish()
            }

            is Effect.ShowDialog -> {
                navigateFromFragment("MAIN")
            }

            is Effect.ShowProgress -> {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${context?.packageName}")
                    )
                )
            }

            is Effect.Finish -> {
                navigateFromFragment("UNIVERSAL_QR_SCANNER")
            }
        }
    }

    private fun onActionClick(viewState: SbpC2BRedirectingScreenViewState) {
        // Nothing is sent when the state has no main action or that action's action is null.
        viewState.mainAction?.action?.let { viewModel.send(it) }
    }

    private fun onBackClick() {
        viewModel.send(Action.Retry)
    }
}
