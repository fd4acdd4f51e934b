package app.faq

import ca.f_2
import ru.mw.cards.faq.api.items.FaqCategoryResponse
import rx.Observable

/**
 * Instances come from createFaqRatingApi, which adds bearer auth and error handlers.
 */
interface FaqRatingApi {

    @f_2("/qcms/wallet/user-rating/faq-rating.json")
    fun getFaqRating(): Observable<FaqCategoryResponse>
}
