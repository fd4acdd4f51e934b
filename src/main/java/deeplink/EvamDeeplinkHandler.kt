/*
 * Resolves a deep link through account-scoped dependencies. It takes the account component from
 * the application instance, then reads the feature flag object from its replenishment subcomponent
 * and a PaymentCache from emComponent. It then lets the flag object pick the launch target from
 * that cache and the context; the incoming intent is not consulted.
 */
package deeplink

import android.content.Context
import android.content.Intent
import billapi.PaymentCache
import ru.mw.authentication.di.components.AccountComponent
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.generic.QiwiApplication
import ru.mw.pelnelin.featureflag.PelneLinFeature

class EvamDeeplinkHandler : DeepLinkHandler() {

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        val accountComponent: AccountComponent = QiwiApplication.getInstance(context).accountScopeHolder
        val pelneLinFeature: ru.mw.pelnelin.featureflag.PelneLinFeature = accountComponent.replenishmentComponent().featureFlag
        val evamModel: billapi.PaymentCache = accountComponent.emComponent()
        return pelneLinFeature.resolveDeepLink(evamModel, context)
    }
}
