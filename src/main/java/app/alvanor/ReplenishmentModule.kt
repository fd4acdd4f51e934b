/*
 * Dagger module that builds the account-scoped replenishment service and its parts. These parts
 * are a static-network endpoint client, a terms repository built from the authenticated app and
 * session, and two feature objects taken from the feature manager. Dagger resolves the parameters
 * of provideReplenishmentModel from the graph, so those parts are built before the model. Every
 * binding is @AccountScope, so each is created once per account-scoped component and then shared.
 */
package app.alvanor

import app.marker2.AccountScope
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.replenishment.model.ReplenishmentModel
import ru.mw.replenishment.model.TermsSourcesRepository
import ru.mw.pelnelin.featureflag.PelneLinFeature
import com.valrilix.featuretoggle.FeatureManager
import billapi.PaymentCache
import replenish.deeplink.DeeplinkHandler
import replenishment.ReplenishmentEndpoints
import replenishment.ReplenishmentService
import replenishment.TermsService
import dagger.Module
import dagger.Provides

@Module
open class ReplenishmentModule {

    @Provides
    @AccountScope
    open fun provideReplenishmentModel(
        context: AuthenticatedApplication,
        replenishmentStaticApi: ReplenishmentEndpoints,
        termsSources: TermsService,
        evamModel: PaymentCache,
        pelneLinFeature: PelneLinFeature,
        sbpFeature: DeeplinkHandler
    ): ReplenishmentService {
        // Arguments are passed in the model's constructor order, so swapping two of the same type
        // would compile but miswire.
        return ReplenishmentModel(
            replenishmentStaticApi,
            termsSources,
            evamModel,
            pelneLinFeature,
            sbpFeature
        )
    }

    @Provides
    @AccountScope
    open fun provideReplenishmentStaticApi(): ReplenishmentEndpoints {
        // A new factory per call is fine here because scoping limits this to one client per
        // account component.
        return NetworkClientFactory().createStaticService().create(ReplenishmentEndpoints::class.java)
    }

    @Provides
    @AccountScope
    open fun provideTermsSources(
        context: AuthenticatedApplication,
        accountStorage: AuthSession
    ): TermsService {
        return TermsSourcesRepository(context, accountStorage)
    }

    @Provides
    @AccountScope
    open fun provideSbpFeature(featureManager: FeatureManager): DeeplinkHandler {
        // Which implementation is returned is decided by the feature manager at runtime, not by
        // this module.
        return featureManager.getFeature(DeeplinkHandler::class.java)
    }

    @Provides
    @AccountScope
    fun providePelneLinFeature(featureManager: FeatureManager): PelneLinFeature {
        return featureManager.getFeature(PelneLinFeature::class.java)
    }
}
