package ru.mw.authentication.di.modules

import app.di.factories.RootCheck
import app.di.factories.RootCheckFactory
import app.phoneconfirm.PhoneVerificationApi
import com.scottyab.rootbeer.RootBeer
import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import rootcheck.RootCheckRepository
import rootcheck.RootCheckRepositoryImpl
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.datastore.extensions.rootDeterminationStore
import ru.mw.datastore.model.RootDeterminationStoreModelProd

/**
 * The root check of the sign-in flow (PinAuthComponent): the device check (RootBeer), the store of
 * the user's answers, and the policy that the feature manager picks. Its factories in the tree are
 * RootBeerFactory, AnalyticsFactory, RootDetectionFactory and FeatureGateFactory; the bindings are
 * those of the account graph's ProvidersModule2.
 */
@Module
class RootDetectionModule {

    @Provides
    fun provideRootBeer(app: AuthenticatedApplication): RootBeer = RootBeer(app.applicationContext)

    @Provides
    fun provideRootDeterminationStore(app: AuthenticatedApplication): PhoneVerificationApi =
        RootDeterminationStoreModelProd(app.applicationContext.rootDeterminationStore)

    @Provides
    fun provideRootDetector(rootBeer: RootBeer, store: PhoneVerificationApi): RootCheckRepository =
        RootCheckRepositoryImpl(rootBeer, store)

    @Provides
    fun provideRootFeature(featureManager: FeatureManager, policy: RootCheckFactory): RootCheck =
        featureManager.getFeature(RootCheck::class.java, policy)
}
