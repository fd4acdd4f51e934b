package app.loan.faq

import ca.f_2
import ru.mw.cards.faq.api.items.FaqCategoryResponse
import rx.Observable

/**
 * Reads loan FAQ categories from one static JSON document. It uses the same response type as the
 * accounts FAQ.
 */
interface LoanFaqApi {

    @f_2("/qcms/wallet/credit/faq-loan.json")
    fun getLoanFaq(): Observable<FaqCategoryResponse>
}
