package ru.mw.authentication.presenters

import android.app.Activity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import jalremex.BasePresenter
import javax.inject.Inject
import pin.PinCreateView
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.model.PinCodeBuffer
import ru.mw.authentication.network.XmlApi
import ru.mw.authentication.objects.AuthSession
import ru.mw.authentication.presenters.usecase.PinChangeUseCase

/**
 * The old-style PIN change (ChangePinFragment, ChangePinComponent): the PIN is entered, then
 * entered again to confirm; two equal entries go to the server as the new PIN through the same
 * request as the MVI PIN change (PinChangeUseCase), which stores it for the fingerprint on
 * success. Two different entries show the mismatch and start over.
 */
class ChangePinPresenter @Inject constructor(
    private val api: XmlApi,
    private val accountStorage: AuthSession,
    private val app: AuthenticatedApplication,
) : BasePresenter<PinCreateView>() {

    /** The first entry, while the confirming one is awaited; null on the first step. */
    private var firstPin: String? = null

    private val confirmedPins = PublishSubject.create<String>()

    override fun onFirstViewBound() {
        addDisposable(
            PinChangeUseCase(api, accountStorage, PinCodeBuffer(), app) { }
                .execute(confirmedPins)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { state ->
                    val view = mView ?: return@subscribe
                    when {
                        state.loading == true -> {
                            view.hideInfo()
                            view.startPinAnimation()
                        }
                        state.error != null -> {
                            view.clearPin()
                            view.showError(state.error)
                            view.shakeAndReset(true)
                        }
                        else -> view.finishAfterAnimation(Activity.RESULT_OK)
                    }
                }
        )
    }

    fun isFirstStep(): Boolean = firstPin == null

    /**
     * Each edit of the hidden input: the dots follow it; a full PIN is the first entry or,
     * on the second step, the confirmation.
     */
    fun onPinInput(pin: String, activity: Activity?, isNewUser: Boolean) {
        val view = mView ?: return
        view.updateDots(pin)
        if (pin.length < PIN_LENGTH) {
            return
        }
        val first = firstPin
        when {
            first == null -> {
                firstPin = pin
                view.setTitle(view.getConfirmTitle())
                view.resetPin("", true)
            }
            first != pin -> view.showPinsMismatch()
            else -> confirmedPins.onNext(pin)
        }
    }

    /** Back to the first step, as after a mismatch or a refused PIN. */
    fun reset() {
        firstPin = null
        mView?.let { it.setTitle(it.getTitle()) }
    }

    /** Drops the first entry; true when there was one (the screen was on the confirming step). */
    fun clearFirstPin(): Boolean {
        val hadFirst = firstPin != null
        firstPin = null
        return hadFirst
    }

    private companion object {
        const val PIN_LENGTH = 4
    }
}
