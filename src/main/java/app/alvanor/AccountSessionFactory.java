/*
 * Supplies a TermsService by fetching the application and the AuthSession from their providers on
 * each get and handing both to the module's provideTermsSources.
 */
package app.alvanor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import replenishment.TermsService;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountSessionFactory implements Factory<TermsService> {
  private final ReplenishmentModule module;

  private final Provider2<AuthenticatedApplication> applicationProvider;

  private final Provider2<AuthSession> authProvider;

  public AccountSessionFactory(ReplenishmentModule module,
      Provider2<AuthenticatedApplication> applicationProvider, Provider2<AuthSession> authProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.authProvider = authProvider;
  }

  public static AccountSessionFactory create(ReplenishmentModule module,
      Provider2<AuthenticatedApplication> applicationProvider, Provider2<AuthSession> authProvider) {
    return new AccountSessionFactory(module, applicationProvider, authProvider);
  }

  public static TermsService provideSession(ReplenishmentModule module, AuthenticatedApplication application, AuthSession auth) {
    // checkNotNullFromProvides turns a null from provideTermsSources into a NullPointerException
    // instead of returning it.
    return Preconditions.checkNotNullFromProvides(module.provideTermsSources(application, auth));
  }

  @Override
  public TermsService get() {
    // Nothing is kept between calls: authProvider is asked on every call, so the session it
    // supplies at that moment is the one used.
    return provideSession(module, applicationProvider.get(), authProvider.get());
  }
}
