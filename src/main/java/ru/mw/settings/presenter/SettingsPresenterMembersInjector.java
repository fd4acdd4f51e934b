/*
 * Fills the injected fields of a SettingsPresenter that already exists, for Dagger's members
 * injection. It holds fifteen providers, and injectMembers takes one value from each and assigns
 * it. The logger, scheduler, account and context values go first through
 * BasePresenterMembersInjector, MviInjector and MviPresenterInjector, then the rest through this
 * class's eleven static inject methods. SettingsPresenterFactory.get also calls those static
 * methods, so both paths set the same fields in the same order.
 */
package ru.mw.settings.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.config.api.WalletConfigApi;
import javax.inject.Provider;
import emailbinding.BindEmailModel;
import dagger.MembersInjector;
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
 * Unlike SettingsPresenterFactory it never creates the presenter; it only writes into one it is
 * given, and it carries no scope metadata.
 */
@DaggerGenerated
@QualifierMetadata
public final class SettingsPresenterMembersInjector implements MembersInjector<SettingsPresenter> {
  /**
   * Providers are stored without being called; each injectMembers call asks every one of them
   * again for a value.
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
   * The Observable is injected as it is, and nothing here subscribes to it.
   */
  private final Provider<Observable<TariffsApi.TariffsCost>> tariffsCost;

  private final Provider<WalletConfigApi> staticDataApi;

  private final Provider<BalancesPresenter> balanceStorage;

  private final Provider<WebMasterPackageModel> webMasterPackageModel;

  private final Provider<SettingsPresenterSource> deleteWalletFeature;

  /**
   * The type comes from the settingsfactory package and is named in full because its simple name
   * matches the presenter factory in this package.
   */
  private final Provider<settingsfactory.SettingsPresenterFactory> cupisAutoReplenishmentFeature;

