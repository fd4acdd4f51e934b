package emailbinding

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import java.util.UUID
import ru.mw.email.api.ConfirmRequest
import ru.mw.email.api.DeleteEmailRequest
import ru.mw.email.api.EmailBindingApi
import ru.mw.email.api.EmailBindingRequest
import ru.mw.email.api.EmailBindingResponse
import ru.mw.email.api.Flag
import ru.mw.email.api.UpdateSettingRequest

/**
 * The e-mail of the person (prsId, the account's digits) on the person-profile service: binding
 * one with its flags, confirming it with the code sent to it, sending the code again, changing a
 * flag, removing it. Each change carries a new operation id.
 */
class BindEmailModel(private val prsId: String, private val api: EmailBindingApi) {

    fun bind(email: String, useForSecurity: Boolean, useForPromo: Boolean): Observable<EmailBindingResponse> =
        call(
            api.bindEmail(
                prsId,
                EmailBindingRequest(
                    email,
                    mapOf(
                        Flag.USE_FOR_SECURITY to useForSecurity.toString(),
                        Flag.USE_FOR_PROMO to useForPromo.toString()
                    ),
                    operationId()
                )
            )
        )

    fun verifyCode(code: String): Observable<EmailBindingResponse> =
        call(api.confirm(prsId, ConfirmRequest(code)))

    fun resendCode(): Observable<Unit> =
        call(api.resendConfirmation(prsId)).map { Unit }

    /** setting is a Flag key, value its new value ("true"/"false"). */
    fun updateSetting(setting: String, value: String): Observable<EmailBindingResponse> =
        call(api.updateSetting(prsId, setting, UpdateSettingRequest(value, operationId())))

    fun updateFlag(flag: String, value: String): Observable<EmailBindingResponse> =
        updateSetting(flag, value)

    fun deleteEmail(): Observable<EmailBindingResponse> =
        call(api.deleteEmail(prsId, DeleteEmailRequest(operationId())))

    private fun <T : Any> call(request: rx.Observable<T>): Observable<T> = RxJavaInterop.toV2Observable(request)

    private fun operationId(): String = UUID.randomUUID().toString()
}
