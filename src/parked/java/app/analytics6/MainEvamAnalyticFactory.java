/*
 * Builds an EvamEventSender with its no-argument constructor, then sets its BannersApi and
 * AuthSession fields through the static helpers of MainEvamAnalyticMembersInjector. Both providers
 * are resolved on each get(), so every call yields a new sender. The scope metadata here names no
 * scope.
 */
package app.analytics6;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.authentication.objects.AuthSession;

import banners.BannersApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainEvamAnalyticFactory implements Factory<EvamEventSender> {
  private final Provider<BannersApi> evamApiProvider;

  private final Provider<AuthSession> accountStorageProvider;

  public MainEvamAnalyticFactory(Provider<BannersApi> evamApiProvider,
      Provider<AuthSession> accountStorageProvider) {
    this.evamApiProvider = evamApiProvider;
    this.accountStorageProvider = accountStorageProvider;
  }

  @Override
  public EvamEventSender get() {
    // The fields are written after construction, so the constructor itself cannot use either
    // dependency.
    EvamEventSender instance = newInstance();
    MainEvamAnalyticMembersInjector.injectEvamApi(instance, evamApiProvider.get());
    MainEvamAnalyticMembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    return instance;
  }

  public static MainEvamAnalyticFactory create(Provider<BannersApi> evamApiProvider,
      Provider<AuthSession> accountStorageProvider) {
    return new MainEvamAnalyticFactory(evamApiProvider, accountStorageProvider);
  }

  public static EvamEventSender newInstance() {
    return new EvamEventSender();
  }
}
