package app.esia

import io.reactivex.b0_2
import ru.mw.identification.esia.model.data.EsiaRedirect

/**
 * Implemented by the network repository and by a fixed-result stub.
 */
interface EsiaRedirectSource {
    fun getEsiaRedirect(): b0_2<EsiaRedirect>
}
