/*
 * Produces a DeeplinkHandler by passing the FeatureManager from its provider to the module's
 * provideSbpFeature, and asks that provider again on every get.
 */
package app.alvanor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import com.valrilix.featuretoggle.FeatureManager;
import replenish.deeplink.DeeplinkHandler;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountToggleFactory implements Factory<DeeplinkHandler> {
  private final ReplenishmentModule module;

  private final Provider2<FeatureManager> toggleClientProvider;

  public AccountToggleFactory(ReplenishmentModule module,
      Provider2<FeatureManager> toggleClientProvider) {
    this.module = module;
    this.toggleClientProvider = toggleClientProvider;
  }

  public static AccountToggleFactory create(ReplenishmentModule module,
      Provider2<FeatureManager> toggleClientProvider) {
    return new AccountToggleFactory(module, toggleClientProvider);
  }

  public static DeeplinkHandler provideFeatureToggle(ReplenishmentModule module,
      FeatureManager toggleClient) {
    // A null from provideSbpFeature raises NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(module.provideSbpFeature(toggleClient));
  }

  @Override
  public DeeplinkHandler get() {
    // The module is fixed at construction; only the FeatureManager is looked up on each call.
    return provideFeatureToggle(module, toggleClientProvider.get());
  }
}
