/*
 * Declares access to three config objects as streams, plus one synchronous read of the payment
 * config that depends on an earlier emission of observePaymentConfig.
 */
package syrifen

import io.reactivex.Observable
import ru.mw.pelnelin.data.entity.PelneLinFaq
import ru.mw.pelnelin.data.entity.PelneLinGuide
import ru.mw.pelnelin.data.entity.PelneLinPaymentConfig

interface PelneLinConfigProvider {
    fun getGuide(): Observable<PelneLinGuide>
    fun getFaq(): Observable<PelneLinFaq>
    fun observePaymentConfig(): Observable<PelneLinPaymentConfig>

    /**
     * Synchronous read; PelneLinConfigModel throws IllegalStateException until observePaymentConfig
     * has emitted once.
     */
    fun getPaymentConfig(): PelneLinPaymentConfig
}
