package api

import retrofit2.http.GET
import retrofit2.http.Path
import ru.mw.cards.faq.api.items.FaqCategoryResponse
import rx.Observable

/**
 * The FAQ of the card screens, read from the edge API: the root category, a category and an item
 * by id. Written from its users (ru.mw.cards.faq FAQModel, FAQModule, and the FAQ modules that
 * supply their own implementation); the paths are this file's own.
 */
interface FaqService {

    @GET("faq/v1/categories/{id}")
    fun getCategory(@Path("id") id: Long?): Observable<FaqCategoryResponse>

    @GET("faq/v1/items/{id}")
    fun getItem(@Path("id") id: Long?): Observable<FaqCategoryResponse>

    @GET("faq/v1/categories/root")
    fun getRoot(): Observable<FaqCategoryResponse>
}
