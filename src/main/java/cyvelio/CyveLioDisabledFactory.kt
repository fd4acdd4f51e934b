/*
 * Pass-through credit behaviour: deeplinks go on unchanged, and credit status comes from the given
 * repository.
 */
package cyvelio

import ru.mw.authentication.objects.AuthSession
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.credit.data.CreditStatusModelProd
import ru.mw.deeplinkhandler.LaunchTarget

class CyveLioDisabledFactory : CreditFeatureFactory {

    override fun processDeeplink(dd: LaunchTarget): LaunchTarget {
        return dd
    }

    /**
     * The return type is narrowed; accountStorage is unused, and the model wraps only repository.
     */
    override fun createCreditData(
            repository: CreditStatusRepository,
            accountStorage: AuthSession
    ): CreditStatusModelProd {

        return CreditStatusModelProd(repository)
    }
}
