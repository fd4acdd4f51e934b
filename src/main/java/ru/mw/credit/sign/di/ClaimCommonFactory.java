/*
 * Builds a ClaimTitled for Dagger by passing the AuthSession from its provider to
 * SignNetworkModule.provideLoginRepository. get() resolves the session again on every call, and
 * the module's result is checked for null before it is returned.
 */
package ru.mw.credit.sign.di;

import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;

@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
@DaggerGenerated
public final class ClaimCommonFactory implements Factory<ClaimTitled> {
    private final SignNetworkModule module;

    private final Provider2<AuthSession> authenticationDataProvider;

    public ClaimCommonFactory(SignNetworkModule module,
            Provider2<AuthSession> authenticationDataProvider) {
        this.module = module;
        this.authenticationDataProvider = authenticationDataProvider;
    }

    @Override 
    public ClaimTitled get() {
        // The session is fetched here, when get() runs, not in the constructor, so building the
        // factory does not need an AuthSession yet.
        return proxyProvideClaimCommon(module, authenticationDataProvider.get());
    }

    public static ClaimCommonFactory create(SignNetworkModule module,
            Provider2<AuthSession> authenticationDataProvider) {
        return new ClaimCommonFactory(module, authenticationDataProvider);
    }

    public static ClaimTitled proxyProvideClaimCommon(SignNetworkModule instance,
            AuthSession authenticationData) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so callers never receive null from this factory.
        return Preconditions.checkNotNullFromProvides(instance.provideLoginRepository(authenticationData));
    }
}
