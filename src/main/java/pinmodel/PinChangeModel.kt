package pinmodel

import io.reactivex.Observable
import retrofit2.Response

/**
 * The PIN change flow as the PIN screen's presenter sees it; app.pinchange.PinChangePresenter holds it.
 */
interface PinChangeModel {

    enum class PinChangeResult {
        CHANGED, NEED_SMS
    }

    fun changePin(pin: String): Observable<PinChangeResult>

    fun confirmPin(smsCode: String): Observable<Response<Void?>>

    fun resendSmsCode()
}
