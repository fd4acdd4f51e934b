/*
 * Retrofit interface that fetches three JSON documents from a content path (the payment config, a
 * guide and a FAQ), each as an RxJava Observable that emits the parsed entity.
 */
package app.pelnelin.api

import retrofit2.http.GET
import io.reactivex.Observable
import ru.mw.pelnelin.data.entity.PelneLinFaq
import ru.mw.pelnelin.data.entity.PelneLinGuide
import ru.mw.pelnelin.data.entity.PelneLinPaymentConfig

interface PelneLinConfigApi {

    @GET("/qcms/qw/payin-pelnelin/payment-config.json")
    fun getPaymentConfig(): Observable<PelneLinPaymentConfig>

    @GET("/qcms/qw/payin-pelnelin/guide.json")
    fun getGuide(): Observable<PelneLinGuide>

    @GET("/qcms/qw/payin-pelnelin/faq.json")
    fun getFaq(): Observable<PelneLinFaq>
}
