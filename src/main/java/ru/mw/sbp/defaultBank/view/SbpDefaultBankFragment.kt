/*
 * Draws the presenter's states by swapping the single child of a container between a landing view,
 * an SMS-confirmation view and a result view. A CountDownTimer pushes ticks into a
 * BehaviorSubject; each SMS view subscribes to it, showing a countdown and then a resend link. The
 * presenter starts and stops that timer through the view interface. User actions go back as events
 * through presenter.dispatch. mainContainer is set in onViewCreated, so accept must not run before
 * then.
 */
package ru.mw.sbp.defaultBank.view

import android.graphics.Typeface.BOLD
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import component.DefaultBankComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.utils.ErrorMapper.ErrorKind
import ru.mw.databinding.FragmentSbpDefaultBankBinding
import ru.mw.databinding.SbpDefaultLandingBinding
import ru.mw.databinding.SbpDefaultResultBinding
import ru.mw.databinding.SbpDefaultSmsBinding
import ru.mw.error.ErrorResolver
import ru.mw.fragments.ErrorDialog
import ru.mw.fragments.setProgressVisible
import ru.mw.generic.QiwiPresenterControllerFragment
import ru.mw.sbp.analytics.SbpAnalytics
import ru.mw.sbp.defaultBank.presenter.DefaultBankPresenter
import ru.mw.sbp.defaultBank.presenter.DefaultBankPresenter.BankViewState
import ru.mw.sbp.di.SbpScopeHolder
import ru.mw.utils.AppHolder
import ru.mw.utils.keyboardHacks.KeyboardHelper

