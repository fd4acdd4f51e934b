/*
 * Starts identification through EsiaApi for the current account, passing
 * EsiaIdentificationFinalActivity.DEEP_LINK in the request, and subscribes on the IO scheduler.
 */
package app.esia

import esia.EsiaApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.esia.model.data.EsiaRedirect
import ru.mw.identification.esia.model.data.EsiaRequest
import ru.mw.identification.esiafinalscreen.view.EsiaIdentificationFinalActivity

class EsiaRedirectRepository(val api: EsiaApi, val accountStorage: AuthSession) : EsiaRedirectSource {

    override fun getEsiaRedirect(): Observable<EsiaRedirect> {
        // If AuthSession has no account number, an empty string is sent and the call still goes
        // ahead.
        return api.startIdentification(accountStorage.getAccountDigits() ?: "", EsiaRequest(EsiaIdentificationFinalActivity.DEEP_LINK))
                .subscribeOn(Schedulers.io())
    }
}
