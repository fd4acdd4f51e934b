/*
 * Retrofit GET endpoint that streams the FAQ rating category response as an Observable.
 */
package app.faq

import retrofit2.http.GET
import ru.mw.cards.faq.api.items.FaqCategoryResponse
import rx.Observable

interface FaqRatingApi {

    @GET("/qcms/wallet/user-rating/faq-rating.json")
    fun getFaqRating(): Observable<FaqCategoryResponse>
}
