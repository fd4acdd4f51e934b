/*
 * Supplies notification, event-handling and push-sending objects by combining its own
 * NotificationModule and HandlerModule with objects taken from a LibComponent it depends on.
 * Nothing here is cached: every accessor and inject call runs the module provide methods again, so
 * each caller triggers its own provide call for dispatchers, generators, mappers, handlers and
 * click consumers. Context, configuration, settings manager, image downloader and push repository
 * are read from the LibComponent on each use. Each one is rejected with a NullPointerException if
 * that component returns null.
 */
package com.elvevan.android.push_lite.di.component;

import com.elvevan.android.push_lite.PushSenderWorker;
import com.elvevan.android.push_lite.PushSenderWorker_MembersInjector;
import com.elvevan.android.push_lite.di.module.HandlerModule;
import com.elvevan.android.push_lite.di.module.HandlerModule_ProvideEventHandlerFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideClickConsumerFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideMapperFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideNewPushMessageNotifierFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideNotificationDispatcherFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideNotificationGeneratorFactory;
import com.elvevan.android.push_lite.event.EventHandler;
import com.elvevan.android.push_lite.event.PushSettingsManager;
import com.elvevan.android.push_lite.event.PushSettingsManager_MembersInjector;
import com.elvevan.android.push_lite.notification.NotificationGenerator;
import com.elvevan.android.push_lite.notification.action.ActionNotificationReceiver;
import com.elvevan.android.push_lite.notification.action.ActionNotificationReceiver_MembersInjector;
import com.elvevan.android.push_lite.notification.action.NotificationClickConsumer;
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier;
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;
import com.elvevan.android.push_lite.notification.dispatcher.proxy.LiteProxyDispatcher;
import com.elvevan.android.push_lite.notification.dispatcher.proxy.LiteProxyDispatcher_MembersInjector;
import com.elvevan.android.push_lite.notification.mapper.NotificationMapper;
import com.elvevan.android.push_lite.repo.config.Configuration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerPushComponent implements PushComponent {
  private final DaggerPushComponent pushComponent = this;

  private final NotificationModule notificationModule;

  private final HandlerModule handlerModule;

  /**
   * Dependency component; whether its objects are shared across calls depends on its
   * implementation. DaggerLibComponent returns cached instances.
   */
  private final LibComponent libComponent;

  private DaggerPushComponent(NotificationModule notificationModuleParam,
      HandlerModule handlerModuleParam, LibComponent libComponentParam) {

    this.notificationModule = notificationModuleParam;
    this.libComponent = libComponentParam;
    this.handlerModule = handlerModuleParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Forwards to the dependency rather than holding a Configuration binding of its own.
   */
  @Override
  public Configuration configuration() {
    return Preconditions.checkNotNullFromComponent(libComponent.configuration());
  }

  @Override
  public void inject(PushSenderWorker worker) {
    injectPushSenderWorker(worker);
  }

  @Override
  public void inject(PushSettingsManager service) {
    injectPushSettingsManager(service);
  }

  @Override
  public void inject(ActionNotificationReceiver receiver) {
    injectActionNotificationReceiver(receiver);
  }

  @Override
  public void inject(LiteProxyDispatcher proxyDispatcher) {
    injectLiteProxyDispatcher(proxyDispatcher);
  }

  /**
   * Calls notificationGenerator, so each notifier triggers its own generator provide call instead
   * of reusing one given to other callers.
   */
  @Override
  public NewPushMessageNotifier newPushMessageNotifier() {
    return NotificationModule_ProvideNewPushMessageNotifierFactory.provideNewPushMessageNotifier(notificationModule, Preconditions.checkNotNullFromComponent(libComponent.context()), notificationGenerator());
  }

  @Override
  public NotificationDispatcher notificationDispatcher() {
    // Calls provideMapper itself rather than going through notificationMapper. The settings
    // manager and image downloader come from the library component.
    return NotificationModule_ProvideNotificationDispatcherFactory.provideNotificationDispatcher(notificationModule, Preconditions.checkNotNullFromComponent(libComponent.settingsManager()), Preconditions.checkNotNullFromComponent(libComponent.imageDownloader()), NotificationModule_ProvideMapperFactory.provideMapper(notificationModule));
  }

  @Override
  public NotificationGenerator notificationGenerator() {
    return NotificationModule_ProvideNotificationGeneratorFactory.provideNotificationGenerator(notificationModule, Preconditions.checkNotNullFromComponent(libComponent.context()));
  }

  @Override
  public NotificationMapper notificationMapper() {
    return NotificationModule_ProvideMapperFactory.provideMapper(notificationModule);
  }

  /**
   * Gives the settings manager an EventHandler provided from the library component's Context on
   * every injection.
   */
  private PushSettingsManager injectPushSettingsManager(PushSettingsManager instance) {
    PushSettingsManager_MembersInjector.injectEventHandler(instance, eventHandler());
    return instance;
  }

  private ActionNotificationReceiver injectActionNotificationReceiver(
      ActionNotificationReceiver instance) {
    ActionNotificationReceiver_MembersInjector.injectNotificationClickConsumer(instance, notificationClickConsumer());
    return instance;
  }

  /**
   * Each injection runs notificationDispatcher anew, so the module's dispatcher provide method is
   * invoked once per injected object.
   */
  private LiteProxyDispatcher injectLiteProxyDispatcher(LiteProxyDispatcher instance) {
    LiteProxyDispatcher_MembersInjector.injectNotificationDispatcher(instance, notificationDispatcher());
    return instance;
  }

  /**
   * Mixes both sources: the dispatcher comes from this component's modules, while configuration
   * and pushRepo come from the library component. For DaggerLibComponent, those are the same
   * instances its own workers receive.
   */
  private PushSenderWorker injectPushSenderWorker(PushSenderWorker instance) {
    PushSenderWorker_MembersInjector.injectNotificationDispatcher(instance, notificationDispatcher());
    PushSenderWorker_MembersInjector.injectConfiguration(instance, Preconditions.checkNotNullFromComponent(libComponent.configuration()));
    PushSenderWorker_MembersInjector.injectPushRepo(instance, Preconditions.checkNotNullFromComponent(libComponent.pushRepo()));
    return instance;
  }

  private EventHandler eventHandler() {
    return HandlerModule_ProvideEventHandlerFactory.provideEventHandler(handlerModule, Preconditions.checkNotNullFromComponent(libComponent.context()));
  }

  private NotificationClickConsumer notificationClickConsumer() {
    return NotificationModule_ProvideClickConsumerFactory.provideClickConsumer(notificationModule, Preconditions.checkNotNullFromComponent(libComponent.context()));
  }

  /**
   * Here the two modules are optional and the LibComponent is the required piece.
   */
  public static final class Builder {
    private NotificationModule notificationModule;

    private HandlerModule handlerModule;

    private LibComponent libComponent;

    private Builder() {
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public Builder handlerModule(HandlerModule handlerModule) {
      this.handlerModule = Preconditions.checkNotNull(handlerModule);
      return this;
    }

    public Builder libComponent(LibComponent libComponent) {
      this.libComponent = Preconditions.checkNotNull(libComponent);
      return this;
    }

    public PushComponent build() {
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      if (handlerModule == null) {
        this.handlerModule = new HandlerModule();
      }
      // Checked after the defaults are filled, so a missing libComponent throws
      // IllegalStateException only after the module defaults have been stored in the builder.
      Preconditions.checkBuilderRequirement(libComponent, LibComponent.class);
      return new DaggerPushComponent(notificationModule, handlerModule, libComponent);
    }
  }
}
