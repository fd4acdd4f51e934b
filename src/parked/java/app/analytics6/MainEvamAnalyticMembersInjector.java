/*
 * Fills the evamApi and accountStorage fields of an existing EvamEventSender, resolving both
 * providers at once with no Lazy wrapping. injectMembers serves instances built elsewhere, while
 * MainEvamAnalyticFactory calls the static helpers right after construction.
 */
package app.analytics6;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import ru.mw.authentication.objects.AuthSession;

import banners.BannersApi;

@QualifierMetadata
@DaggerGenerated
public final class MainEvamAnalyticMembersInjector implements MembersInjector<EvamEventSender> {
  private final Provider<BannersApi> evamApiProvider;

  private final Provider<AuthSession> accountStorageProvider;

  public MainEvamAnalyticMembersInjector(Provider<BannersApi> evamApiProvider,
      Provider<AuthSession> accountStorageProvider) {
    this.evamApiProvider = evamApiProvider;
    this.accountStorageProvider = accountStorageProvider;
  }

  public static MembersInjector<EvamEventSender> create(Provider<BannersApi> evamApiProvider,
      Provider<AuthSession> accountStorageProvider) {
    return new MainEvamAnalyticMembersInjector(evamApiProvider, accountStorageProvider);
  }

  @Override
  public void injectMembers(EvamEventSender instance) {
    // The API is set before the session; neither write reads the other field.
    injectEvamApi(instance, evamApiProvider.get());
    injectAccountStorage(instance, accountStorageProvider.get());
  }

  @InjectedFieldSignature("ru.mw.main.analytic.MainEvamAnalytic.accountStorage")
  public static void injectAccountStorage(EvamEventSender instance,
      AuthSession accountStorage) {
    // Direct field assignment, so the field must stay visible from this package.
    instance.accountStorage = accountStorage;
  }

  @InjectedFieldSignature("ru.mw.main.analytic.MainEvamAnalytic.evamApi")
  public static void injectEvamApi(EvamEventSender instance, BannersApi evamApi) {
    // The annotation above names the field this helper writes; the two must stay in step.
    instance.evamApi = evamApi;
  }
}
