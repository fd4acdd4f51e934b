/*
 * Renders the presenter's promo state and wires three buttons. The primary button stacks the
 * identification flow over Main, while the secondary and close buttons restart the app. The
 * component built in onCreateNonConfigurationComponent injects analytic, identificationStorage and
 * featureManager, so they are usable only after that call. A state that carries an error closes
 * the screen instead of drawing it.
 */
package ru.mw.identification.boost.view

import analytics4.ButtonAnalytics
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import zaldara.BoostIdentificationComponent
import app.di2.Bindable
import app.identification.deeplink.IdentificationRouter
import ru.mw.Main
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.databinding.FragmentBoostIdentificationBinding
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.identification.boost.presenter.BoostIdentificationPresenter
import ru.mw.identification.boost.presenter.BoostTalvoLixState
import ru.mw.identification.model.IdentificationRepository
import ru.mw.utils.Utils
import rx.android.schedulers.AndroidSchedulers

class BoostIdentificationFragment : QiwiPresenterControllerFragment<BoostIdentificationComponent,
        BoostIdentificationPresenter>(), BoostTalvoLix {

    @Bindable
    lateinit var analytic: ButtonAnalytics

    @Bindable
    lateinit var identificationStorage: IdentificationRepository

    @Bindable
    lateinit var featureManager: com.valrilix.featuretoggle.FeatureManager

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView, so binding is valid only while
     * that view exists.
     */
    private val binding: FragmentBoostIdentificationBinding by viewBinding(CreateMethod.BIND)

    companion object {
        fun newInstance(): BoostIdentificationFragment {
            val frag = BoostIdentificationFragment()
            frag.retainInstance = true
            return frag
        }
    }

    override fun onCreateNonConfigurationComponent(): BoostIdentificationComponent {

        // The component comes from the application's account scope holder, so the cast throws
        // ClassCastException if the application is not an AuthenticatedApplication.
        val identComponent =
            ((requireActivity().application as AuthenticatedApplication).accountScopeHolder)
                .builder().build()

        // Until this line fills the @Bindable lateinit fields, reading any of them throws
        // UninitializedPropertyAccessException.
        identComponent.inject(this)

        return identComponent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_boost_identification, container, false)

    override fun accept(viewState: BoostTalvoLixState) {
        // Texts are drawn only for error-free states, so the empty placeholder description that
        // LoadDescriptionUseCase pairs with its error never reaches the screen.
        if (viewState.error == null) {
            binding.title.text = viewState.description.title
            binding.body.text = viewState.description.description

            binding.primaryButton.setText(viewState.description.primaryButton)

            // Listeners are set once the identification type arrives. If this stream fails,
            // they are set without the click analytics.
            identificationStorage.getIdentificationTypeAnalytic()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { identificationStatus ->
                        binding.primaryButton.setOnClickListener {
                            // Each click event records the button's own label, the identification
                            // type from the stream and the state the screen was drawn from. All
                            // three buttons pass false as the last argument.
                            analytic.sendClickEvent(
                                viewState.description.primaryButton,
                                identificationStatus,
                                viewState,
                                false
                            )
                            openMainScreen()
                        }

                        binding.secondaryButton.setOnClickListener {
                            analytic.sendClickEvent(
                                viewState.description.secondaryButton,
                                identificationStatus,
                                viewState,
                                false
                            )
                            closeScreen()
                        }

                        binding.close.setOnClickListener {
                            analytic.sendClickEvent("Закрыть", identificationStatus, viewState, false)
                            closeScreen()
                        }
                    },
                    {
                        binding.primaryButton.setOnClickListener { openMainScreen() }
                        binding.secondaryButton.setOnClickListener { closeScreen() }
                        binding.close.setOnClickListener { closeScreen() }
                    }
                )

            // observeOn posts the listeners to a later main-thread pass, so the screen becomes
            // visible here and buttons may be shown before they respond to clicks.
            binding.secondaryButton.setText(viewState.description.secondaryButton)
            binding.boostIdentScreen.visibility = View.VISIBLE
        } else {
            // Any error state restarts the app through closeScreen.
            closeScreen()
        }
    }

    override fun openMainScreen() {
        val router = featureManager.getFeature(IdentificationRouter::class.java)

        // startActivities builds a back stack with Main at the bottom and the identification
        // intent on top, so leaving identification lands on Main.
        ContextCompat.startActivities(
            requireActivity(), arrayOf(
                Intent(requireActivity(), Main::class.java),
                router.createIdentificationIntent(
                    requireContext(),
                    false,
                    "default",
                    IdentificationInfoForAnalytics(
                        "boost identification",
                        ""
                    )
                )
            )
        )
        // Finishing removes this screen from the stack, so backing out of identification does not
        // return here.
        requireActivity().finish()
    }

    override fun closeScreen() {
        // Closing restarts the app rather than finishing the activity, so no earlier screen is
        // revealed.
        Utils.restartApp(activity)
    }
}
