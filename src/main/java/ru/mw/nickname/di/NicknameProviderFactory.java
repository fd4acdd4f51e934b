/*
 * Supplies nickname.NicknameViewModel from an IdentificationRepository, an AccountProvider and a
 * NicknameRepository, read from three providers in that order. get() delegates to the static
 * provideNicknameViewModel, which calls the module method named provideNicknameInteractor. The
 * factory, the static method and the module method all have different names, so trace this binding
 * by the NicknameViewModel type.
 */
package ru.mw.nickname.di;

import app.auth2.AccountProvider;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import nickname.NicknameViewModel;
import nickname.api.NicknameRepository;

import ru.mw.identification.model.IdentificationRepository;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ProfileScope")
public final class NicknameProviderFactory implements Factory<NicknameViewModel> {
  private final NicknameModule module;

  private final Provider2<IdentificationRepository> identificationRepositoryProvider;

  /**
   * Holds the AccountProvider that reaches the module as the parameter accountStorage; the same
   * type is injected into the presenters as their account storage wrapper.
   */
  private final Provider2<AccountProvider> accountProviderProvider;

  private final Provider2<NicknameRepository> nicknameRepositoryProvider;

  public NicknameProviderFactory(NicknameModule module,
      Provider2<IdentificationRepository> identificationRepositoryProvider,
      Provider2<AccountProvider> accountProviderProvider,
      Provider2<NicknameRepository> nicknameRepositoryProvider) {
    this.module = module;
    this.identificationRepositoryProvider = identificationRepositoryProvider;
    this.accountProviderProvider = accountProviderProvider;
    this.nicknameRepositoryProvider = nicknameRepositoryProvider;
  }

  public static NicknameProviderFactory create(NicknameModule module,
      Provider2<IdentificationRepository> identificationRepositoryProvider,
      Provider2<AccountProvider> accountProviderProvider,
      Provider2<NicknameRepository> nicknameRepositoryProvider) {
    return new NicknameProviderFactory(module, identificationRepositoryProvider, accountProviderProvider, nicknameRepositoryProvider);
  }

  @Override
  public NicknameViewModel get() {
    return provideNicknameViewModel(module, identificationRepositoryProvider.get(), accountProviderProvider.get(), nicknameRepositoryProvider.get());
  }

  public static NicknameViewModel provideNicknameViewModel(NicknameModule module,
      IdentificationRepository identificationRepository, AccountProvider accountStorage,
      NicknameRepository nicknameRepository) {
    // Only the result is checked: a null view model from the module throws NullPointerException,
    // while null inputs pass to the module unchecked.
    return Preconditions.checkNotNullFromProvides(module.provideNicknameInteractor(identificationRepository, accountStorage, nicknameRepository));
  }
}
