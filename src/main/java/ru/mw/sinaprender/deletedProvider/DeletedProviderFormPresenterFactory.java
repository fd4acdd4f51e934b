/*
 * Dagger factory that builds DeletedProviderFormPresenter from the application and session
 * providers, then injects the presenter's logger through BasePresenterMembersInjector. Each get()
 * returns a new presenter.
 */
package ru.mw.sinaprender.deletedProvider;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;

import app.auth2.Logger2;
import app.di2.Provider2;
import jalremex.BasePresenterMembersInjector;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class DeletedProviderFormPresenterFactory implements Factory<DeletedProviderFormPresenter> {
  /**
   * These supply the two constructor arguments.
   */
  private final Provider2<AuthenticatedApplication> applicationProvider;

  private final Provider2<AuthSession> accountProvider;

  /**
   * Supplies the logger that is injected after construction.
   */
  private final Provider2<Logger2> lifecycleProvider;

  public DeletedProviderFormPresenterFactory(Provider2<AuthenticatedApplication> applicationProvider,
      Provider2<AuthSession> accountProvider, Provider2<Logger2> lifecycleProvider) {
    this.applicationProvider = applicationProvider;
    this.accountProvider = accountProvider;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public DeletedProviderFormPresenter get() {
    // The presenter is constructed first and then its logger field is filled, so the instance
    // returned is fully injected.
    DeletedProviderFormPresenter instance = newInstance(applicationProvider.get(), accountProvider.get());
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    return instance;
  }

  /**
   * Static form of the constructor.
   */
  public static DeletedProviderFormPresenterFactory create(
      Provider2<AuthenticatedApplication> applicationProvider,
      Provider2<AuthSession> accountProvider, Provider2<Logger2> lifecycleProvider) {
    return new DeletedProviderFormPresenterFactory(applicationProvider, accountProvider, lifecycleProvider);
  }

  /**
   * Calls the constructor only, so the logger is not injected on this path.
   */
  public static DeletedProviderFormPresenter newInstance(AuthenticatedApplication application,
      AuthSession accountProvider) {
    return new DeletedProviderFormPresenter(application, accountProvider);
  }
}
