/*
 * Supplies NicknameRepository by passing an AuthSession and a NicknameApi to
 * NicknameModule.provideNicknameRepository. The repository it yields is the input type of
 * NicknameChangeModelFactory and NicknameProviderFactory, so it sits between the API and the view
 * models.
 */
package ru.mw.nickname.di;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import nickname.api.NicknameApi;
import nickname.api.NicknameRepository;

import ru.mw.authentication.objects.AuthSession;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ProfileScope")
public final class NicknameInteractorFactory implements Factory<NicknameRepository> {
  private final NicknameModule module;

  private final Provider2<AuthSession> authSessionProvider;

  private final Provider2<NicknameApi> nicknameApiProvider;

  public NicknameInteractorFactory(NicknameModule module,
      Provider2<AuthSession> authSessionProvider,
      Provider2<NicknameApi> nicknameApiProvider) {
    this.module = module;
    this.authSessionProvider = authSessionProvider;
    this.nicknameApiProvider = nicknameApiProvider;
  }

  public static NicknameInteractorFactory create(NicknameModule module,
      Provider2<AuthSession> authSessionProvider,
      Provider2<NicknameApi> nicknameApiProvider) {
    return new NicknameInteractorFactory(module, authSessionProvider, nicknameApiProvider);
  }

  @Override
  public NicknameRepository get() {
    // The session is read before the API. Both providers are asked again on every get(), so a
    // repository built later uses whatever session the provider returns at that time.
    return provideNicknameRepository(module, authSessionProvider.get(), nicknameApiProvider.get());
  }

  public static NicknameRepository provideNicknameRepository(NicknameModule module,
      AuthSession authSession, NicknameApi nicknameApi) {
    return Preconditions.checkNotNullFromProvides(module.provideNicknameRepository(authSession, nicknameApi));
  }
}
