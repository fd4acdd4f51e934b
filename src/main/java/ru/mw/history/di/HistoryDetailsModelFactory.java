/*
 * Supplies HistoryDetailsModel instances for the details component. It keeps the module and four
 * providers, and each get() pulls a storage, a session, a refund model and a history API from
 * them. It then passes these to the module through the static proxy. The static create method
 * takes the same arguments as the constructor, and the proxy throws if the module returns null.
 */
package ru.mw.history.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.history.api.HistoryApi;
import ru.mw.history.model.RefundModel;
import ru.mw.history.model.details.HistoryDetailsModel;
import ru.mw.history.storage.HistoryPaymentStorage;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class HistoryDetailsModelFactory implements Factory<HistoryDetailsModel> {
  /**
   * Holds the HistoryDetailsModule whose cached detailsModel field decides whether a new model is
   * built.
   */
  private final HistoryDetailsModule module;

  private final Provider<HistoryPaymentStorage> storageProvider;

  private final Provider<AuthSession> authProvider;

  private final Provider<RefundModel> refundModelProvider;

  private final Provider<HistoryApi> apiProvider;

  public HistoryDetailsModelFactory(HistoryDetailsModule module,
                                    Provider<HistoryPaymentStorage> storageProvider,
                                    Provider<AuthSession> authProvider,
                                    Provider<RefundModel> refundModelProvider,
                                    Provider<HistoryApi> apiProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.authProvider = authProvider;
    this.refundModelProvider = refundModelProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public HistoryDetailsModel get() {
    // All four providers are resolved on every call, in this order, even when the module already
    // holds a model and ignores them. For example, on a second call the module returns the first
    // model, yet a storage, session, refund model and API are still requested.
    return proxyProvideDetailsModel(module, storageProvider.get(), authProvider.get(), refundModelProvider.get(), apiProvider.get());
  }

  public static HistoryDetailsModelFactory create(HistoryDetailsModule module,
                                                  Provider<HistoryPaymentStorage> storageProvider,
                                                  Provider<AuthSession> authProvider,
                                                  Provider<RefundModel> refundModelProvider,
                                                  Provider<HistoryApi> apiProvider) {
    return new HistoryDetailsModelFactory(module, storageProvider, authProvider, refundModelProvider, apiProvider);
  }

  /** Proxies {@link HistoryDetailsModule#provideDetailsModel(HistoryPaymentStorage, AuthSession, RefundModel, HistoryApi)}. */
  public static HistoryDetailsModel proxyProvideDetailsModel(HistoryDetailsModule instance,
                                                             HistoryPaymentStorage paymentStorage,
                                                             AuthSession session,
                                                             RefundModel refundModel,
                                                             HistoryApi historyApi) {
    // Throws NullPointerException instead of handing a null model to the details component.
    return Preconditions.checkNotNullFromProvides(
        instance.provideDetailsModel(paymentStorage, session, refundModel, historyApi));
  }
}
