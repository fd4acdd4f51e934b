/*
 * Supplies one EsiaRedirect stream; EsiaRedirectRepository and StubEsiaRedirectSource implement
 * it.
 */
package app.esia

import io.reactivex.Observable
import ru.mw.identification.esia.model.data.EsiaRedirect

interface EsiaRedirectSource {
    fun getEsiaRedirect(): Observable<EsiaRedirect>
}
