/*
 * Dagger factory for the AuthFlow model: on each get() it pulls an IntentHolder, a FeatureManager
 * and the AuthenticatedApplication from their providers and passes them to AuthModule's
 * provideAfterPinModel through the static provideAuthFlow. The factory holds only the module and
 * the three providers, so nothing is resolved until get() runs, and every call asks the module
 * again.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.intent.IntentHolder;
import app.di2.Provider2;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.model.AuthFlow;
import com.valrilix.featuretoggle.FeatureManager;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthFlowModelFactory implements Factory<AuthFlow> {
    private final AuthModule module;

    private final Provider2<IntentHolder> configProvider;

  private final Provider2<FeatureManager> featureToggleProvider;

  private final Provider2<AuthenticatedApplication> applicationProvider;

  public AuthFlowModelFactory(
      AuthModule module,
      Provider2<IntentHolder> configProvider,
      Provider2<FeatureManager> featureToggleProvider,
      Provider2<AuthenticatedApplication> applicationProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.featureToggleProvider = featureToggleProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AuthFlow get() {
    // Providers are resolved in argument order (intent, feature manager, application) on every
    // call, so any work they do happens in that order each time.
    return provideAuthFlow(
        module, configProvider.get(), featureToggleProvider.get(), applicationProvider.get());
  }

  public static AuthFlowModelFactory create(
      AuthModule module,
      Provider2<IntentHolder> configProvider,
      Provider2<FeatureManager> featureToggleProvider,
      Provider2<AuthenticatedApplication> applicationProvider) {
    return new AuthFlowModelFactory(
        module, configProvider, featureToggleProvider, applicationProvider);
  }

  public static AuthFlow provideAuthFlow(AuthModule module, IntentHolder intent, FeatureManager manager, AuthenticatedApplication application) {
    // The null check turns a null AuthFlow from the module into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideAfterPinModel(intent, manager, application));
  }
}
