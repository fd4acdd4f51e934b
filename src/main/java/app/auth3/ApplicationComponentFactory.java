/*
 * Supplies an AccountStore by passing the AuthenticatedApplication from its provider to
 * AuthModule.createProvider. get() resolves the application and hands off to the static
 * provideAuthenticatedComponent, which callers that already hold both arguments can also use. The
 * RootScope name appears only in the scope metadata; this class keeps no instance and calls the
 * module on every get().
 */
package app.auth3;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.account2.AccountStore;
import app.di2.Provider2;
import ru.mw.authentication.AuthenticatedApplication;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.RootScope")
public final class ApplicationComponentFactory implements Factory<AccountStore> {
    private final Provider2<AuthenticatedApplication> applicationProvider;
    private final AuthModule module;

    public ApplicationComponentFactory(AuthModule authModule, Provider2<AuthenticatedApplication> applicationProvider) {
        this.module = authModule;
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationComponentFactory create(AuthModule authModule, Provider2<AuthenticatedApplication> applicationProvider) {
        return new ApplicationComponentFactory(authModule, applicationProvider);
    }

    public static AccountStore provideAuthenticatedComponent(AuthModule authModule, AuthenticatedApplication authenticatedApplication) {
        // If createProvider returns null, checkNotNullFromProvides throws instead of passing the
        // null on.
        return Preconditions.checkNotNullFromProvides(authModule.createProvider(authenticatedApplication));
    }

    @Override
    public AccountStore get() {
        return provideAuthenticatedComponent(this.module, this.applicationProvider.get());
    }
}
