/*
 * Dagger members injector for a ProfilePresenter that already exists. injectMembers reads all
 * eight providers and writes a Logger2, Scheduler, AccountProvider and ContextProvider through the
 * shared base and MVI injectors. It then writes the repository, AuthSession, FeatureManager and
 * LimitsModel through the static helpers below. ProfilePresenterFactory calls those same static
 * helpers after constructing a presenter, so a change to how one of these fields is set applies to
 * both paths.
 */
package ru.mw.profile.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import com.valrilix.featuretoggle.FeatureManager;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import io.reactivex.Scheduler;
import javax.inject.Provider;
import jalremex.BasePresenterMembersInjector;
import limits.LimitsModel;
import profile.model.ProfileRepository;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@QualifierMetadata
@DaggerGenerated
public final class ProfilePresenterMembersInjector implements MembersInjector<ProfilePresenter> {
  /**
   * Supplies the Logger2. viewStateProvider supplies the AccountProvider, stateProvider the
   * ContextProvider and accountStorageProvider the AuthSession.
   */
  private final Provider<Logger2> lifecycleProvider;

  private final Provider<Scheduler> schedulerProvider;

  private final Provider<AccountProvider> viewStateProvider;

  private final Provider<ContextProvider> stateProvider;

  private final Provider<ProfileRepository> modelProvider;

  private final Provider<AuthSession> accountStorageProvider;

  private final Provider<FeatureManager> featureManagerProvider;

  private final Provider<LimitsModel> limitsRepoProvider;

  public ProfilePresenterMembersInjector(
      Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<AccountProvider> viewStateProvider,
      Provider<ContextProvider> stateProvider,
      Provider<ProfileRepository> modelProvider,
      Provider<AuthSession> accountStorageProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<LimitsModel> limitsRepoProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.schedulerProvider = schedulerProvider;
    this.viewStateProvider = viewStateProvider;
    this.stateProvider = stateProvider;
    this.modelProvider = modelProvider;
    this.accountStorageProvider = accountStorageProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.limitsRepoProvider = limitsRepoProvider;
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
      BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
      MviInjector.injectModelSource(instance, schedulerProvider.get());
      MviPresenterInjector.injectAccountProvider(instance, viewStateProvider.get());
      MviPresenterInjector.injectContextProvider(instance, stateProvider.get());
      injectModel(instance, modelProvider.get());
      injectAccountStorage(instance, accountStorageProvider.get());
      injectFeatureManager(instance, featureManagerProvider.get());
      injectLimitsRepo(instance, limitsRepoProvider.get());
  }

  /**
   * Returns the MembersInjector interface, so callers reach the field writes only through
   * injectMembers unless they call the static helpers by name.
   */
  public static MembersInjector<ProfilePresenter> create(
      Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<AccountProvider> viewStateProvider,
      Provider<ContextProvider> stateProvider,
      Provider<ProfileRepository> modelProvider,
      Provider<AuthSession> accountStorageProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<LimitsModel> limitsRepoProvider) {
    return new ProfilePresenterMembersInjector(
        lifecycleProvider, schedulerProvider, viewStateProvider, stateProvider, modelProvider, accountStorageProvider, featureManagerProvider, limitsRepoProvider);
  }

  /**
   * The annotation records the fully qualified field this helper writes. Keep it in step if the
   * field is renamed or moved.
   */
  @InjectedFieldSignature("ru.mw.profile.presenter.ProfilePresenter.accountStorage")
  public static void injectAccountStorage(ProfilePresenter instance, AuthSession accountStorage) {
    // Plain assignment with no null check, so a null argument leaves the field null.
    instance.accountStorage = accountStorage;
  }

  @InjectedFieldSignature("ru.mw.profile.presenter.ProfilePresenter.featureManager")
  public static void injectFeatureManager(ProfilePresenter instance, FeatureManager featureManager) {
    instance.featureManager = featureManager;
  }

  @InjectedFieldSignature("ru.mw.profile.presenter.ProfilePresenter.limitsRepo")
  public static void injectLimitsRepo(ProfilePresenter instance, LimitsModel limitsRepo) {
    // Stores the LimitsModel as given. Whoever provides it decides whether presenters share one
    // instance.
    instance.limitsRepo = limitsRepo;
  }

  /**
   * Writes the ProfileRepository into the presenter's model field. Being static, it lets
   * ProfilePresenterFactory reuse it without an injector instance.
   */
  @InjectedFieldSignature("ru.mw.profile.presenter.ProfilePresenter.model")
  public static void injectModel(ProfilePresenter instance, ProfileRepository model) {
    instance.model = model;
  }
}
