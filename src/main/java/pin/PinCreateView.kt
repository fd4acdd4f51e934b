package pin

/**
 * The four-dot PIN entry screen of the old-style PIN change (ChangePinFragment), as its presenter
 * (ru.mw.authentication.presenters.ChangePinPresenter) drives it: the first entry, the confirming
 * one, the request and its result.
 */
interface PinCreateView {

    fun shakeAndReset(isCancel: Boolean)

    fun showPinsMismatch()

    fun showError(errorText: String)

    fun updateDots(value: String)

    fun showInfo()

    fun finishAfterAnimation(resultValue: Int)

    fun resetPin(newPin: String, isCancel: Boolean)

    fun setTitle(titleId: Int)

    fun pauseFor(duration: Long)

    fun getConfirmTitle(): Int

    fun getTitle(): Int

    fun showErrorMessage(throwable: Throwable)

    fun clearPin()

    fun hideInfoPanel()

    fun startPinAnimation()

    fun hideInfo()
}
