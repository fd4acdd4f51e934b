/*
 * Supplies a CreditStatusApi, not a repository as the class name suggests, by passing the
 * ExpiredTokenNotifier from contextProvider to CreditModule.provideCreditStatusApi. Its output is
 * the CreditStatusApi input that CreditStatusStore_Factory consumes.
 */
package app.credit.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;

import app.auth.retry.ExpiredTokenNotifier;

import ru.mw.common.credit.status.data.CreditStatusApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CreditStatusRepository_Factory implements Factory<CreditStatusApi> {
    private final CreditModule module;
    private final Provider2<ExpiredTokenNotifier> contextProvider;

    public CreditStatusRepository_Factory(CreditModule module, Provider2<ExpiredTokenNotifier> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static CreditStatusRepository_Factory create(CreditModule module, Provider2<ExpiredTokenNotifier> contextProvider) {
        return new CreditStatusRepository_Factory(module, contextProvider);
    }

    public static CreditStatusApi proxyProvideStatusRepository(CreditModule instance, ExpiredTokenNotifier context) {
        // The null check makes a null result from provideCreditStatusApi fail here with
        // NullPointerException, before it reaches the repository that depends on it.
        return Preconditions.checkNotNullFromProvides(instance.provideCreditStatusApi(context));
    }

    @Override
    public CreditStatusApi get() {
        return proxyProvideStatusRepository(this.module, this.contextProvider.get());
    }
}
