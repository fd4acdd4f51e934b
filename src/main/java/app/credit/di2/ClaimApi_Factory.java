/*
 * Dagger factory for the account-scoped ClaimApi binding: get() takes an ExpiredTokenNotifier from
 * contextProvider and passes it through the static proxyProvideClaimApi to
 * CreditModule.provideClaimApi. The factory keeps no instance of its own, so each get() calls the
 * module again.
 */
package app.credit.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;

import app.auth.retry.ExpiredTokenNotifier;

import ru.mw.common.credit.claim.api.ClaimApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class ClaimApi_Factory implements Factory<ClaimApi> {
    private final CreditModule module;
    private final Provider2<ExpiredTokenNotifier> contextProvider;

    public ClaimApi_Factory(CreditModule module, Provider2<ExpiredTokenNotifier> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ClaimApi_Factory create(CreditModule module, Provider2<ExpiredTokenNotifier> contextProvider) {
        return new ClaimApi_Factory(module, contextProvider);
    }

    public static ClaimApi proxyProvideClaimApi(CreditModule instance, ExpiredTokenNotifier context) {
        // checkNotNullFromProvides throws NullPointerException when provideClaimApi returns null,
        // so a null ClaimApi never reaches the caller of get().
        return Preconditions.checkNotNullFromProvides(instance.provideClaimApi(context));
    }

    @Override
    public ClaimApi get() {
        return proxyProvideClaimApi(this.module, this.contextProvider.get());
    }
}
