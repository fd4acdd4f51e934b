/*
 * Supplies NicknameChangeViewModel, the model that both nickname presenter factories take a
 * provider of. It passes a NicknameRepository and an IdentificationRepository to
 * NicknameModule.provideNicknameChangeModel. get() resolves the two providers in that order on
 * every call and delegates to the static method.
 */
package ru.mw.nickname.di;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import nickname.api.NicknameRepository;

import ru.mw.identification.model.IdentificationRepository;
import ru.mw.nickname.change.model.NicknameChangeViewModel;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ProfileScope")
public final class NicknameChangeModelFactory implements Factory<NicknameChangeViewModel> {
  private final NicknameModule module;

  /**
   * Its value reaches the module as the parameter named interactor; its type, NicknameRepository,
   * is the type NicknameInteractorFactory yields.
   */
  private final Provider2<NicknameRepository> nicknameRepositoryProvider;

  private final Provider2<IdentificationRepository> identificationRepositoryProvider;

  public NicknameChangeModelFactory(NicknameModule module,
      Provider2<NicknameRepository> nicknameRepositoryProvider,
      Provider2<IdentificationRepository> identificationRepositoryProvider) {
    this.module = module;
    this.nicknameRepositoryProvider = nicknameRepositoryProvider;
    this.identificationRepositoryProvider = identificationRepositoryProvider;
  }

  public static NicknameChangeModelFactory create(NicknameModule module,
      Provider2<NicknameRepository> nicknameRepositoryProvider,
      Provider2<IdentificationRepository> identificationRepositoryProvider) {
    return new NicknameChangeModelFactory(module, nicknameRepositoryProvider, identificationRepositoryProvider);
  }

  @Override
  public NicknameChangeViewModel get() {
    // The ProfileScope above is metadata only, so every call reaches the module again.
    return provideNicknameChangeModel(module, nicknameRepositoryProvider.get(), identificationRepositoryProvider.get());
  }

  public static NicknameChangeViewModel provideNicknameChangeModel(NicknameModule module,
      NicknameRepository interactor, IdentificationRepository repository) {
    // No argument is checked here. Only a null model from the module throws, as
    // NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideNicknameChangeModel(interactor, repository));
  }
}
