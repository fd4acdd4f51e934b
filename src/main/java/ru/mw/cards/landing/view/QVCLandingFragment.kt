/*
 * Renders the presenter's ViewStates. A loading state shows progress. An error goes to the error
 * resolver, whose listener closes the activity. A finished state opens the next screen and
 * finishes the host activity. The presenter's component comes from the card scope built in
 * onCreateNonConfigurationComponent.
 */
package ru.mw.cards.landing.view

import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cards.landing.LandingPresenterBinding
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.landing.presenter.QVCLandingPresenter
import ru.mw.cards.list.di.CardScopeHolder
import ru.mw.cards.newlist.view.CardListHostActivity
import ru.mw.error.ErrorResolver
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.widget.webview.LandingWebViewActivity

class QVCLandingFragment : QiwiPresenterControllerFragment<LandingPresenterBinding, QVCLandingPresenter>(), QVCLandingView {
    /**
     * Example: a Uri with authority promo.web opens LandingWebViewActivity. Any other Uri goes to
     * a plain ACTION_VIEW intent for the system to resolve. A null Uri falls back to
     * CardListHostActivity.
     */
    override fun accept(viewState: QVCLandingPresenter.ViewState) {
        if (viewState.isLoading) {
            setProgressVisible(true)
        } else {
            if (viewState.error == null) {
                val intent: Intent
                if (viewState.data != null) {
                    // Re-parses the Uri from its string form so the authority check runs on a
                    // fresh parse.
                    val data = Uri.parse(viewState.data.toString())
                    // promo links open in the in-app web view
                    intent = if ("promo.web" == data.authority) {
                        // The explicit component keeps the Uri inside the app instead of letting
                        // the system choose a handler.
                        val webIntent = Intent(ACTION_VIEW, data, context, LandingWebViewActivity::class.java)
                        // SINGLE_TOP reuses a LandingWebViewActivity already on top of the task
                        // instead of stacking another one.
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        webIntent
                    } else {
                        Intent(ACTION_VIEW, data)
                    }
                } else {
                    intent = Intent(context, CardListHostActivity::class.java)
                }
                startActivity(intent)
                // Finishing after startActivity removes the landing from the back stack, so Back
                // does not return to it.
                activity?.finish()
            } else {
                errorResolver.resolveThrowable(viewState.error)
            }
        }
    }

    override fun onCreateNonConfigurationComponent(): LandingPresenterBinding {
        // Binds the card scope from the application and takes its banking subcomponent as the
        // binding for the presenter.
        return CardScopeHolder(AuthenticatedApplication.from(context)).bind().getBankingSubcomponent()
    }

    private fun finishActivity(view: View) {
        activity?.finish()
    }

    override fun errorResolverBuilder(): ErrorResolver.ErrorResolverBuilder {
        // Each error the resolver handles ends with the host activity closing.
        return super.errorResolverBuilder().setListener { view -> finishActivity(view) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_qvclanding, container, false)
    }

    companion object {
        fun newInstance(): QVCLandingFragment {
            val fragment = QVCLandingFragment()
            // Retaining the instance keeps this fragment, and the presenter it controls, across
            // configuration changes.
            fragment.setRetainInstance(true)
            return fragment
        }
    }
}
