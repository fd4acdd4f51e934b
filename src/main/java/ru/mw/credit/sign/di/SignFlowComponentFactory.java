/*
 * Assembles SignDependencies by calling SignNetworkModule.provideSignDependencies with six values:
 * the ClaimTitled, a Logger2, analytics, the SignContractApi, a CreditStatusRepository and a
 * CreditWishedConditionFlagKey. It takes the most inputs of any factory in this package. Three of
 * those input types are what ClaimCommonFactory, SignContractApiFactory and FeatureTogglesFactory
 * produce, so those bindings are looked up as part of each get(). Like its SignNetworkModule
 * siblings, it is marked AccountScope.
 */
package ru.mw.credit.sign.di;

import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import flags2.CreditWishedConditionFlagKey;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.credit.sign.api.SignContractApi;
import ru.mw.common.credit.status.data.CreditStatusRepository;
import ru.mw.qlogger.Logger2;

@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
@DaggerGenerated
public final class SignFlowComponentFactory implements Factory<SignDependencies> {
    private final SignNetworkModule module;

    /**
     * This is the same type ClaimCommonFactory builds from the AuthSession.
     */
    private final Provider2<ClaimTitled> claimCommonProvider;

    private final Provider2<Logger2> qloggerProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    /**
     * This is the same type SignContractApiFactory builds from the ExpiredTokenNotifier.
     */
    private final Provider2<SignContractApi> signContractApiProvider;

    /**
     * SignInteractorFactory takes this same repository type, so both the flow dependencies and the
     * sign logic consume it.
     */
    private final Provider2<CreditStatusRepository> creditStatusRepositoryProvider;

    private final Provider2<CreditWishedConditionFlagKey> featureTogglesProvider;

    public SignFlowComponentFactory(SignNetworkModule module,
            Provider2<ClaimTitled> claimCommonProvider, Provider2<Logger2> qloggerProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<SignContractApi> signContractApiProvider,
            Provider2<CreditStatusRepository> creditStatusRepositoryProvider,
            Provider2<CreditWishedConditionFlagKey> featureTogglesProvider) {
        this.module = module;
        this.claimCommonProvider = claimCommonProvider;
        this.qloggerProvider = qloggerProvider;
        this.analyticsProvider = analyticsProvider;
        this.signContractApiProvider = signContractApiProvider;
        this.creditStatusRepositoryProvider = creditStatusRepositoryProvider;
        this.featureTogglesProvider = featureTogglesProvider;
    }

    @Override 
    public SignDependencies get() {
        // All six providers are resolved in declaration order before the module call. An exception
        // from any of them, such as a null rejected inside a nested factory, surfaces before
        // provideSignDependencies runs.
        return proxyProvideSignFlowComponent(module, claimCommonProvider.get(), qloggerProvider.get(), analyticsProvider.get(), signContractApiProvider.get(), creditStatusRepositoryProvider.get(), featureTogglesProvider.get());
    }

    public static SignFlowComponentFactory create(SignNetworkModule module,
            Provider2<ClaimTitled> claimCommonProvider, Provider2<Logger2> qloggerProvider,
            Provider2<KNWalletAnalytics> analyticsProvider,
            Provider2<SignContractApi> signContractApiProvider,
            Provider2<CreditStatusRepository> creditStatusRepositoryProvider,
            Provider2<CreditWishedConditionFlagKey> featureTogglesProvider) {
        // create passes the providers through unchanged, in the constructor's order.
        return new SignFlowComponentFactory(module, claimCommonProvider, qloggerProvider, analyticsProvider, signContractApiProvider, creditStatusRepositoryProvider, featureTogglesProvider);
    }

    public static SignDependencies proxyProvideSignFlowComponent(SignNetworkModule instance,
            ClaimTitled claimCommon, Logger2 qlogger, KNWalletAnalytics analytics,
            SignContractApi signContractApi,
            CreditStatusRepository creditStatusRepository,
            CreditWishedConditionFlagKey featureToggles) {
        // The argument order must match the module method: claim, logger, analytics, API, status
        // repository, then flag key. A null result throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideSignDependencies(claimCommon, qlogger, analytics, signContractApi, creditStatusRepository, featureToggles));
    }
}
