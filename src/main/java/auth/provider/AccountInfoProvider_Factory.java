/*
 * Builds AccountInfoProvider objects for dependency injection. get() takes an AuthSession from the
 * stored Provider2 and wraps it in a new AccountInfoProvider, so every get() call returns a
 * distinct wrapper.
 */
package auth.provider;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;
import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class AccountInfoProvider_Factory implements Factory<AccountInfoProvider> {
  private final Provider2<AuthSession> providerProvider;

  public AccountInfoProvider_Factory(Provider2<AuthSession> provider) {
    this.providerProvider = provider;
  }

  public static AccountInfoProvider_Factory create(Provider2<AuthSession> provider) {
    return new AccountInfoProvider_Factory(provider);
  }

  /**
   * Lets a caller that already holds an AuthSession build the provider directly, without going
   * through a Provider2.
   */
  public static AccountInfoProvider provideAccountInfo(AuthSession provider) {
    return new AccountInfoProvider(provider);
  }

  @Override
  public AccountInfoProvider get() {
    return provideAccountInfo(providerProvider.get());
  }
}
