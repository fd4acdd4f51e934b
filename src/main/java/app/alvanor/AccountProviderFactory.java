/*
 * Builds a ReplenishmentService on demand by taking one instance from each of six providers and
 * passing them, with the module, to the module's provideReplenishmentModel. The graph goes through
 * get; the static create and provideAccount let a caller build the factory, or the service itself,
 * without holding a factory. Each get call asks every provider again and keeps nothing, so whether
 * instances are shared depends on how those providers are scoped, not on this class.
 */
package app.alvanor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import billapi.PaymentCache;
import replenish.deeplink.DeeplinkHandler;
import replenishment.ReplenishmentEndpoints;
import replenishment.ReplenishmentService;
import replenishment.TermsService;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.pelnelin.featureflag.PelneLinFeature;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountProviderFactory implements Factory<ReplenishmentService> {
  private final ReplenishmentModule module;

  private final Provider2<AuthenticatedApplication> applicationProvider;

  private final Provider2<ReplenishmentEndpoints> userProvider;

  private final Provider2<TermsService> sessionProvider;

  private final Provider2<PaymentCache> storageProvider;

  private final Provider2<PelneLinFeature> featureFlagProvider;

  private final Provider2<DeeplinkHandler> toggleProvider;

  public AccountProviderFactory(ReplenishmentModule module,
      Provider2<AuthenticatedApplication> applicationProvider,
      Provider2<ReplenishmentEndpoints> userProvider, Provider2<TermsService> sessionProvider,
      Provider2<PaymentCache> storageProvider, Provider2<PelneLinFeature> featureFlagProvider,
      Provider2<DeeplinkHandler> toggleProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.userProvider = userProvider;
    this.sessionProvider = sessionProvider;
    this.storageProvider = storageProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.toggleProvider = toggleProvider;
  }

  public static AccountProviderFactory create(ReplenishmentModule module,
      Provider2<AuthenticatedApplication> applicationProvider,
      Provider2<ReplenishmentEndpoints> userProvider, Provider2<TermsService> sessionProvider,
      Provider2<PaymentCache> storageProvider, Provider2<PelneLinFeature> featureFlagProvider,
      Provider2<DeeplinkHandler> toggleProvider) {
    return new AccountProviderFactory(module, applicationProvider, userProvider, sessionProvider, storageProvider, featureFlagProvider, toggleProvider);
  }

  public static ReplenishmentService provideAccount(ReplenishmentModule module,
      AuthenticatedApplication application, ReplenishmentEndpoints user, TermsService session,
      PaymentCache storage, PelneLinFeature featureFlag, DeeplinkHandler toggle) {
    // Arguments are passed through in the order the module method declares them.
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a caller
    // never gets null from here.
    return Preconditions.checkNotNullFromProvides(module.provideReplenishmentModel(application, user, session, storage, featureFlag, toggle));
  }

  @Override
  public ReplenishmentService get() {
    // Java evaluates the arguments left to right, so if one provider throws, the providers after
    // it are never asked.
    return provideAccount(module, applicationProvider.get(), userProvider.get(), sessionProvider.get(), storageProvider.get(), featureFlagProvider.get(), toggleProvider.get());
  }
}
