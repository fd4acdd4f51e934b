/*
 * Blocking credit behaviour: every deeplink leads to the main screen, and the credit status is
 * always offer-not-available.
 */
package cyvelio

import ru.mw.authentication.objects.AuthSession
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.credit.data.OfferNotAvailableStatusModel
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.utils.Utils

class CyveLioEnabledFactory : CreditFeatureFactory {

    override fun processDeeplink(dd: LaunchTarget): LaunchTarget {
        // The incoming deeplink is ignored; the main screen is opened instead
        return LaunchTarget(Utils.getMainIntent(), null)
    }

    /**
     * Both arguments are ignored, and a new OfferNotAvailableStatusModel is returned on every
     * call, so no repository data is read.
     */
    override fun createCreditData(
            repository: CreditStatusRepository,
            accountStorage: AuthSession
    ): OfferNotAvailableStatusModel {

        return OfferNotAvailableStatusModel()
    }
}
