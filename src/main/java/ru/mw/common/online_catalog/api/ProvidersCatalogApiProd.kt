/*
 * Implements CatalogApi over Ktor HTTP GET requests that fetch catalog, category and provider data
 * as typed DTOs. Each method builds a path under basePath, applies the same per-request timeout
 * and decodes the response with body() into its declared return type. All methods share one client
 * created when the instance is built.
 */
package ru.mw.common.online_catalog.api

import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import ru.mw.common.network.ClientProvider
import ru.mw.common.online_catalog.api.models.CatalogDtoV2
import ru.mw.common.online_catalog.api.models.CatalogItemFilter
import ru.mw.common.online_catalog.api.models.CategoryDtoV2
import ru.mw.common.online_catalog.api.models.ProviderDtoV2

class ProvidersCatalogApiProd(
    clientProvider: ClientProvider,
    val timeout: Long = 30_000,
) : CatalogApi {

    /**
     * Created once per instance and reused by every call, not per request.
     */
    private val client = clientProvider.createClient()

    companion object {
        // The trailing slash lets segments be appended directly, e.g. alias "main" gives
        // "providers-catalog/v2/catalogs/main".
        const val basePath = "providers-catalog/v2/"
    }

    override suspend fun getCatalogInfo(catalogAlias: String): CatalogDtoV2 {
        return client.get {
            url {
                contentType(ContentType.Application.Json)
                // Differs from getCatalog only by the "/items" suffix; both decode to
                // CatalogDtoV2.
                takeFrom("${basePath}catalogs/${catalogAlias}/items")
            }
            timeout {
                // The label selects the constructor property rather than a name in the timeout
                // block's receiver scope.
                requestTimeoutMillis = this@ProvidersCatalogApiProd.timeout
            }
        }.body()
    }

    override suspend fun getCategory(
        catalogAlias: String,
        categoryAlias: String,
        catalogItemFilter: CatalogItemFilter
    ): CategoryDtoV2 {
        return client.get {
            url {
                contentType(ContentType.Application.Json)
                // For catalog "a" and category "b" with limit 20 and no lastItemId, the path is
                // ".../catalogs/a/categories/b?limit=20".
                takeFrom("${basePath}catalogs/${catalogAlias}/categories/$categoryAlias")
                // lastItemId is only sent when the filter has one
                catalogItemFilter.lastItemId?.let {
                    parameter("lastItemId", catalogItemFilter.lastItemId)
                }
                // limit is always sent, unlike lastItemId.
                parameter("limit", catalogItemFilter.limit)
            }
            timeout {
                requestTimeoutMillis = this@ProvidersCatalogApiProd.timeout
            }
        }.body()
    }

    override suspend fun getCatalog(catalogAlias: String): CatalogDtoV2 {
        return client.get {
            url {
                contentType(ContentType.Application.Json)
                takeFrom("${basePath}catalogs/${catalogAlias}")
            }
            timeout {
                requestTimeoutMillis = this@ProvidersCatalogApiProd.timeout
            }
        }.body()
    }

    override suspend fun getProvider(providerId: Long): ProviderDtoV2 {
        return client.get {
            url {
                contentType(ContentType.Application.Json)
                // providerId is interpolated as a decimal number, e.g. 42 gives
                // ".../providers/42".
                takeFrom("${basePath}providers/$providerId")
            }
            timeout {
                requestTimeoutMillis = this@ProvidersCatalogApiProd.timeout
            }
        }.body()
    }
}
