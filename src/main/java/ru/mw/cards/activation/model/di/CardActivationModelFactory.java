/*
 * Dagger factory for CardActivationModel. Each get pulls the current ActivationApi and
 * AuthenticatedApplication from their providers and passes them to
 * CardActivationModule.provideActivationModel. The factory keeps no instance of its own, so each
 * get runs the module method again.
 */
package ru.mw.cards.activation.model.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.activation.model.CardActivationModel;
import ru.mw.cards.activation.model.api.ActivationApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class CardActivationModelFactory implements Factory<CardActivationModel> {
  /**
   * The module whose provideActivationModel does the actual construction or returns its preset
   * model.
   */
  private final CardActivationModule module;

  private final Provider<ActivationApi> apiProvider;

  private final Provider<AuthenticatedApplication> applicationProvider;

  public CardActivationModelFactory(CardActivationModule module, Provider<ActivationApi> apiProvider, Provider<AuthenticatedApplication> applicationProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CardActivationModel get() {
    // Both providers are asked for a value on every call, even when the module returns its preset
    // model and ignores them.
    return proxyProvideActivationModel(module, apiProvider.get(), applicationProvider.get());
  }

  public static CardActivationModelFactory create(CardActivationModule module, Provider<ActivationApi> apiProvider, Provider<AuthenticatedApplication> applicationProvider) {
    return new CardActivationModelFactory(module, apiProvider, applicationProvider);
  }

  /**
   * Static path that lets component code call the module directly; a null result throws instead of
   * being passed on.
   */
  public static CardActivationModel proxyProvideActivationModel(CardActivationModule instance, ActivationApi api, AuthenticatedApplication app) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivationModel(api, app));
  }
}
