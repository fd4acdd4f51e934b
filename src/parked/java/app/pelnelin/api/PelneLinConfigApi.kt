package app.pelnelin.api

import ca.f_2
import io.reactivex.b0_2
import ru.mw.pelnelin.data.entity.PelneLinFaq
import ru.mw.pelnelin.data.entity.PelneLinGuide
import ru.mw.pelnelin.data.entity.PelneLinPaymentConfig

/**
 * These calls take no parameters, so each one always fetches the same fixed JSON resource.
 */
interface PelneLinConfigApi {

    @f_2("/qcms/qw/payin-pelnelin/payment-config.json")
    fun getPaymentConfig(): b0_2<PelneLinPaymentConfig>

    @f_2("/qcms/qw/payin-pelnelin/guide.json")
    fun getGuide(): b0_2<PelneLinGuide>

    @f_2("/qcms/qw/payin-pelnelin/faq.json")
    fun getFaq(): b0_2<PelneLinFaq>
}
