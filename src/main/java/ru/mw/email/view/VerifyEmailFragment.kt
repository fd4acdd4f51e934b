/*
 * Shows a code-entry screen where the pin view hands the typed code to
 * VerifyEmailPresenter.submitCode, and the presenter answers through accept and navigate. accept
 * drives a progress dialog. It sends most errors to the error resolver, whose extra handler marks
 * the pin as wrong or closes the activity, and turns a resend failure into a fresh countdown. The
 * countdown writes the remaining seconds into the counter text in place. When it ends, it turns
 * that text into a link that calls requestResend. flowRouter must already be injected when
 * onCreateView runs, because that method reads its extras to pick the title.
 */
package ru.mw.email.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.email.flow.EmailFlowController
import com.valrilix.kit.ui.widget.pin.PinView
import com.valrilix.kit.ui.widget.text.BodyText
import com.valrilix.kit.ui.widget.text.QiwiText
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.utils.ErrorMapper
import ru.mw.email.api.GeneralServiceException
import ru.mw.email.di.BindEmailScopeHolder
import ru.mw.email.di.VerifyEmailComponent
import ru.mw.email.presenter.VerifyEmailPresenter
import ru.mw.error.ErrorResolver
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.utils.Utils
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.view.ProgressBarFragment

class VerifyEmailFragment : QiwiPresenterControllerFragment<VerifyEmailComponent, VerifyEmailPresenter>(), VerifyEmailView {

    //region Factory

    companion object Factory {
        /**
         * A retained instance keeps fields such as progressShown, progressFragment and the
         * injected router across configuration changes.
         */
        fun createInstance(): VerifyEmailFragment {
            val fragment = VerifyEmailFragment()
            fragment.retainInstance = true
            return fragment
        }
    }

    //endregion

    //region Fields

    private lateinit var counterView: QiwiText
    private lateinit var pinView: PinView
    /**
     * Accessibility helper over pinView; handleConfirmError sets its error text and every pin edit
     * clears it.
     */
    private var pinAnnouncer: AccessibilityDescription? = null

    @Inject
    lateinit var flowRouter: EmailFlowController
    private var progressFragment: ProgressBarFragment? = null
    /**
     * Set when a show is requested and cleared on dismissal; together with the tag lookup it stops
     * repeat calls from stacking dialogs.
     */
    var progressShown = false
    /**
     * Current countdown subscription; it is replaced on every restart and disposed with the view.
     */
    private var countdownDisposable: Disposable? = null

    //endregion

