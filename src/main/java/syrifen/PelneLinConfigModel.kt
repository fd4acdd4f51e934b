/*
 * Keeps the guide, the FAQ and the payment config in memory once they have been fetched. Each
 * observable getter either replays the stored value as a one-item stream or calls the API on the
 * io scheduler with a 5-second timeout. Each item the API emits is stored, and errors are logged
 * but still reach the subscriber. getPaymentConfig reads the stored payment config synchronously,
 * so observePaymentConfig must have emitted first.
 */
package syrifen

import app.pelnelin.api.PelneLinConfigApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import ru.mw.logger.logger
import ru.mw.pelnelin.data.entity.PelneLinFaq
import ru.mw.pelnelin.data.entity.PelneLinGuide
import ru.mw.pelnelin.data.entity.PelneLinPaymentConfig

class PelneLinConfigModel(
    private val api: PelneLinConfigApi,
) : PelneLinConfigProvider {
    /**
     * These fields stay null until a fetch emits, and nothing clears them, so a value once loaded
     * is served for this object's lifetime.
     */
    private var guide: PelneLinGuide? = null
    private var faq: PelneLinFaq? = null
    private var paymentConfig: PelneLinPaymentConfig? = null

    override fun getGuide(): Observable<PelneLinGuide> {
        // The cache is checked when the method is called, not on subscribe, so two calls made
        // before the first emission both hit the API.
        return guide?.let { Observable.just(it) }
            ?: api.getGuide()
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .doOnNext(::storeGuide)
                .doOnError(::logGuideError)
    }

    override fun getFaq(): Observable<PelneLinFaq> {
        return faq?.let { Observable.just(it) }
            ?: api.getFaq()
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .doOnNext(::storeFaq)
                .doOnError(::logFaqError)
    }

    override fun observePaymentConfig(): Observable<PelneLinPaymentConfig> {
        return paymentConfig?.let { Observable.just(it) }
            ?: api.getPaymentConfig()
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .doOnNext(::storePaymentConfig)
                .doOnError(::logPaymentConfigError)
    }

    override fun getPaymentConfig(): PelneLinPaymentConfig {
        // This throws if observePaymentConfig has not emitted yet, whether it is still in flight,
        // failed or timed out.
        return paymentConfig ?: throw IllegalStateException("Payment config must be loaded first")
    }

    private fun storeFaq(faq: PelneLinFaq) {
        this.faq = faq
    }

    private fun logFaqError(e: Throwable) {
        logger().logError("PelneLinConfigModelException", "Failed to get FAQ", e)
    }

    private fun storeGuide(guide: PelneLinGuide) {
        this.guide = guide
    }

    private fun logGuideError(e: Throwable) {
        logger().logError("PelneLinConfigModelException", "Failed to get Guide", e)
    }

    private fun storePaymentConfig(paymentConfig: PelneLinPaymentConfig) {
        this.paymentConfig = paymentConfig
    }

    private fun logPaymentConfigError(e: Throwable) {
        logger().logError("PelneLinConfigModelException", "Failed to get Config", e)
    }
}
