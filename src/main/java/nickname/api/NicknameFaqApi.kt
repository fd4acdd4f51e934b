/*
 * Fetches the nickname FAQ as one JSON category from a fixed path.
 */
package nickname.api

import retrofit2.http.GET
import ru.mw.cards.faq.api.items.FaqCategoryResponse
import rx.Observable

interface NicknameFaqApi {

    @GET("/qcms/wallet/nickname/mobileFaq.json")
    fun fetchNicknameFaq(): Observable<FaqCategoryResponse>
}
