/*
 * Builds the library's object graph from five modules: the builder requires a LibModule and
 * creates default instances of the other four. initialize then chains one cached provider per
 * binding, so each object is built from providers assigned before it. Nothing is constructed up
 * front; the first accessor or inject call runs the module's provide method, and later calls
 * return that same instance. The inject methods put configuration, push repository and controller
 * objects into workers, the controller and the proxy configuration, reading the same cached
 * providers the accessors use.
 */
package com.elvevan.android.push_lite.di.component;

import android.content.Context;

import com.elvevan.android.push_lite.IPushController;
import com.elvevan.android.push_lite.MessageReadWorker;
import com.elvevan.android.push_lite.MessageReadWorker_MembersInjector;
import com.elvevan.android.push_lite.MessageReceiverWorker;
import com.elvevan.android.push_lite.MessageReceiverWorker_MembersInjector;
import com.elvevan.android.push_lite.PushController;
import com.elvevan.android.push_lite.PushController_MembersInjector;
import com.elvevan.android.push_lite.RegistrationWorker;
import com.elvevan.android.push_lite.RegistrationWorker_MembersInjector;
import com.elvevan.android.push_lite.di.module.ConfigModule;
import com.elvevan.android.push_lite.di.module.ConfigModule_ProvideConfigurationFactory;
import com.elvevan.android.push_lite.di.module.ConfigModule_ProvideSettingsManagerFactory;
import com.elvevan.android.push_lite.di.module.DataModule;
import com.elvevan.android.push_lite.di.module.DataModule_ProvidePreferenceStoreFactory;
import com.elvevan.android.push_lite.di.module.DataModule_ProvidePushRepoFactory;
import com.elvevan.android.push_lite.di.module.ImageModule;
import com.elvevan.android.push_lite.di.module.ImageModule_ProvideImageDownloaderFactory;
import com.elvevan.android.push_lite.di.module.ImageModule_ProvideLocalImageResourceFactory;
import com.elvevan.android.push_lite.di.module.ImageModule_ProvideOkHttpClientFactory;
import com.elvevan.android.push_lite.di.module.ImageModule_ProvideRemoteImageResourceFactory;
import com.elvevan.android.push_lite.di.module.LibModule;
import com.elvevan.android.push_lite.di.module.LibModule_ProvideContextFactory;
import com.elvevan.android.push_lite.di.module.LibModule_ProvidePushControllerFactory;
import com.elvevan.android.push_lite.di.module.NetworkModule;
import com.elvevan.android.push_lite.di.module.NetworkModule_ProvideNetworkManagerFactory;
import com.elvevan.android.push_lite.di.module.NetworkModule_ProvidePushApiFactory;
import com.elvevan.android.push_lite.event.PushSettingsManager;
import com.elvevan.android.push_lite.image.ImageDownloaderRepo;
import com.elvevan.android.push_lite.image.LocalImageSource;
import com.elvevan.android.push_lite.image.RemoteImageSource;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration;
import com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration_MembersInjector;
import com.elvevan.android.push_lite.repo.push.PushRepo;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.remote.LitePushApi;
import com.elvevan.android.push_lite.repo.push.remote.PushNetworkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@DaggerGenerated
public final class DaggerLibComponent implements LibComponent {
  private final DaggerLibComponent libComponent = this;

  /**
   * The Context from LibModule is the root of the graph and feeds most of the providers below.
   */
  private Provider<Context> provideContextProvider;

  private Provider<LocalImageSource> provideLocalImageResourceProvider;

  private Provider<Configuration> provideConfigurationProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<RemoteImageSource> provideRemoteImageResourceProvider;

  private Provider<ImageDownloaderRepo> provideImageDownloaderProvider;

  private Provider<PushSettingsManager> provideSettingsManagerProvider;

  private Provider<PreferenceStore> providePreferenceStoreProvider;

  private Provider<PushNetworkManager> provideNetworkManagerProvider;

  private Provider<LitePushApi> providePushApiProvider;

  private Provider<PushRepo> providePushRepoProvider;

  /**
   * Typed as the IPushController interface. Its value is what injectPushController hands to a
   * PushController.
   */
  private Provider<IPushController> providePushControllerProvider;

