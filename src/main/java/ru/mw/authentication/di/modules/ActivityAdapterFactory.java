/*
 * Builds the NpsRepository for the activity scope. It passes the AuthSession from its provider
 * into ActivityModule.provideAdapter, which in the module shown wraps it in a new ScoresRequest.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import app.nps.NpsRepository;

import ru.mw.authentication.objects.AuthSession;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class ActivityAdapterFactory implements Factory<NpsRepository> {
  private final ActivityModule module;

  private final Provider2<AuthSession> objectProvider;

  public ActivityAdapterFactory(ActivityModule module, Provider2<AuthSession> objectProvider) {
    this.module = module;
    this.objectProvider = objectProvider;
  }

  @Override
  public NpsRepository get() {
    // The session is fetched before the module call, so a failing session provider stops
    // construction before provideAdapter runs.
    return proxyProvideActivityAdapter(module, objectProvider.get());
  }

  public static ActivityAdapterFactory create(ActivityModule module,
      Provider2<AuthSession> objectProvider) {
    return new ActivityAdapterFactory(module, objectProvider);
  }

  /**
   * Rejects a null result from provideAdapter with NullPointerException.
   */
  public static NpsRepository proxyProvideActivityAdapter(ActivityModule instance,
      AuthSession object) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideAdapter(object));
  }
}
