/*
 * Retrofit description of the identification-applications HTTP endpoints for one person. It issues
 * a simple-identification token per bank, lists applications, and creates a simplified
 * application. It also updates a simplified application addressed by its id. Each call returns an
 * RxJava Observable, so nothing is sent until it is subscribed.
 */
package identification.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import io.reactivex.Observable
import ru.mw.identification.api.applications.models.IdentificationApplicationResponseDto
import ru.mw.identification.api.applications.models.IdentificationType
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationRequestDto
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto
import ru.mw.identification.api.applications.models.Sort
import network.ApiService

@ApiService
interface IdentificationApi2 {

    /**
     * The person id and bank alias are both path segments; the reply body maps to
     * TokenResponseDto.
     */
    @POST("qw-identification-applications/v1/persons/{prsId}/banks/{bankAlias}/identifications/simple/tokens")
    fun createToken(
        @Path("prsId") prsId: String,
        @Path("bankAlias") bankAlias: String
    ): Observable<TokenResponseDto>

    /**
     * Retrofit rejects a null path value, so personId must be set even though its type allows
     * null. Each list element becomes a repeated type parameter, and a null type or sort is left
     * out of the query.
     */
    @GET("qw-identification-applications/v1/persons/{personId}/identification-applications")
    fun getApplications(
        @Path("personId") personId: Long?,
        @Query("type") type: List<@JvmSuppressWildcards IdentificationType>?,
        @Query("sort") sort:Sort?,
        @Query("maxAgeDays") maxAgeDays: Long? = 31L
    ): Observable<List<IdentificationApplicationResponseDto>>

    /**
     * Creation posts the request body without an application id.
     */
    @POST("qw-identification-applications/v1/persons/{personId}/simple-identification-applications")
    fun createSimplifiedApplication(
        @Path("personId") personId: Long,
        @Body body: SimplifiedIdentificationApplicationRequestDto
    ): Observable<SimplifiedIdentificationApplicationResponseDto>

    /**
     * Uses the same request type as creation, with the application id added as a path segment.
     */
    @POST("qw-identification-applications/v1/persons/{personId}/simple-identification-applications/{applicationId}")
    fun updateSimplifiedApplication(
        @Path("personId") personId: Long,
        @Path("applicationId") applicationId: String,
        @Body body: SimplifiedIdentificationApplicationRequestDto
    ): Observable<SimplifiedIdentificationApplicationResponseDto>
}
