/*
 * Supplies the account-scoped inputs of the signing feature: the signing API, the wished-condition
 * flag and the ClaimTitled login repository. It packs them, together with the logger, analytics
 * and status repository, into the SignDependencies object that SignComponent takes as its
 * dependency. Every binding is AccountScope, so these objects are shared by all signing flows
 * within one account scope.
 */
package ru.mw.credit.sign.di

import app.auth.retry.ExpiredTokenNotifier
import app.credit.di.SignDependenciesImpl
import scopes.AccountScope
import dagger.Module
import dagger.Provides
import flags2.CreditWishedConditionFlagKey
import ru.mw.authentication.objects.AuthSession
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.sign.api.SignContractApi
import ru.mw.common.credit.sign.api.SignContractApiProd
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.network.KtorClientFactory
import ru.mw.credit.data.ClaimAccountLabelProvider
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qlogger.Logger2

@Module
class SignNetworkModule {
    @AccountScope
    @Provides
    fun provideSignContractApi(
        expiredTokenNotifier: ExpiredTokenNotifier,

        ): SignContractApi {
        // Authorized client, built with the injected ExpiredTokenNotifier, the same way as the
        // credit info API.
        val client = NetworkClientFactory().createDefaultAuthorizedClient(expiredTokenNotifier)
        val ktorClientFactory = KtorClientFactory(client, "https://edge.wallet.example/")
        return SignContractApiProd(ktorClientFactory)
    }

    @AccountScope
    @Provides
    fun provideWishedConditionFeature(featureManager: com.valrilix.featuretoggle.FeatureManager): CreditWishedConditionFlagKey {
        // The flag object is looked up by class once per account scope. Its value is read later,
        // in SignModule.
        return featureManager.getFeature(CreditWishedConditionFlagKey::class.java)
    }

    @AccountScope
    @Provides
    fun provideLoginRepository(accountStorage: AuthSession): ClaimTitled {
        // Account-scoped label provider backed by the current AuthSession.
        return ClaimAccountLabelProvider(accountStorage)
    }

    @AccountScope
    @Provides
    fun provideSignDependencies(
        loginRepository: ClaimTitled,
        logger: Logger2,
        knWalletAnalytics: KNWalletAnalytics,
        signContractApi: SignContractApi,
        statusRepository: CreditStatusRepository,
        wishedConditionFeatureModule: CreditWishedConditionFlagKey
    ): SignDependencies = SignDependenciesImpl(
        loginRepository,
        logger,
        knWalletAnalytics,
        signContractApi,
        statusRepository,
        wishedConditionFeatureModule
    )
}