class SbpDefaultBankFragment :
    QiwiPresenterControllerFragment<DefaultBankComponent, DefaultBankPresenter>(),
    SbpDefaultBankView {

    private val binding by viewBinding<FragmentSbpDefaultBankBinding>(CreateMethod.BIND)
    private val analytics = SbpAnalytics()

    private val keyboardHacks = KeyboardHelper(AppHolder.application)

    /**
     * A BehaviorSubject replays its latest state, so a freshly built SMS view at once shows the
     * current countdown or the resend link instead of waiting for the next tick.
     */
    private val smsSubject = BehaviorSubject.create<TimerState>()

    // Emits a tick every second and a final event once the resend timeout has passed
    private val timer: CountDownTimer by lazy {
        // Runs for 120 000 ms with one tick every 1000 ms.
        object : CountDownTimer(TIMEOUT_MILLIS, 1000) {
            override fun onFinish() {
                smsSubject.onNext(TimerState.Finished)
            }

            override fun onTick(left: Long) {
                smsSubject.onNext(TimerState.Tick(left))
            }
        }
    }

    /**
     * Error handling for the SMS step. When attempts are exceeded or the confirmation has expired,
     * a dialog is shown, and its listener resets the timer and dispatches a RetryRequest. Any
     * other error is shown inline on the PIN field.
     */
    private val smsErrorResolver: ErrorResolver by lazy {
        ErrorResolver.ErrorResolverBuilder(requireActivity())
            .setCallback { e, activity ->
                when (e.type) {
                    ErrorKind.SBP_CODE_ATTEMPTS_EXCEEDED,
                    ErrorKind.SBP_CODE_API_CONFIRMATION_EXPIRED
                    -> ErrorDialog.forMessageWithListener(e.getMessage(activity)) { _ ->
                        resetTimer()
                        keyboardHacks.bind(mainContainer, false)
                        presenter.dispatch(SbpDefaultBankView.RetryRequest())
                    }.show(activity.supportFragmentManager, "error")
                    else -> {
                        // This binds whatever is child 0, so it relies on the SMS view being the
                        // one currently shown.
                        val binding = SbpDefaultSmsBinding.bind(mainContainer.getChildAt(0))
                        binding.smsPin.setError(e.getMessage(requireContext()))
                    }
                }
            }
            .build()
    }

    var timerDisposable: Disposable? = null

    lateinit var mainContainer: FrameLayout

    /**
     * Cancelling stops further ticks. Calling onFinish by hand then emits Finished, so the label
     * turns into the resend link right away.
     */
    private fun resetTimer() {
        timer.cancel()
        timer.onFinish()
    }

    private fun createResultView() = SbpDefaultResultBinding.inflate(LayoutInflater.from(requireContext())).apply {
        postpayClose.setOnClickListener {
            requireActivity().finish()
        }
    }.root

    /**
     * Bolds only the phone number. For example, if the title has n characters, appending a space
     * makes the number start at n+1, and the span runs from there to the end.
     */
    private fun buildSmsTitle(phoneNumber: String): Spannable {
        return SpannableStringBuilder(
            resources.getString(R.string.sbp_sms_title)
        ).apply {
            append(" $phoneNumber")
            val phoneNumberOffset = indexOf(phoneNumber)
            setSpan(StyleSpan(BOLD), phoneNumberOffset, length, SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun createSmsView(phoneNumber: String) = SbpDefaultSmsBinding.inflate(LayoutInflater.from(requireContext())).apply {
        smsTitleText.text = buildSmsTitle(phoneNumber)
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        smsPin.setListener {
            analytics.trackConfirmationCodeCheck()
            presenter.dispatch(SbpDefaultBankView.SmsInputEvent(it))
        }
        smsPin.setChangeListener {
            smsPin.clearError()
        }
        // Drops the previous view's subscription so that only the newest SMS view reacts to the
        // timer.
        stopTimerSubscription()
        timerDisposable = smsSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it is TimerState.Tick) {
                    // Rounds the remaining time up to whole seconds. For example, 119 500 ms left
                    // gives 119+1 = 120, and 999 ms gives 1.
                    resendText.text = String.format(getString(R.string.sbp_sms_timer_count), it.left / 1000 + 1)
                    resendText.setTextColor(resources.getColor(R.color.black_100))
                    // The link is not clickable while the countdown runs.
                    resendText.setOnClickListener(null)
                }
                if (it is TimerState.Finished) {
                    resendText.text = getString(R.string.sbp_sms_resend)
                    resendText.setTextColor(resources.getColor(R.color.blueLinkColor))
                    resendText.setOnClickListener {
                        analytics.trackDefaultBankSmsResend()
                        // Clears the entered code before a new one is requested.
                        smsPin.setText("")
                        presenter.dispatch(SbpDefaultBankView.ResendEvent())
                    }
                }
            }
        keyboardHacks.bind(smsPin, true)
    }.root

    /**
     * Puts the given view in the container as its only child, sized to fill the container.
     */
    private fun showView(view: View) {
        if (mainContainer.getChildAt(0) != view) {
            mainContainer.removeAllViews()
            mainContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun stopTimerSubscription() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

    private fun createLandingView(title: String, subtitle: String) = SbpDefaultLandingBinding.inflate(LayoutInflater.from(requireContext())).apply {
        landingTitle.text = title
        landingSubtitle.text = subtitle
        landingClose.setOnClickListener {
            requireActivity().onBackPressed()
        }
        landingButton.setOnClickListener {
            presenter.dispatch(SbpDefaultBankView.LandingActionEvent())
        }
    }.root

    /**
     * The component is built once per non-configuration scope from the application-level SBP
     * scope.
     */
    override fun onCreateNonConfigurationComponent(): DefaultBankComponent {
        return SbpScopeHolder(
            requireActivity().application as AuthenticatedApplication
        )
            .bind()
            .defaultBankComponent()
    }

    /**
     * Stops the countdown without emitting Finished, then unsubscribes, so the current label stays
     * as it is.
     */
    override fun stopTimer() {
        timer.cancel()
        stopTimerSubscription()
    }

    /**
     * Progress visibility follows every state. The state type then picks the view, and any error
     * goes to a resolver; only the SMS state uses the SMS-specific one.
     */
    override fun accept(viewState: BankViewState) {
        setProgressVisible(viewState.isLoading)

        when (viewState) {
            is BankViewState.LandingViewState -> {
                showView(createLandingView(viewState.title, viewState.subtitle))
                viewState.error?.let { errorResolver.resolveThrowable(it) }
            }
            is BankViewState.ConfirmSmsViewState -> {
                showView(createSmsView(viewState.phoneNumber))
                viewState.error?.let { smsErrorResolver.resolveThrowable(it) }
            }
            is BankViewState.ResultViewState -> {
                showView(createResultView())
                keyboardHacks.bind(mainContainer, false)
                viewState.error?.let { errorResolver.resolveThrowable(it) }
            }
        }
    }

    /**
     * Stops the timer so that ticks no longer reach views that have been torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopTimer()
        stopTimerSubscription()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainContainer = binding.container
    }

    /**
     * Called from the activity's back handling; the presenter chooses what back means for the
     * current step.
     */
    fun sendBackPressed() {
        presenter.dispatch(SbpDefaultBankView.BackPressedEvent())
    }

    override fun closeScreen() {
        requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sbp_default_bank, container, false)
    }

    /**
     * The presenter starts this; the shared timer object is created lazily on first use.
     */
    override fun startTimer() {
        timer.start()
    }

    /**
     * Values pushed through smsSubject: Tick carries the milliseconds left, and Finished means a
     * resend is now allowed.
     */
    private sealed class TimerState {
        data class Tick(val left: Long) : TimerState()

        object Finished : TimerState()
    }

    companion object {
        const val TIMEOUT_MILLIS = 120_000L

        fun newInstance(): SbpDefaultBankFragment {
            // The fragment is kept across configuration changes, so its timer and subject survive
            // rotation.
            return SbpDefaultBankFragment().apply { retainInstance = true }
        }
    }
}
