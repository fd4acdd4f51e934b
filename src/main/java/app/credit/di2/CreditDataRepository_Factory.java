/*
 * Produces the CreditStatusModel binding by giving a CreditStatusRepository, a FeatureManager and
 * an AuthSession to CreditModule.provideCreditService. The repository input is the type
 * CreditStatusStore_Factory produces, so this binding ends a chain: CreditStatusApi, then
 * CreditStatusRepository, then CreditStatusModel. Each get() resolves all three providers again
 * before calling the module.
 */
package app.credit.di2;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.common.credit.status.data.CreditStatusRepository;
import ru.mw.credit.data.CreditStatusModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CreditDataRepository_Factory implements Factory<CreditStatusModel> {
    private final CreditModule module;
    private final Provider2<CreditStatusRepository> statusDataProvider;
    private final Provider2<FeatureManager> featureToggleProvider;
    private final Provider2<AuthSession> authObjectsProvider;

    public CreditDataRepository_Factory(CreditModule module, Provider2<CreditStatusRepository> statusDataProvider, Provider2<FeatureManager> featureToggleProvider, Provider2<AuthSession> authObjectsProvider) {
        this.module = module;
        this.statusDataProvider = statusDataProvider;
        this.featureToggleProvider = featureToggleProvider;
        this.authObjectsProvider = authObjectsProvider;
    }

    public static CreditDataRepository_Factory create(CreditModule module, Provider2<CreditStatusRepository> statusDataProvider, Provider2<FeatureManager> featureToggleProvider, Provider2<AuthSession> authObjectsProvider) {
        return new CreditDataRepository_Factory(module, statusDataProvider, featureToggleProvider, authObjectsProvider);
    }

    /**
     * The result type is CreditStatusModel, but the module method is provideCreditService and the
     * proxy is proxyProvideCreditData, so search by the return type when tracing this binding; a
     * null return throws NullPointerException.
     */
    public static CreditStatusModel proxyProvideCreditData(CreditModule instance, CreditStatusRepository statusRepository, FeatureManager toggleManager, AuthSession authSession) {
        return Preconditions.checkNotNullFromProvides(instance.provideCreditService(statusRepository, toggleManager, authSession));
    }

    @Override
    public CreditStatusModel get() {
        return proxyProvideCreditData(this.module, this.statusDataProvider.get(), this.featureToggleProvider.get(), this.authObjectsProvider.get());
    }
}
