/*
 * Fetches provider catalogs, each parsed into a CatalogDto.
 */
package banners

import catalog.dto.CatalogDto
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

interface TopProvidersApi {

    @GET("mobile/providers/category/top/prod/top-providers.json")
    fun getTopProviders(): Observable<CatalogDto>

    /**
     * The leading slash resolves from the host root, so alias "x" gives
     * /providers-catalog/v2/catalogs/mobile-top-x.
     */
    @GET("/providers-catalog/v2/catalogs/mobile-top-{alias}")
    fun getTopProvidersByAlias(@Path("alias") alias: String ): Observable<CatalogDto>
}
