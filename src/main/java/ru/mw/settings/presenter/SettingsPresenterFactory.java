/*
 * Creates SettingsPresenter instances for Dagger and fills their injected fields from fifteen
 * providers. The constructor and create only store the providers, and nothing is resolved until
 * get. get builds a bare presenter with newInstance, then sets its fields, first through
 * BasePresenterMembersInjector, MviInjector and MviPresenterInjector, then through the static
 * setters of SettingsPresenterMembersInjector.
 */
package ru.mw.settings.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.config.api.WalletConfigApi;
import javax.inject.Provider;
import emailbinding.BindEmailModel;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import jalremex.BasePresenterMembersInjector;
import profile.model.ProfileRepository;
import pushsettings.PushSettingsRepository;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.balancesV2.storage.BalancesPresenter;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.repositories.api.TariffsApi;
import ru.mw.vasSubscription.model.webMasterPackage.WebMasterPackageModel;
import app.sbp2.SbpSettingsRepository;
import settingspresenter.SettingsPresenterSource;

/**
 * ScopeMetadata records ActivityScope for Dagger, but the factory keeps no instance of its own, so
 * each get call builds a new presenter.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
  /**
   * In get, lifecycleSupport feeds the logger, mviBinder the account provider and mviStore the
   * context provider.
   */
  private final Provider<Logger2> lifecycleSupport;

  private final Provider<Scheduler> scheduler;

  private final Provider<AccountProvider> mviBinder;

  private final Provider<ContextProvider> mviStore;

  private final Provider<AuthSession> accountStorage;

  private final Provider<ProfileRepository> profileModel;

  private final Provider<SbpSettingsRepository> sbpModel;

  private final Provider<BindEmailModel> bindEmailModel;

  private final Provider<PushSettingsRepository> settingsModel;

  /**
   * Provides the Observable itself, so the presenter receives a stream of TariffsApi.TariffsCost
   * and not a single value.
   */
  private final Provider<Observable<TariffsApi.TariffsCost>> tariffsCost;

  private final Provider<WalletConfigApi> staticDataApi;

  private final Provider<BalancesPresenter> balanceStorage;

  private final Provider<WebMasterPackageModel> webMasterPackageModel;

  private final Provider<SettingsPresenterSource> deleteWalletFeature;

  /**
   * Written with its package because its simple name is the same as this class's.
   */
  private final Provider<settingsfactory.SettingsPresenterFactory> cupisAutoReplenishmentFeature;

  /**
   * Only stores the providers and calls none of them, so a dependency that is missing or fails to
   * build shows up only when get runs.
   */
  public SettingsPresenterFactory(Provider<Logger2> lifecycleSupport, Provider<Scheduler> scheduler, Provider<AccountProvider> mviBinder, Provider<ContextProvider> mviStore, Provider<AuthSession> accountStorage, Provider<ProfileRepository> profileModel, Provider<SbpSettingsRepository> sbpModel, Provider<BindEmailModel> bindEmailModel, Provider<PushSettingsRepository> settingsModel, Provider<Observable<TariffsApi.TariffsCost>> tariffsCost, Provider<WalletConfigApi> staticDataApi, Provider<BalancesPresenter> balanceStorage, Provider<WebMasterPackageModel> webMasterPackageModel, Provider<SettingsPresenterSource> deleteWalletFeature, Provider<settingsfactory.SettingsPresenterFactory> cupisAutoReplenishmentFeature) {
    this.lifecycleSupport =lifecycleSupport;
    this.scheduler =scheduler;
    this.mviBinder =mviBinder;
    this.mviStore =mviStore;
    this.accountStorage =accountStorage;
    this.profileModel =profileModel;
    this.sbpModel =sbpModel;
    this.bindEmailModel =bindEmailModel;
    this.settingsModel =settingsModel;
    this.tariffsCost =tariffsCost;
    this.staticDataApi =staticDataApi;
    this.balanceStorage =balanceStorage;
    this.webMasterPackageModel =webMasterPackageModel;
    this.deleteWalletFeature =deleteWalletFeature;
    this.cupisAutoReplenishmentFeature =cupisAutoReplenishmentFeature;
  }

  /**
   * Each get call asks every provider again, so whether two presenters share a dependency depends
   * on how that provider is scoped.
   */
  @Override
  public SettingsPresenter get() {
    SettingsPresenter instance = newInstance();
    // The four setters from other injectors run before the settings fields, in the same order as
    // SettingsPresenterMembersInjector.injectMembers.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleSupport.get());
    MviInjector.injectScheduler(instance, scheduler.get());
    MviPresenterInjector.injectAccountProvider(instance, mviBinder.get());
    MviPresenterInjector.injectContextProvider(instance, mviStore.get());
    // These reuse the static setters of SettingsPresenterMembersInjector, which assign the
    // presenter's fields directly.
    SettingsPresenterMembersInjector.injectAccountStorage(instance, accountStorage.get());
    SettingsPresenterMembersInjector.injectProfileModel(instance, profileModel.get());
    SettingsPresenterMembersInjector.injectSbpModel(instance, sbpModel.get());
    SettingsPresenterMembersInjector.injectBindEmailModel(instance, bindEmailModel.get());
    SettingsPresenterMembersInjector.injectSettingsModel(instance, settingsModel.get());
    SettingsPresenterMembersInjector.injectTariffsCost(instance, tariffsCost.get());
    SettingsPresenterMembersInjector.injectStaticDataApi(instance, staticDataApi.get());
    SettingsPresenterMembersInjector.injectBalanceStorage(instance, balanceStorage.get());
    SettingsPresenterMembersInjector.injectWebMasterPackageModel(instance, webMasterPackageModel.get());
    SettingsPresenterMembersInjector.injectDeleteWalletFeature(instance, deleteWalletFeature.get());
    SettingsPresenterMembersInjector.injectCupisAutoReplenishmentFeature(instance, cupisAutoReplenishmentFeature.get());
    return instance;
  }

  /**
   * Takes the same parameters in the same order as the constructor and passes them through
   * unchanged.
   */
  public static SettingsPresenterFactory create(Provider<Logger2> lifecycleSupport, Provider<Scheduler> scheduler, Provider<AccountProvider> mviBinder, Provider<ContextProvider> mviStore, Provider<AuthSession> accountStorage, Provider<ProfileRepository> profileModel, Provider<SbpSettingsRepository> sbpModel, Provider<BindEmailModel> bindEmailModel, Provider<PushSettingsRepository> settingsModel, Provider<Observable<TariffsApi.TariffsCost>> tariffsCost, Provider<WalletConfigApi> staticDataApi, Provider<BalancesPresenter> balanceStorage, Provider<WebMasterPackageModel> webMasterPackageModel, Provider<SettingsPresenterSource> deleteWalletFeature, Provider<settingsfactory.SettingsPresenterFactory> cupisAutoReplenishmentFeature) {
    return new SettingsPresenterFactory(lifecycleSupport,
        scheduler,
        mviBinder,
        mviStore,
        accountStorage,
        profileModel,
        sbpModel,
        bindEmailModel,
        settingsModel,
        tariffsCost,
        staticDataApi,
        balanceStorage,
        webMasterPackageModel,
        deleteWalletFeature,
        cupisAutoReplenishmentFeature);
  }

  /**
   * Builds a presenter with none of its injected fields set; get fills them right after, and a
   * caller using this directly must inject them itself, e.g. with
   * SettingsPresenterMembersInjector.
   */
  public static SettingsPresenter newInstance() {
    return new SettingsPresenter();
  }
}
