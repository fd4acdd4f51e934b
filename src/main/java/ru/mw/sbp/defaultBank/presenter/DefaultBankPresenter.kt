/*
 * Runs the screen that sets the default bank for SBP as three steps: landing, SMS confirmation and
 * result. bindActions pairs each view event with a use case, and merges the resulting state
 * streams into one that feeds the view. The enable, loader and update use cases get callbacks that
 * call sendEvent, which moves the flow to the next step and drives the view's timer. Timer and
 * close events act directly on the view on the main thread and produce no state.
 */
package ru.mw.sbp.defaultBank.presenter

import javax.inject.Inject
import scope.PresenterScope
import app.sbp.SbpDefaultBankAccountNameUseCase
import app.sbp.SbpDefaultBankEmptyStateUseCase
import app.sbp.SbpDefaultBankEnableUseCase
import app.sbp.SbpDefaultBankLoader
import app.sbp.SbpDefaultBankLoadingStateUseCase
import app.sbp.SbpDefaultBankUpdateUseCase
import app.sbp2.SbpSettingsRepository
import io.reactivex.Observable.merge
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.mw.R
import ru.mw.authentication.objects.AuthSession
import ru.mw.mvi.LoadState
import ru.mw.mvi.MviPresenter
import ru.mw.sbp.analytics.SbpAnalytics
import ru.mw.sbp.defaultBank.view.SbpDefaultBankView
import ru.mw.sbp.defaultBank.view.SbpDefaultBankView.BackEvent
import ru.mw.sbp.defaultBank.view.SbpDefaultBankView.BackPressedEvent
import ru.mw.sbp.defaultBank.view.SbpDefaultBankView.LandingActionEvent
import ru.mw.sbp.defaultBank.view.SbpDefaultBankView.ResendEvent
import ru.mw.sbp.defaultBank.view.SbpDefaultBankView.ShowLanding
import ru.mw.sbp.defaultBank.view.SbpDefaultBankView.ShowResult
import ru.mw.sbp.defaultBank.view.SbpDefaultBankView.ShowSms
import ru.mw.sbp.defaultBank.view.SbpDefaultBankView.SmsInputEvent
import ru.mw.sbp.defaultBank.view.SbpDefaultBankView.StartEvent
import ru.mw.utils.getContext

@PresenterScope
class DefaultBankPresenter @Inject constructor(
        val sbpModel: SbpSettingsRepository,
        val accountStorage: AuthSession
) : MviPresenter<SbpDefaultBankView, DefaultBankPresenter.BankViewState>() {

    /**
     * Records one open event per step: confirmation on first bind, then SMS and connected from the
     * use-case callbacks.
     */
    private val analytics = SbpAnalytics()

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        analytics.trackDefaultBankConfirmationOpen()
        // Runs only on the first bind, so a reattached view keeps the current step.
        sendEvent(ShowLanding())
    }

    override fun bindActions() {
        // Only these six streams produce BankViewState. The three Show events set a step's initial
        // state, and the other three call the repository with the session.
        val viewStateEmitters = mutableListOf(
                bindAction(ShowLanding::class.java, SbpDefaultBankLoadingStateUseCase()),
                bindAction(ShowSms::class.java, SbpDefaultBankAccountNameUseCase(accountStorage)),
                bindAction(ShowResult::class.java, SbpDefaultBankEmptyStateUseCase()),
                bindAction(LandingActionEvent::class.java, SbpDefaultBankEnableUseCase(
                        sbpModel,
                        accountStorage
                ) {
                    // Callback of the enable use case: switches to the SMS step, then StartEvent
                    // starts the view's timer.
                    analytics.trackDefaultBankSmsOpen()
                    sendEvent(ShowSms())
                    sendEvent(StartEvent())
                }),
                bindAction(SmsInputEvent::class.java, SbpDefaultBankLoader(
                        sbpModel,
                        accountStorage
                ) {
                    // Callback of the loader: shows the result state, and BackEvent stops the
                    // timer.
                    analytics.trackDefaultBankConnectedOpen()
                    sendEvent(ShowResult())
                    sendEvent(BackEvent())
                }),
                bindAction(ResendEvent::class.java, SbpDefaultBankUpdateUseCase(
                        sbpModel,
                        accountStorage
                ) {
                    // Resend only restarts the timer, and no Show event is sent, so the step stays
                    // the same.
                    sendEvent(StartEvent())
                })
        )

        // These subscriptions are kept out of the merged state stream. The mView?. call does
        // nothing when no view is attached.
        bindAction(StartEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            mView?.startTimer()
        }
        bindAction(BackEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            mView?.stopTimer()
        }
        bindAction(BackPressedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Refreshes the stored default-bank setting before the screen closes.
            sbpModel.refreshDefaultBankSetting()
            mView?.closeScreen()
        }

        val mergedAction = merge(viewStateEmitters)

        mergeActions(mergedAction)
    }

    /**
     * Needs a bound view that implements MviView<BankViewState>. Otherwise the cast throws,
     * including when mView is null.
     */
    override fun getView(): MviPresenter.MviView<BankViewState> {
        return mView as MviPresenter.MviView<BankViewState>
    }

    /**
     * Each subclass is one step of the flow. ResultViewState passes no arguments, so it always has
     * isLoading false and a null error.
     */
    sealed class BankViewState constructor(override val isLoading: Boolean = false, override val error: Throwable? = null) : LoadState(isLoading, error) {
        data class ConfirmSmsViewState(val phoneNumber: String,
                                       override val isLoading: Boolean = false,
                                       override val error: Throwable? = null) : BankViewState(isLoading, error)

        /**
         * Default texts are read through getContext() each time a state is built with defaults, so
         * a context must be available then.
         */
        data class LandingViewState(
                val title: String = getContext().resources.getString(R.string.sbp_default_landing_title),
                val subtitle: String = getContext().resources.getString(R.string.sbp_default_landing_subtitle),
                val newSbpEnabled: Boolean = false,
                override val isLoading: Boolean = false,
                override val error: Throwable? = null) : BankViewState(isLoading, error)

        data class ResultViewState(
                val title: String = getContext().resources.getString(R.string.sbp_default_result_ok)) : BankViewState()
    }
}
