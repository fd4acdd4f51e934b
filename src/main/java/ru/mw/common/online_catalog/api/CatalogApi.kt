/*
 * Declares suspending calls that load online catalog data: a full catalog or its info by alias,
 * one category within a catalog narrowed by a filter, and a provider by numeric id. Each call
 * declares CommonRuntimeException for failures and CancellationException for when its coroutine is
 * cancelled.
 */
package ru.mw.common.online_catalog.api

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.online_catalog.api.models.CatalogDtoV2
import ru.mw.common.online_catalog.api.models.CatalogItemFilter
import ru.mw.common.online_catalog.api.models.CategoryDtoV2
import ru.mw.common.online_catalog.api.models.ProviderDtoV2

interface CatalogApi {

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getCatalog(catalogAlias:String): CatalogDtoV2

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getCatalogInfo(catalogAlias: String): CatalogDtoV2

    /**
     * The category is found by its alias within the catalog named by catalogAlias, and the result
     * is narrowed by catalogItemFilter.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getCategory(catalogAlias: String, categoryAlias: String, catalogItemFilter: CatalogItemFilter): CategoryDtoV2

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getProvider(providerId: Long): ProviderDtoV2

}