  /**
   * Only keeps the providers; their values are first requested in injectMembers.
   */
  public SettingsPresenterMembersInjector(Provider<Logger2> lifecycleSupport, Provider<Scheduler> scheduler, Provider<AccountProvider> mviBinder, Provider<ContextProvider> mviStore, Provider<AuthSession> accountStorage, Provider<ProfileRepository> profileModel, Provider<SbpSettingsRepository> sbpModel, Provider<BindEmailModel> bindEmailModel, Provider<PushSettingsRepository> settingsModel, Provider<Observable<TariffsApi.TariffsCost>> tariffsCost, Provider<WalletConfigApi> staticDataApi, Provider<BalancesPresenter> balanceStorage, Provider<WebMasterPackageModel> webMasterPackageModel, Provider<SettingsPresenterSource> deleteWalletFeature, Provider<settingsfactory.SettingsPresenterFactory> cupisAutoReplenishmentFeature) {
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
   * Each call overwrites all fifteen fields, so injecting the same presenter twice replaces the
   * values set the first time.
   */
  @Override
  public void injectMembers(SettingsPresenter instance) {
    // The four setters from other injectors go first, then the fields declared for
    // SettingsPresenter, matching the order in SettingsPresenterFactory.get.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleSupport.get());
    MviInjector.injectScheduler(instance, scheduler.get());
    MviPresenterInjector.injectAccountProvider(instance, mviBinder.get());
    MviPresenterInjector.injectContextProvider(instance, mviStore.get());
    injectAccountStorage(instance, accountStorage.get());
    injectProfileModel(instance, profileModel.get());
    injectSbpModel(instance, sbpModel.get());
    injectBindEmailModel(instance, bindEmailModel.get());
    injectSettingsModel(instance, settingsModel.get());
    injectTariffsCost(instance, tariffsCost.get());
    injectStaticDataApi(instance, staticDataApi.get());
    injectBalanceStorage(instance, balanceStorage.get());
    injectWebMasterPackageModel(instance, webMasterPackageModel.get());
    injectDeleteWalletFeature(instance, deleteWalletFeature.get());
    injectCupisAutoReplenishmentFeature(instance, cupisAutoReplenishmentFeature.get());
  }

  /**
   * Returns the injector as the MembersInjector interface and takes the same parameters in the
   * same order as the constructor.
   */
  public static MembersInjector<SettingsPresenter> create(Provider<Logger2> lifecycleSupport, Provider<Scheduler> scheduler, Provider<AccountProvider> mviBinder, Provider<ContextProvider> mviStore, Provider<AuthSession> accountStorage, Provider<ProfileRepository> profileModel, Provider<SbpSettingsRepository> sbpModel, Provider<BindEmailModel> bindEmailModel, Provider<PushSettingsRepository> settingsModel, Provider<Observable<TariffsApi.TariffsCost>> tariffsCost, Provider<WalletConfigApi> staticDataApi, Provider<BalancesPresenter> balanceStorage, Provider<WebMasterPackageModel> webMasterPackageModel, Provider<SettingsPresenterSource> deleteWalletFeature, Provider<settingsfactory.SettingsPresenterFactory> cupisAutoReplenishmentFeature) {
    return new SettingsPresenterMembersInjector(lifecycleSupport,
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
   * InjectedFieldSignature names the field this method writes. The method assigns that field
   * directly, so the field has to stay reachable from this package, and making it private would
   * stop this line from compiling.
   */
  @InjectedFieldSignature("ru.mw.settings.presenter.SettingsPresenter.accountStorage")
  public static void injectAccountStorage(SettingsPresenter instance, AuthSession accountStorage) {
    instance.accountStorage =accountStorage;
  }

  /**
   * Like the other static setters here, it takes an already resolved value, so a caller can pass a
   * BalancesPresenter without any Provider.
   */
  @InjectedFieldSignature("ru.mw.settings.presenter.SettingsPresenter.balanceStorage")
  public static void injectBalanceStorage(SettingsPresenter instance, BalancesPresenter balanceStorage) {
    instance.balanceStorage =balanceStorage;
  }

  @InjectedFieldSignature("ru.mw.settings.presenter.SettingsPresenter.bindEmailModel")
  public static void injectBindEmailModel(SettingsPresenter instance, BindEmailModel bindEmailModel) {
    instance.bindEmailModel =bindEmailModel;
  }

  /**
   * The parameter's type is the settingsfactory class and not the SettingsPresenterFactory of this
   * package.
   */
  @InjectedFieldSignature("ru.mw.settings.presenter.SettingsPresenter.cupisAutoReplenishmentFeature")
  public static void injectCupisAutoReplenishmentFeature(SettingsPresenter instance,
      settingsfactory.SettingsPresenterFactory cupisAutoReplenishmentFeature) {
    instance.cupisAutoReplenishmentFeature =cupisAutoReplenishmentFeature;
  }

  /**
   * No null check is made, so a null argument is stored as null; the same holds for every setter
   * in this class.
   */
  @InjectedFieldSignature("ru.mw.settings.presenter.SettingsPresenter.deleteWalletFeature")
  public static void injectDeleteWalletFeature(SettingsPresenter instance,
      SettingsPresenterSource deleteWalletFeature) {
    instance.deleteWalletFeature =deleteWalletFeature;
  }

  @InjectedFieldSignature("ru.mw.settings.presenter.SettingsPresenter.profileModel")
  public static void injectProfileModel(SettingsPresenter instance, ProfileRepository profileModel) {
    instance.profileModel =profileModel;
  }

  @InjectedFieldSignature("ru.mw.settings.presenter.SettingsPresenter.sbpModel")
  public static void injectSbpModel(SettingsPresenter instance, SbpSettingsRepository sbpModel) {
    instance.sbpModel =sbpModel;
  }

  @InjectedFieldSignature("ru.mw.settings.presenter.SettingsPresenter.settingsModel")
  public static void injectSettingsModel(SettingsPresenter instance,
      PushSettingsRepository settingsModel) {
    instance.settingsModel =settingsModel;
  }

  @InjectedFieldSignature("ru.mw.settings.presenter.SettingsPresenter.staticDataApi")
  public static void injectStaticDataApi(SettingsPresenter instance, WalletConfigApi staticDataApi) {
    instance.staticDataApi =staticDataApi;
  }

  /**
   * Stores the Observable reference only, and no subscription happens at injection time.
   */
  @InjectedFieldSignature("ru.mw.settings.presenter.SettingsPresenter.tariffsCost")
  public static void injectTariffsCost(SettingsPresenter instance,
      Observable<TariffsApi.TariffsCost> tariffsCost) {
    instance.tariffsCost =tariffsCost;
  }

  /**
   * The setters are listed here by name, but injectMembers calls them in its own order; this one
   * runs after injectBalanceStorage and before injectDeleteWalletFeature.
   */
  @InjectedFieldSignature("ru.mw.settings.presenter.SettingsPresenter.webMasterPackageModel")
  public static void injectWebMasterPackageModel(SettingsPresenter instance,
      WebMasterPackageModel webMasterPackageModel) {
    instance.webMasterPackageModel =webMasterPackageModel;
  }
}
