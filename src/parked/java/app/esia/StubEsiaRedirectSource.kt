package app.esia

import esia.EsiaApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.mw.identification.esia.model.data.EsiaRedirect
import ru.mw.identification.esia.model.data.EsiaRequest
import ru.mw.qiwiwallet.networking.network.NotAuthenticatedException

/**
 * The flag is read on every call, so changing it affects later requests.
 */
class StubEsiaRedirectSource(var isPostive: Boolean = true) : EsiaRedirectSource {
    /**
     * The account number and request are fixed; the stub ignores them.
     */
    override fun getEsiaRedirect(): Observable<EsiaRedirect> = StubEsiaApi(isPostive).startIdentification("7800000000", EsiaRequest("test"))


    // Emits a fixed redirect after a short delay, or fails as unauthenticated
    class StubEsiaApi(val isPositive: Boolean) : EsiaApi {
        override fun startIdentification(personId: String, esiaRequest: EsiaRequest): Observable<EsiaRedirect> {
            return if(isPositive) {
                // The same redirect every time, whatever the arguments.
                Observable.just(EsiaRedirect("535fsaf912-9338saf-rwr", "https://www.wallet.example"))
                        .y1(25, TimeUnit.MILLISECONDS)
                        .K5(Schedulers.io())
            } else {
                // Fails at once, with no delay, unlike the success path.
                Observable.error(NotAuthenticatedException())
            }
        }
    }
}
