/*
 * Dagger factory that builds a NotificationDispatcher from the push settings manager, the image
 * downloader repo and the notification mapper. Callers get an instance through create. Each get()
 * then resolves the three providers and passes their values to the module's provide method through
 * the static helper, so the module decides whether instances are reused.
 */
package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.event.PushSettingsManager;
import com.elvevan.android.push_lite.image.ImageDownloaderRepo;
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;
import com.elvevan.android.push_lite.notification.mapper.NotificationMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@DaggerGenerated
public final class NotificationModule_ProvideNotificationDispatcherFactory implements Factory<NotificationDispatcher> {
  /**
   * Module instance whose provideNotificationDispatcher method does the actual construction; it is
   * held for the whole lifetime of the factory.
   */
  private final NotificationModule module;

  private final Provider<PushSettingsManager> pushSettingsManagerProvider;

  private final Provider<ImageDownloaderRepo> imageDownloaderRepoProvider;

  private final Provider<NotificationMapper> mapperProvider;

  public NotificationModule_ProvideNotificationDispatcherFactory(NotificationModule module,
      Provider<PushSettingsManager> pushSettingsManagerProvider,
      Provider<ImageDownloaderRepo> imageDownloaderRepoProvider,
      Provider<NotificationMapper> mapperProvider) {
    this.module = module;
    this.pushSettingsManagerProvider = pushSettingsManagerProvider;
    this.imageDownloaderRepoProvider = imageDownloaderRepoProvider;
    this.mapperProvider = mapperProvider;
  }

  public static NotificationModule_ProvideNotificationDispatcherFactory create(
      NotificationModule module, Provider<PushSettingsManager> pushSettingsManagerProvider,
      Provider<ImageDownloaderRepo> imageDownloaderRepoProvider,
      Provider<NotificationMapper> mapperProvider) {
    return new NotificationModule_ProvideNotificationDispatcherFactory(module, pushSettingsManagerProvider, imageDownloaderRepoProvider, mapperProvider);
  }

  /**
   * Static path for callers that already hold the dependencies; the module result passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static NotificationDispatcher provideNotificationDispatcher(NotificationModule instance,
      PushSettingsManager pushSettingsManager, ImageDownloaderRepo imageDownloaderRepo,
      NotificationMapper mapper) {
    // checkNotNullFromProvides throws instead of returning when the module yields null, so a null
    // dispatcher never reaches the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationDispatcher(pushSettingsManager, imageDownloaderRepo, mapper));
  }

  @Override
  public NotificationDispatcher get() {
    // Each call queries all three providers again, in the order of the module method's parameters,
    // so unscoped providers can supply fresh dependencies on every get().
    return provideNotificationDispatcher(module, pushSettingsManagerProvider.get(), imageDownloaderRepoProvider.get(), mapperProvider.get());
  }
}
