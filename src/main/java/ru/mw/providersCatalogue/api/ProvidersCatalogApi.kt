/*
 * Retrofit description of the providers catalog service, plus a factory that builds it.
 * getTreeByAlias fetches a catalog's items by alias and sends a previous ETag in If-None-Match;
 * getById fetches one provider. create builds a JSON edge client that saves each response's Etag
 * header under ProvidersRemoteProvider.remoteVersionKey. The client uses bearer auth, keeps
 * catalog URLs out of logs, and maps a 304 Not Modified reply to IfNonMatchException on top of the
 * shared error map.
 */
package ru.mw.providersCatalogue.api

import android.content.Context
import android.text.TextUtils
import androidx.annotation.Nullable
import io.reactivex.Observable
import java.net.HttpURLConnection
import java.util.regex.Pattern
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import ru.mw.contentproviders.ProvidersRemoteProvider
import ru.mw.error.Errors.IfNonMatchException
import ru.mw.providersCatalogue.dataClasses.Catalog
import ru.mw.providersCatalogue.dataClasses.ProviderDto
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor
import ru.mw.utils.Utils

interface ProvidersCatalogApi {

    @GET("/providers-catalog/v2/catalogs/{alias}/items")
    fun getTreeByAlias(@Nullable @Header("If-None-Match") eTag: String,
                       @Path("alias") alias: String): Observable<Catalog>

    @GET("/providers-catalog/v2/providers/{providerId}")
    fun getById(@Path("providerId") providerId: Long): Observable<ProviderDto>

    companion object Factory {

        val regexCatalog by lazy {
            // Matches http or https URLs whose path holds /providers-catalog/v2/catalogs/, two
            // word characters and then /items, for example ".../catalogs/ab/items".
            Pattern.compile("(https|http)://.*(/providers-catalog/v2/catalogs/)\\w\\w(/items)")
        }

        // With a null context requests still work, but received ETags are not saved.
        fun create(context: Context?): ProvidersCatalogApi {
            return NetworkClientFactory().createJsonEdgeService { builder ->
                // remember the catalog ETag so the next request can send If-None-Match
                builder.withResponseListener { response ->
                    val newETag = response.headers.get("Etag")
                    // A missing or empty Etag header leaves the previously saved value in place.
                    if (!TextUtils.isEmpty(newETag) && context != null) {
                        Utils.saveSetting(ProvidersRemoteProvider.remoteVersionKey, newETag, context)
                    }
                }
                        .useBearerAuth()
                        .withSkipLogPatterns(listOf(regexCatalog))
                        .withInterceptionRules(QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                                .addHandlers(NetworkClientFactory.errorMap())
                                .addHandler(HttpURLConnection.HTTP_NOT_MODIFIED) { IfNonMatchException() }
                                .build()
                        )
            }.create(ProvidersCatalogApi::class.java)
        }

    }
}
