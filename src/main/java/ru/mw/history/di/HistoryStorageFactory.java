/*
 * Supplies HistoryPaymentStorage by fetching an AuthSession from its provider on each get(). It
 * passes the session to HistoryDetailsModule.provideHistoryStorage through the static proxy, which
 * rejects a null result.
 */
package ru.mw.history.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.history.storage.HistoryPaymentStorage;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class HistoryStorageFactory implements Factory<HistoryPaymentStorage> {
  private final HistoryDetailsModule module;

  /**
   * Queried on every get(), so each storage is built with whatever session the provider returns at
   * that moment.
   */
  private final Provider<AuthSession> authProvider;

  public HistoryStorageFactory(HistoryDetailsModule module, Provider<AuthSession> authProvider) {
    this.module = module;
    this.authProvider = authProvider;
  }

  @Override
  public HistoryPaymentStorage get() {
    return proxyProvideHistoryStorage(module, authProvider.get());
  }

  public static HistoryStorageFactory create(HistoryDetailsModule module,
                                             Provider<AuthSession> authProvider) {
    return new HistoryStorageFactory(module, authProvider);
  }

  /** Proxies {@link HistoryDetailsModule#provideHistoryStorage(AuthSession)}. */
  public static HistoryPaymentStorage proxyProvideHistoryStorage(HistoryDetailsModule instance,
                                                                 AuthSession session) {
    // provideHistoryStorage builds a new storage on each call, so this factory never hands out the
    // same instance twice.
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryStorage(session));
  }
}
