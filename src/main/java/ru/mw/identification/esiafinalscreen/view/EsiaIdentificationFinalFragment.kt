/*
 * Final-screen fragment that keeps the ESIA result in its arguments and passes it to the
 * dependency component that builds the presenter. Back presses forwarded by the activity become
 * presenter events, and the view's navigate-back finishes the host activity.
 */
package ru.mw.identification.esiafinalscreen.view

import android.os.Bundle
import galbefen.GalbeFenScreenComponent
import app.finalscreen.events.CardOrderResultEvent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.finalScreen.ui.FinalScreenFragment
import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult
import ru.mw.identification.esiafinalscreen.presenter.EsiaIdentificationFinalPresenter
import ru.mw.profile.di.components.ProfileScopeHolder

// Ключ аргумента с результатом ESIA
private const val ESIA_RESULT_KEY = "esia_result"

class EsiaIdentificationFinalFragment: FinalScreenFragment<GalbeFenScreenComponent, EsiaIdentificationFinalPresenter>() {

    /**
     * Read from the arguments on every access, and throws if the bundle from newInstance is
     * missing or holds no result.
     */
    private val esiaResult: EsiaIdentificationResult
        get() {
            val arguments = arguments ?: throw IllegalArgumentException("arguments must not be null")
            return arguments.getSerializable(ESIA_RESULT_KEY) as? EsiaIdentificationResult
                    ?: throw IllegalArgumentException("esiaResult must not be null")
        }

    /**
     * The result is set on the component builder before build, so the arguments must already be
     * attached when the component is created.
     */
    override fun onCreateNonConfigurationComponent(): GalbeFenScreenComponent {
        val application = AuthenticatedApplication.from(requireContext())
        val personalComponent = ProfileScopeHolder(application).bind()
        return personalComponent.fragmentComponent()
                .setEsiaIdentificationResult(esiaResult)
                .build()
    }

    /**
     * Leaving this screen closes the whole host activity, not just the fragment.
     */
    override fun navigateBack() {
        requireActivity().finish()
    }

    /**
     * Sent as a CardOrderResultEvent, which the presenter handles as a back click.
     */
    fun onBackClick(){
        presenter.sendEvent(CardOrderResultEvent())
    }

    companion object {

            @JvmStatic
            fun newInstance(esiaResult: EsiaIdentificationResult): EsiaIdentificationFinalFragment {
                val fragment = EsiaIdentificationFinalFragment()
                val bundle = Bundle()
                bundle.putSerializable(ESIA_RESULT_KEY, esiaResult)
                fragment.arguments = bundle
                return fragment
            }
    }
}