    //region Lifecycle

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.verify_email, null)
        counterView = root.findViewById<View>(R.id.counter) as QiwiText
        // LinkMovementMethod is what lets the ClickableSpan added by setCounterText react to taps.
        counterView.movementMethod = LinkMovementMethod.getInstance()
        pinView = root.findViewById<View>(R.id.pin) as PinView
        pinView.setListener { string -> onPinEntered(this, string) }
        pinView.setChangeListener(object : PinView.PinChangeListener {
            override fun onChanged(s: Editable?) {
                // Any edit to the code removes the error shown by handleConfirmError, from both
                // the pin view and its accessibility text.
                pinView.clearError()
                val announcer = pinAnnouncer
                announcer!!.setErrorText(null)
            }
        })
        val extras = flowRouter.extras
        // Step NEED_CONFIRMATION picks the first title; any other step, or null extras, gives the
        // second.
        if ("NEED_CONFIRMATION" == extras?.step) {
            (root.findViewById<View>(R.id.title) as BodyText).setText("Введите код, отправленный\nвам на телефон")
        } else {
            (root.findViewById<View>(R.id.title) as BodyText).setText("Введите код, отправленный\nвам на почту")
        }

        // The timer starts as soon as the view exists, so the resend link appears only after it
        // runs out.
        startResendCountdown()
        pinAnnouncer = AccessibilityDescription(pinView)
        return root
    }

    @SuppressLint("NewApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps the pin view programmatically half a second after the view is created.
        pinView.postDelayed({ clickPin(this) }, 500)
        // Without an action bar only the activity title is set; with one, its title is set and its
        // elevation removed.
        val bar = activity?.getActionBar()
        if (bar == null) {
            activity?.setTitle("Подтверждение почты")
        } else {
            bar.title = "Подтверждение почты"
            bar.elevation = 0f
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the timer so it no longer edits the counter text of a destroyed view; a new view
        // starts it again from onCreateView.
        countdownDisposable?.dispose()
    }

    //endregion

    override fun onCreateNonConfigurationComponent(): VerifyEmailComponent {
        // Builds the component from the application's bind scope and injects flowRouter into this
        // fragment.
        val component = BindEmailScopeHolder(AuthenticatedApplication.from(context)).bind().verifyEmailComponent
        component.injectFragment(this)
        return component
    }

    //region MVI

    override fun navigate(flowRouter: EmailFlowController) {
        // The next screen opens before the dialog is hidden; only step SUCCESS also finishes the
        // hosting activity.
        flowRouter.openNextScreen(activity!!)
        showProgress(false)
        if ("SUCCESS" == flowRouter.extras.step) {
            activity!!.finish()
        }
    }

    override fun accept(viewState: VerifyEmailPresenter.ViewState) {
        showProgress(viewState.isLoading)
        val error = viewState.error
        // A ResendException never reaches the error resolver; it clears the code and restarts the
        // timer. A null error changes nothing beyond the progress state.
        if (error != null && error !is VerifyEmailPresenter.ResendException) {
            errorResolver.resolveThrowable(error)
        } else if (error is VerifyEmailPresenter.ResendException) {
            pinView.setText("")
            pinView.clearError()
            startResendCountdown()
        }
    }

    override fun startResendCountdown() {
        val timeout: Long
        // The timer lasts 120 seconds in both build types.
        if (Utils.isDebug()) {
            timeout = 120
        } else {
            timeout = 120
        }

        var editable: Editable? = null
        // The watcher catches the Editable the view holds after setText; it is removed right
        // after, so only that one change is captured.
        val watcher = CounterTextWatcher { editable = it }
        counterView.addTextChangedListener(watcher)

        val resendText: String = "Отправить повторно"
        val prefixText: String = "Запросите повторно через "
        counterView.setText(prefixText)
        counterView.removeTextChangedListener(watcher)
        // builder is the view's own text buffer, so later edits to it update the screen without
        // another setText.
        val builder = editable as SpannableStringBuilder
        // zero-width marker right after the prefix where the remaining seconds are written
        val placeholder = CounterPlaceholder()
        builder.setSpan(placeholder, prefixText.length, prefixText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        countdownDisposable?.dispose()
        // With timeout 120, take(121) lets ticks 0 to 120 through, showing 120 down to 0 once a
        // second; completion then swaps in the resend link. Disposing the old subscription first
        // keeps a single timer writing to builder.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(timeout + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { tick -> updateCountdown(builder, placeholder, timeout, tick) },
                        { e -> logError(e) },
                        { setCounterText(builder, resendText, this) })
    }

    //endregion

    //region Helpers

    override fun errorResolverBuilder(): ErrorResolver.ErrorResolverBuilder {
        // Adds handleConfirmError for service exceptions that have a cause; the rest of the
        // resolver setup comes from the base class.
        return super.errorResolverBuilder()
                .addHandler(this::handleConfirmError, ErrorMapper.ErrorKind.GENERAL_SERVICE_EXCEPTION_WITH_CAUSE)
    }

    private fun handleConfirmError(info: ErrorResolver.ErrorInfo, activity: FragmentActivity) {
        // The cast relies on that error kind being mapped from GeneralServiceException.
        val e = info.throwable as GeneralServiceException
        // The max-attempt code shows a dialog whose button closes the activity; any other code
        // stays on screen as an inline pin error.
        if ("common.confirmation.max-attempt" == e.errorCode)
            ErrorResolver.createDialogWithMessage(e.message, { view -> finishActivity(activity, view) }).show(activity.supportFragmentManager)
        else {
            pinView.setError(e.message)
            pinAnnouncer!!.setErrorText(e.message)
        }
    }

    private fun onPinEntered(fragment: VerifyEmailFragment, string: String) {
        val presenter = fragment.presenter
        presenter.submitCode(string)
    }

    private fun clickPin(fragment: VerifyEmailFragment) {
        fragment.pinView.performClick()
    }

    private fun finishActivity(activity: FragmentActivity, view: View) {
        activity.finish()
    }

    /**
     * The span is zero-width and inclusive at both ends, so replacing inside it makes it cover the
     * inserted digits. Example: the span sits at [25,25], tick 0 writes "120" and the span becomes
     * [25,28]; tick 1 replaces those three characters with "119".
     */
    private fun updateCountdown(builder: SpannableStringBuilder, placeholder: CounterPlaceholder, timeout: Long, tick: Long) {
        val spanStart = builder.getSpanStart(placeholder)
        val spanEnd = builder.getSpanEnd(placeholder)
        builder.replace(spanStart, spanEnd, (timeout - tick).toString())
    }

    private fun logError(e: Throwable) {
        Utils.logThrowable(e)
    }

    /**
     * Clearing drops the prefix and the number. The whole resend text becomes one link asking the
     * presenter for a new code, and a failed resend restarts the timer through accept.
     */
    private fun setCounterText(builder: SpannableStringBuilder, text: String, fragment: VerifyEmailFragment) {
        builder.clear()
        builder.append(text)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                fragment.presenter.requestResend()
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun showProgress(show: Boolean) {
        if (show) {
            if (progressFragment == null) {
                progressFragment = ProgressBarFragment.newInstance(true)
            }
            // The dialog is shown only when none is attached under the tag and no show is pending;
            // progressShown is set in either case.
            if (activity!!.supportFragmentManager?.findFragmentByTag(ProgressBarFragment.TAG) == null && !progressShown) {
                progressFragment!!.show(activity!!.supportFragmentManager, ProgressBarFragment.TAG)
            }
            progressShown = true
        } else {
            // Prefers a dialog found by tag, which may be a restored instance. With neither that
            // nor a reference, there is nothing to dismiss.
            val restored = activity!!.supportFragmentManager?.findFragmentByTag(ProgressBarFragment.TAG) as? ProgressBarFragment
            if (restored != null) {
                progressFragment = restored
            } else if (progressFragment == null) {
                return
            }
            progressFragment!!.dismissAllowingStateLoss()
            progressShown = false
        }
    }

    /**
     * Memberless marker class; its instance serves only as the span object that locates the number
     * in the counter text.
     */
    private class CounterPlaceholder

    /**
     * Forwards only afterTextChanged; the other two callbacks are ignored.
     */
    private class CounterTextWatcher(private val onText: (Editable?) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            //do nothing
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            //do nothing
        }

        override fun afterTextChanged(s: Editable?) {
            onText(s)
        }
    }

    //endregion
}
