/*
 * Each resolve call builds a fresh chain of objects. It takes the native static client from a new
 * ClientFactory, wraps it in a KtorClientFactory with a fixed base address, and then builds a
 * ClaimStaticApiProd with url passed on unchanged.
 */
package cyvelio

import ru.mw.common.credit.claim.api.ClaimStaticApi
import ru.mw.common.credit.claim.api.ClaimStaticApiProd
import ru.mw.common.network.KtorClientFactory
import ru.mw.qiwiwallet.networking.network.ClientFactory

class ClaimStaticApiProviderImpl(private val url: String) : ClaimStaticApiProvider {
    override fun resolve(): ClaimStaticApi {
        val client = ClientFactory().nativeStaticClient
        val factory = KtorClientFactory(client, "https://static.paywave.example/")
        return ClaimStaticApiProd(factory, url)
    }
}
