/*
 * Builds the CreditStatusRepository from a CreditStatusApi and the current AuthSession through
 * CreditModule.provideCreditStatusRepository. It is the middle link of a chain: it consumes what
 * CreditStatusRepository_Factory makes, and its result is an input to CreditDataRepository_Factory
 * and CreditClaimDelegate_Factory.
 */
package app.credit.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.common.credit.status.data.CreditStatusApi;
import ru.mw.common.credit.status.data.CreditStatusRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CreditStatusStore_Factory implements Factory<CreditStatusRepository> {
    private final CreditModule module;
    /**
     * Despite its name, this provider yields the CreditStatusApi, not a repository.
     */
    private final Provider2<CreditStatusApi> statusRepositoryProvider;
    private final Provider2<AuthSession> authObjectsProvider;

    public CreditStatusStore_Factory(CreditModule module, Provider2<CreditStatusApi> statusRepositoryProvider, Provider2<AuthSession> authObjectsProvider) {
        this.module = module;
        this.statusRepositoryProvider = statusRepositoryProvider;
        this.authObjectsProvider = authObjectsProvider;
    }

    public static CreditStatusStore_Factory create(CreditModule module, Provider2<CreditStatusApi> statusRepositoryProvider, Provider2<AuthSession> authObjectsProvider) {
        return new CreditStatusStore_Factory(module, statusRepositoryProvider, authObjectsProvider);
    }

    public static CreditStatusRepository proxyProvideStatusStore(CreditModule instance, CreditStatusApi statusRepository, AuthSession authSession) {
        return Preconditions.checkNotNullFromProvides(instance.provideCreditStatusRepository(statusRepository, authSession));
    }

    @Override
    public CreditStatusRepository get() {
        // The API is resolved before the session, and both are fetched again on every call.
        return proxyProvideStatusStore(this.module, this.statusRepositoryProvider.get(), this.authObjectsProvider.get());
    }
}
