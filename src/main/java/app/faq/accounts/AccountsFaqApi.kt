/*
 * Retrofit interface that GETs the accounts FAQ JSON as a category response on an RxJava 1
 * Observable.
 */
package app.faq.accounts

import retrofit2.http.GET
import ru.mw.cards.faq.api.items.FaqCategoryResponse
import rx.Observable

interface AccountsFaqApi {

    @GET("/qcms/wallet/faq/accounts/accountsFaq_mobile.json")
    fun getAccountsFaq(): Observable<FaqCategoryResponse>
}
