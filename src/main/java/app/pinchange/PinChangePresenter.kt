/*
 * Drives a card PIN change against PinChangeApi. checkAvailability stores the card id. changePin
 * then fetches an operation and either submits the RSA-encrypted PIN or reports NEED_SMS, after
 * which confirmPin submits the stored PIN with the SMS code. The cardId, pin, publicKey and
 * operationId fields carry state between these calls, so they must run in that order. Every API
 * call except in checkAvailability requires non-null accountDigits.
 */
package app.pinchange

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pincode.PinChangeApi
import pinmodel.PinChangeModel
import pinmodel.PinChangeModel.PinChangeResult
import retrofit2.Response
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.pin.dto.PinChangeAvailabilityResponseDto
import ru.mw.cards.pin.dto.PinChangeOperationDto
import ru.mw.cards.pin.dto.PinChangeRequestDto
import ru.mw.error.ThrowableResolved
import ru.mw.utils.Utils
import ru.valrilix.qw.cards.encryption.DefaultRsaCrypto

class PinChangePresenter(private val api: PinChangeApi, private val accountStorage: AuthSession) : PinChangeModel {
    var cardId = ""
    var pin = ""
    var publicKey = ""
    var operationId = ""

    fun checkAvailability(cardId: String): Observable<PinChangeAvailabilityResponseDto> {
        this.cardId = cardId
        // An absent account is reported as an Observable error rather than a thrown exception.
        return if (accountStorage.accountDigits.isNullOrEmpty()) {
            Observable.error(ThrowableResolved("Account is null"))
        } else api.getPinChangeAvailability(accountStorage.accountDigits!!, cardId)
    }

    /**
     * Only cardId and pin are cleared; publicKey and operationId keep values from the last
     * operation.
     */
    fun reset() {
        cardId = ""
        pin = ""
    }

    override fun changePin(pin: String): Observable<PinChangeResult> {
        this.pin = pin
        return api.getPinChangeOperation(accountStorage.accountDigits!!, cardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { operation: PinChangeOperationDto ->
                    publicKey = operation.publicKey
                    // The key and id are kept because confirmPin and resendSmsCode reuse them
                    // after the SMS step.
                    operationId = operation.id
                    if (operation.confirmationRequired) {
                        Observable.just(PinChangeResult.NEED_SMS)
                    } else {
                        // Without confirmation, the PIN is sent at once with a null SMS code.
                        sendPin(pin, null, operation.id).map { mapToChanged(it) }
                    }
                }
    }

    private fun encryptPin(pin: String, publicKey: String) = DefaultRsaCrypto().encryptPin(pin, publicKey)

    /**
     * The raw Response is returned, so callers check isSuccessful themselves, unlike with
     * changePin.
     */
    override fun confirmPin(smsCode: String): Observable<Response<Void?>> {
        return sendPin(pin, smsCode, operationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun sendPin(pin: String, smsCode: String?, operationId: String): Observable<Response<Void?>> {
        // encryptPin reads the publicKey field, so this works only after changePin has stored a
        // key.
        return api.submitPinChange(accountStorage.accountDigits!!, cardId, operationId, PinChangeRequestDto(encryptPin(pin, publicKey), smsCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The subscription is not returned, and errors are only logged.
     */
    override fun resendSmsCode() {
        api.resendPinOtp(accountStorage.accountDigits!!, cardId, operationId)
                .subscribeOn(Schedulers.io())
                .subscribe({ ignoreResult(it) }, { Utils.logThrowable(it) })
    }

    companion object {
        private fun ignoreResult(result: Response<Void?>) {}
        /**
         * A response outside 200–299 throws here, and Rx turns that into onError for changePin
         * subscribers.
         */
        private fun mapToChanged(result: Response<Void?>) =
                if (result.isSuccessful) PinChangeResult.CHANGED else throw ThrowableResolved("PIN change failed")
    }
}
