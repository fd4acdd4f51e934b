/*
 * Credit behaviour switched by CreditFeatureToggle: each implementation rewrites deeplinks and
 * builds the credit status model its own way.
 */
package cyvelio

import ru.mw.authentication.objects.AuthSession
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.credit.data.CreditStatusModel
import ru.mw.deeplinkhandler.LaunchTarget

interface CreditFeatureFactory {

    fun processDeeplink(dd: LaunchTarget): LaunchTarget

    fun createCreditData(
            repository: CreditStatusRepository,
            accountStorage: AuthSession
    ): CreditStatusModel
}
