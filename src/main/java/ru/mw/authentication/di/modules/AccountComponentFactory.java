/*
 * Supplies a BonusView under the account scope. get() pulls an AuthenticatedApplication from its
 * provider and passes it, with the ContextBoundModule, to provideContextBoundService, failing fast
 * if that returns null.
 */
package ru.mw.authentication.di.modules;

import app.bonus.view.BonusView;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.authentication.AuthenticatedApplication;

@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
@DaggerGenerated
public final class AccountComponentFactory implements Factory<BonusView> {
  private final ContextBoundModule module;

  /**
   * Queried on each get(). This class stores no result, so every call reaches the module anew.
   */
  private final Provider2<AuthenticatedApplication> applicationProvider;

  public AccountComponentFactory(ContextBoundModule module,
      Provider2<AuthenticatedApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BonusView get() {
    return proxyProvideAccount(module, applicationProvider.get());
  }

  public static AccountComponentFactory create(ContextBoundModule module,
      Provider2<AuthenticatedApplication> applicationProvider) {
    return new AccountComponentFactory(module, applicationProvider);
  }

  /**
   * Static path that works without a factory instance. Preconditions.checkNotNullFromProvides
   * throws NullPointerException when the module method returns null, so callers never receive
   * null.
   */
  public static BonusView proxyProvideAccount(ContextBoundModule instance,
      AuthenticatedApplication application) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideContextBoundService(application));
  }
}
