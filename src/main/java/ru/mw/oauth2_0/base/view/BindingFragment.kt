/*
 * Shared fragment for OAuth binding screens. It renders presenter view states either as an
 * identification prompt or as a client consent screen, and sends clicks, back presses and error
 * retries back to the presenter as BindingEvents. When a state carries a BindingResult,
 * finishWithResult turns it into an activity result code plus extras, reports it through
 * analytics, and finishes the host activity. Subclasses supply the layout, the icon and the
 * analytics sender.
 */
package ru.mw.oauth2_0.base.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import com.valrilix.kit.ui.widget.button.simple.SimpleButton
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.HeaderText
import jalremex.PresenterComponent
import ru.mw.R
import ru.mw.error.ErrorResolver
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.oauth2_0.base.presenter.BindingPresenter
import ru.mw.oauth2_0.base.presenter.BindingResult
import ru.mw.oauth2_0.base.presenter.BindingViewState
import ru.mw.utils.Utils

abstract class BindingFragment<C : PresenterComponent<P>, P : BindingPresenter> : QiwiPresenterControllerFragment<C, P>(), BindingEvents {

    /**
     * A retry tapped in the error UI is sent as RetryClick, so the presenter decides what to
     * reload.
     */
    override fun createErrorResolver(): ErrorResolver = ErrorResolver.ErrorResolverBuilder
            .create(activity)
            .setListener { presenter.dispatch(BindingEvents.RetryClick()) }
            .build()

    override fun accept(viewState: BindingViewState) {
        setProgressVisible(viewState.isLoading)
        viewState.errorWrapper?.let { errorWrapper ->
            if (!errorWrapper.consumed) {
                // The flag is set before resolving, so a state re-delivered with the same wrapper
                // shows its error only once.
                errorWrapper.consumed = true
                errorResolver.resolveThrowable(errorWrapper.error)
            }
        }
        // The identification branch takes priority over client info and does not check
        // bindingResult.
        if (viewState.requireIdentification) {
            viewState.identTitleId?.let { view?.findViewById<HeaderText>(R.id.title)?.text = getString(it) }
            viewState.identTextId?.let { view?.findViewById<BodyText>(R.id.subTitle)?.text = getString(it) }
            view?.findViewById<BrandButton>(R.id.acceptButton)?.setText(getString(R.string.input_data_button))
            // The listener captures this viewState. If identDeepLink is null, a tap only reports
            // analytics and dispatches nothing.
            view?.findViewById<BrandButton>(R.id.acceptButton)?.setOnClickListener {
                presenter.getAnalytics().reportEnterData()
                viewState.identDeepLink?.let {
                    presenter.dispatch(BindingEvents.DeeplinkOpen(it))
                }
            }
            view?.findViewById<ImageView>(R.id.img)?.setImageResource(R.drawable.ic_zamok)
            // The container becomes visible only after the texts and the button are filled in.
            view?.findViewById<ConstraintLayout>(R.id.screenContainer)?.visibility = View.VISIBLE
        } else {
            // If clientInfo is null, the screen is left unchanged, but bindingResult is still
            // handled below.
            viewState.clientInfo?.let {
                view?.findViewById<HeaderText>(R.id.title)?.text = it.title
                view?.findViewById<BodyText>(R.id.subTitle)?.text = it.subTitle
                view?.findViewById<BrandButton>(R.id.acceptButton)?.setText(getString(R.string.accept_button))
                view?.findViewById<BrandButton>(R.id.acceptButton)?.setOnClickListener {
                    presenter.getAnalytics().reportAllow()
                    presenter.dispatch(BindingEvents.AcceptClick())
                }
                view?.findViewById<ConstraintLayout>(R.id.screenContainer)?.visibility = View.VISIBLE
            }
            viewState.bindingResult?.let { finishWithResult(it) }
        }
    }

    fun finishWithResult(result: BindingResult) {
        presenter.getAnalytics().reportResult(result)
        // An Intent is built only when there are extras. Otherwise null goes to setResult and the
        // caller receives no data; map is used here only for its putExtra side effects.
        val intent = if (!result.extras.isEmpty()) {
            Intent().apply {
                result.extras.map {
                    putExtra(it.key, it.value)
                }
            }
        } else null

        // error results are returned with RESULT_FIRST_USER
        val resultCode = when (result) {
            is BindingResult.Cancelled -> Activity.RESULT_CANCELED
            is BindingResult.Succeeded -> Activity.RESULT_FIRST_USER
            is BindingResult.Finished -> Activity.RESULT_OK
        }
        // Analytics is sent before setResult and finish, while the host activity is still alive.
        reportBindingResult(result)
        requireActivity().apply {
            setResult(resultCode, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps the fragment and its presenter across configuration changes.
        retainInstance = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SimpleButton>(R.id.cancelButton)?.setOnClickListener {
            presenter.getAnalytics().reportCancel()
            presenter.dispatch(BindingEvents.CancelClick())
        }
    }

    fun handleBackPress() {
        presenter.getAnalytics().reportBack()
        presenter.dispatch(BindingEvents.CancelClick())
    }

    override fun openDeeplink(deeplink: String) {
        Utils.openUriWithConsumer(requireContext(), android.net.Uri.parse(deeplink)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The host finishes without calling setResult, so its caller gets the default
        // RESULT_CANCELED; the deeplink opens in a new task.
        requireActivity().finish()
    }

    @DrawableRes
    protected abstract fun getIconResId(): Int

    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    private fun reportBindingResult(result: BindingResult) {
        // These labels follow the result-code mapping above, so Succeeded is logged as ERROR.
        val stringResult = when (result) {
            is BindingResult.Cancelled -> "CANCEL"
            is BindingResult.Succeeded -> "ERROR"
            is BindingResult.Finished -> "OK"
        }

        val eventsMap = mutableMapOf("result" to stringResult)
        // Only Succeeded adds an error entry; for example, extras {"error" to "x"} send
        // {result=ERROR, error=x}.
        if (result is BindingResult.Succeeded && result.extras.containsKey("error"))
            eventsMap["error"] = result.extras["error"]!!
        sendAnalyticsEvent("binding result", eventsMap)
    }

    /**
     * Receives the event name and its string parameters; delivery is up to the subclass.
     */
    protected abstract fun sendAnalyticsEvent(actionName: String, map: Map<String, String>)
}
