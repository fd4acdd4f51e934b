package app.faq.accounts

import ca.f_2
import ru.mw.cards.faq.api.items.FaqCategoryResponse
import rx.Observable

/**
 * Reads the accounts FAQ categories from one static JSON document.
 */
interface AccountsFaqApi {

    @f_2("/qcms/wallet/faq/accounts/accountsFaq_mobile.json")
    fun getAccountsFaq(): Observable<FaqCategoryResponse>
}
