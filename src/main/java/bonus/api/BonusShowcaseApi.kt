/*
 * Declares Retrofit endpoints for the bonus storefront and its referral links. Each call returns
 * an RxJava Observable of a response DTO, and the person id fills the URL path in both.
 */
package bonus.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.Observable
import ru.mw.bonusShowcase.api.model.BonusReferralLinksDTO
import ru.mw.bonusShowcase.api.model.BonusShowcaseResponseDto

interface BonusShowcaseApi {

    /**
     * offset is always sent, while a null categoryName is left out of the query by Retrofit.
     */
    @GET("/qw-bonus-api/v1/persons/{personId}/storefront")
    fun loadStorefront(
            @Path("personId")
            personId: String,
            @Query("offset")
            offset: Int,
            @Query("categoryName")
            categoryName: String?
    ): Observable<BonusShowcaseResponseDto>

    @POST("/qw-bonus-api/v1/persons/{personId}/referral-programs/qiwi-master/referral-links")
    fun loadReferralLinks(
        @Path("personId")
        personId: String
    ): Observable<BonusReferralLinksDTO>
}
