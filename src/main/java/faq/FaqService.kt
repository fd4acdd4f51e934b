package faq

import ru.mw.cards.faq.api.items.FaqCategoryResponse
import rx.Observable

/**
 * The FAQ service that FAQModel reads: the root of the FAQ, one category, one item. Written from
 * its users (FAQModel, the FAQ modules of cards, balances, loans, rating and nickname, which hand
 * it to FAQModel); each module implements it or has it made by the network client.
 */
interface FaqService {
    fun getRoot(): Observable<FaqCategoryResponse>

    fun getCategory(id: Long?): Observable<FaqCategoryResponse>

    fun getItem(id: Long?): Observable<FaqCategoryResponse>
}