  /**
   * Private, so instances come only from Builder.build, which ensures that every module argument
   * is non-null.
   */
  private DaggerLibComponent(LibModule libModuleParam, ConfigModule configModuleParam,
      NetworkModule networkModuleParam, DataModule dataModuleParam,
      ImageModule imageModuleParam) {

    initialize(libModuleParam, configModuleParam, networkModuleParam, dataModuleParam, imageModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory receives the provider objects read from the fields at this moment, so a field
   * used before its own assignment would be passed as null. DoubleCheck wraps each factory so its
   * provide method runs at most once and the result is reused. That makes every binding here a
   * single instance per component.
   */
  private void initialize(final LibModule libModuleParam, final ConfigModule configModuleParam,
      final NetworkModule networkModuleParam, final DataModule dataModuleParam,
      final ImageModule imageModuleParam) {
    // Assigned first because the local image, configuration and most later factories take the
    // Context provider as an argument.
    this.provideContextProvider = DoubleCheck.provider(LibModule_ProvideContextFactory.create(libModuleParam));

    this.provideLocalImageResourceProvider = DoubleCheck.provider(ImageModule_ProvideLocalImageResourceFactory.create(imageModuleParam, provideContextProvider));

    this.provideConfigurationProvider = DoubleCheck.provider(ConfigModule_ProvideConfigurationFactory.create(configModuleParam, provideContextProvider));

    // The OkHttp client takes no other binding, so it only needs to exist before the remote image
    // source that uses it.
    this.provideOkHttpClientProvider = DoubleCheck.provider(ImageModule_ProvideOkHttpClientFactory.create(imageModuleParam));

    // Needs the context, HTTP client and configuration, all assigned above. The first get here
    // also builds and caches any of those three that were not yet requested.
    this.provideRemoteImageResourceProvider = DoubleCheck.provider(ImageModule_ProvideRemoteImageResourceFactory.create(imageModuleParam, provideContextProvider, provideOkHttpClientProvider, provideConfigurationProvider));

    this.provideImageDownloaderProvider = DoubleCheck.provider(ImageModule_ProvideImageDownloaderFactory.create(imageModuleParam, provideContextProvider, provideLocalImageResourceProvider, provideRemoteImageResourceProvider));

    this.provideSettingsManagerProvider = DoubleCheck.provider(ConfigModule_ProvideSettingsManagerFactory.create(configModuleParam, provideContextProvider));

    // The preference store depends on configuration, so configuration must be assigned first. The
    // network manager and push API below both read this store.
    this.providePreferenceStoreProvider = DoubleCheck.provider(DataModule_ProvidePreferenceStoreFactory.create(dataModuleParam, provideContextProvider, provideConfigurationProvider));

    this.provideNetworkManagerProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkManagerFactory.create(networkModuleParam, provideContextProvider, providePreferenceStoreProvider, provideConfigurationProvider));

    // The push API receives the same cached network manager, preference store and configuration
    // instances that the accessor methods return.
    this.providePushApiProvider = DoubleCheck.provider(NetworkModule_ProvidePushApiFactory.create(networkModuleParam, provideContextProvider, providePreferenceStoreProvider, provideConfigurationProvider, provideNetworkManagerProvider));

    // The repository joins the push API with the preference store, so it must come after both.
    this.providePushRepoProvider = DoubleCheck.provider(DataModule_ProvidePushRepoFactory.create(dataModuleParam, providePushApiProvider, providePreferenceStoreProvider));

    // Last because the controller consumes the push repository, which in turn depends on most of
    // the providers above.
    this.providePushControllerProvider = DoubleCheck.provider(LibModule_ProvidePushControllerFactory.create(libModuleParam, provideContextProvider, providePushRepoProvider, provideConfigurationProvider));

  }

  /**
   * Each accessor calls get on its cached provider. The first call builds the object and its
   * dependencies, and later calls return that same instance.
   */
  @Override
  public Configuration configuration() {
    return provideConfigurationProvider.get();
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  @Override
  public ImageDownloaderRepo imageDownloader() {
    return provideImageDownloaderProvider.get();
  }

  /**
   * The inject overloads delegate to private helpers that fill fields in place. The instance those
   * helpers return is dropped here.
   */
  @Override
  public void inject(MessageReadWorker worker) {
    injectMessageReadWorker(worker);
  }

  @Override
  public void inject(MessageReceiverWorker worker) {
    injectMessageReceiverWorker(worker);
  }

  @Override
  public void inject(PushController pushController) {
    injectPushController(pushController);
  }

  @Override
  public void inject(RegistrationWorker worker) {
    injectRegistrationWorker(worker);
  }

  @Override
  public void inject(LiteProxyConfiguration proxyConfiguration) {
    injectLiteProxyConfiguration(proxyConfiguration);
  }

  @Override
  public PreferenceStore preferenceStore() {
    return providePreferenceStoreProvider.get();
  }

  @Override
  public PushNetworkManager pushNetworkManager() {
    return provideNetworkManagerProvider.get();
  }

  @Override
  public PushRepo pushRepo() {
    return providePushRepoProvider.get();
  }

  @Override
  public PushSettingsManager settingsManager() {
    return provideSettingsManagerProvider.get();
  }

  /**
   * Sets only the configuration field, with the same Configuration instance that the configuration
   * accessor returns.
   */
  private LiteProxyConfiguration injectLiteProxyConfiguration(LiteProxyConfiguration instance) {
    LiteProxyConfiguration_MembersInjector.injectConfiguration(instance, provideConfigurationProvider.get());
    return instance;
  }

  private MessageReadWorker injectMessageReadWorker(MessageReadWorker instance) {
    MessageReadWorker_MembersInjector.injectPushRepo(instance, providePushRepoProvider.get());
    MessageReadWorker_MembersInjector.injectConfiguration(instance, provideConfigurationProvider.get());
    return instance;
  }

  /**
   * Fills pushRepo, configuration and pushController in that order. Getting pushRepo first builds
   * the API, network manager and preference store chain, so the controller get that follows reuses
   * them.
   */
  private MessageReceiverWorker injectMessageReceiverWorker(MessageReceiverWorker instance) {
    MessageReceiverWorker_MembersInjector.injectPushRepo(instance, providePushRepoProvider.get());
    MessageReceiverWorker_MembersInjector.injectConfiguration(instance, provideConfigurationProvider.get());
    MessageReceiverWorker_MembersInjector.injectPushController(instance, providePushControllerProvider.get());
    return instance;
  }

  /**
   * Hands the cached IPushController binding to the PushController through its members injector.
   */
  private PushController injectPushController(PushController instance) {
    PushController_MembersInjector.injectPushController(instance, providePushControllerProvider.get());
    return instance;
  }

  /**
   * Same field order as RegistrationWorker_MembersInjector.injectMembers, but this reads the
   * component's cached providers instead of separately supplied ones.
   */
  private RegistrationWorker injectRegistrationWorker(RegistrationWorker instance) {
    RegistrationWorker_MembersInjector.injectConfiguration(instance, provideConfigurationProvider.get());
    RegistrationWorker_MembersInjector.injectPushRepo(instance, providePushRepoProvider.get());
    return instance;
  }

  /**
   * Collects modules before build. Each setter rejects null with a NullPointerException and
   * returns the builder for chaining, and calling a setter twice keeps the last module.
   */
  public static final class Builder {
    private LibModule libModule;

    private ConfigModule configModule;

    private NetworkModule networkModule;

    private DataModule dataModule;

    private ImageModule imageModule;

    private Builder() {
    }

    public Builder libModule(LibModule libModule) {
      this.libModule = Preconditions.checkNotNull(libModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder imageModule(ImageModule imageModule) {
      this.imageModule = Preconditions.checkNotNull(imageModule);
      return this;
    }

    /**
     * Throws IllegalStateException when libModule was never set, since it alone has no default.
     * The other four fall back to their no-argument constructors.
     */
    public LibComponent build() {
      Preconditions.checkBuilderRequirement(libModule, LibModule.class);
      // Defaults are stored back into the builder. A second build call therefore reuses these same
      // module objects while still creating a new component with empty caches.
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (imageModule == null) {
        this.imageModule = new ImageModule();
      }
      return new DaggerLibComponent(libModule, configModule, networkModule, dataModule, imageModule);
    }
  }
}
