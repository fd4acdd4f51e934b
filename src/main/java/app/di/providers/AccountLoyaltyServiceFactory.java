/*
 * Supplies the PhoneVerificationApi binding for the account scope from ProvidersModule2, feeding
 * it the AuthenticatedApplication. get() resolves the application through its provider at call
 * time and passes it to the static provide method. That method can also be called directly when
 * the caller already has both arguments, and it runs the same null check on both paths.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import app.phoneconfirm.PhoneVerificationApi;
import ru.mw.authentication.AuthenticatedApplication;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountLoyaltyServiceFactory implements Factory<PhoneVerificationApi> {
    private final ProvidersModule2 module;
    /**
     * Held as a provider rather than a value, so the application is not resolved when the factory
     * is built, only when get() runs.
     */
    private final Provider2<AuthenticatedApplication> applicationProvider;

    public AccountLoyaltyServiceFactory(
            ProvidersModule2 module,
            Provider2<AuthenticatedApplication> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PhoneVerificationApi get() {
        return provideAccountLoyaltyService(module, applicationProvider.get());
    }

    public static AccountLoyaltyServiceFactory create(
            ProvidersModule2 module,
            Provider2<AuthenticatedApplication> applicationProvider) {
        return new AccountLoyaltyServiceFactory(module, applicationProvider);
    }

    public static PhoneVerificationApi provideAccountLoyaltyService(
            ProvidersModule2 module,
            AuthenticatedApplication application) {
        return Preconditions.checkNotNullFromProvides(module.providePhoneVerificationApi(application));
    }
}
