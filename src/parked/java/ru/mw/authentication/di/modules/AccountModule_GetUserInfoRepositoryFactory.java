/*
 * Builds a UserInfoRepository for the injection graph. Each get() pulls the current
 * AuthenticatedApplication from the injected provider and passes it to
 * AccountModule.getUserInfoRepository(), so the application is resolved at call time rather than
 * when the factory is constructed.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.network.UserInfoRepository;

public final class AccountModule_GetUserInfoRepositoryFactory implements Factory<UserInfoRepository> {
  private final AccountModule module;

  private final Provider<AuthenticatedApplication> provider;

  public AccountModule_GetUserInfoRepositoryFactory(AccountModule module,
      Provider<AuthenticatedApplication> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public UserInfoRepository get() {
    // A null repository from the module triggers a NullPointerException with this message instead
    // of being injected.
    return Preconditions.checkNotNull(
        module.getUserInfoRepository(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserInfoRepository> create(AccountModule module,
      Provider<AuthenticatedApplication> provider) {
    return new AccountModule_GetUserInfoRepositoryFactory(module, provider);
  }
}
