/*
 * Dagger factory for ProfilePresenter. Each get() builds a new presenter and fills eight fields
 * from eight providers, in order: BasePresenterMembersInjector, MviInjector, MviPresenterInjector,
 * then ProfilePresenter's own model, session, feature manager and limits fields. Those own fields
 * are written with the static helpers of ProfilePresenterMembersInjector, so both classes set them
 * the same way. ActivityScope in the metadata is only recorded here, and this class keeps no
 * instance.
 */
package ru.mw.profile.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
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
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@DaggerGenerated
public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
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

  public ProfilePresenterFactory(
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
  public ProfilePresenter get() {
    // Each call constructs a fresh presenter and calls get() on every provider, so unscoped
    // bindings yield new dependency objects per presenter.
    ProfilePresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, viewStateProvider.get());
    MviPresenterInjector.injectContextProvider(instance, stateProvider.get());
    // These helpers assign fields directly on the instance, so model, accountStorage,
    // featureManager and limitsRepo must stay non-private and visible from this package.
    ProfilePresenterMembersInjector.injectModel(instance, modelProvider.get());
    ProfilePresenterMembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    ProfilePresenterMembersInjector.injectFeatureManager(instance, featureManagerProvider.get());
    ProfilePresenterMembersInjector.injectLimitsRepo(instance, limitsRepoProvider.get());
    return instance;
  }

  /**
   * Static alternative to the constructor, taking the providers in the same order.
   */
  public static ProfilePresenterFactory create(
      Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<AccountProvider> viewStateProvider,
      Provider<ContextProvider> stateProvider,
      Provider<ProfileRepository> modelProvider,
      Provider<AuthSession> accountStorageProvider,
      Provider<FeatureManager> featureManagerProvider,
      Provider<LimitsModel> limitsRepoProvider) {
    return new ProfilePresenterFactory(
        lifecycleProvider, schedulerProvider, viewStateProvider, stateProvider, modelProvider, accountStorageProvider, featureManagerProvider, limitsRepoProvider);
  }

  /**
   * Bare constructor call with nothing injected. Pair it with ProfilePresenterMembersInjector when
   * bypassing get().
   */
  public static ProfilePresenter newInstance() {
    return new ProfilePresenter();
  }
}
