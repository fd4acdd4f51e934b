/*
 * Dagger-generated factory for the module's provider method. get pulls the auth session and
 * withdrawal policy from their providers and passes them, with the module, to the static
 * getLimitWarningModel. That method delegates to the module and rejects a null result through
 * Preconditions.checkNotNullFromProvides. This class does no caching, so each get calls the module
 * again.
 */
package ru.mw.jalvanex.limitWarning.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import limits.warning.WithdrawalLimitsPolicy;

import app.di2.Provider2;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.jalvanex.limitWarning.model.LimitWarningModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.PaymentScope")
public final class LimitWarningModule_GetLimitWarningModelFactory implements Factory<LimitWarningModel> {
  private final LimitWarningModule module;

  private final Provider2<AuthSession> storageProvider;

  private final Provider2<WithdrawalLimitsPolicy> withdrawalPackageConfigProvider;

  public LimitWarningModule_GetLimitWarningModelFactory(final LimitWarningModule module,
      final Provider2<AuthSession> storageProvider,
      final Provider2<WithdrawalLimitsPolicy> withdrawalPackageConfigProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.withdrawalPackageConfigProvider = withdrawalPackageConfigProvider;
  }

  @Override
  public LimitWarningModel get() {
    // A fresh value is taken from both providers on every call.
    return getLimitWarningModel(module, storageProvider.get(), withdrawalPackageConfigProvider.get());
  }

  public static LimitWarningModule_GetLimitWarningModelFactory create(LimitWarningModule module,
      Provider2<AuthSession> storageProvider,
      Provider2<WithdrawalLimitsPolicy> withdrawalPackageConfigProvider) {
    return new LimitWarningModule_GetLimitWarningModelFactory(module, storageProvider, withdrawalPackageConfigProvider);
  }

  public static LimitWarningModel getLimitWarningModel(LimitWarningModule instance,
      AuthSession storage, WithdrawalLimitsPolicy withdrawalPackageConfig) {
    // A null from the module method throws here instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.getLimitWarningModel(storage, withdrawalPackageConfig));
  }
}
