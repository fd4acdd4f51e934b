/*
 * Retrofit interface that GETs the loan FAQ JSON as a category response on an RxJava 1 Observable.
 */
package app.loan.faq

import retrofit2.http.GET
import ru.mw.cards.faq.api.items.FaqCategoryResponse
import rx.Observable

interface LoanFaqApi {

    @GET("/qcms/wallet/credit/faq-loan.json")
    fun getLoanFaq(): Observable<FaqCategoryResponse>
}
