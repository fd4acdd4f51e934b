package com.elvevan.android.push_lite.di.module;

import com.elvevan.android.push_lite.event.PushSettingsManager;
import com.elvevan.android.push_lite.image.ImageDownloaderRepo;
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;
import com.elvevan.android.push_lite.notification.mapper.NotificationMapper;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.q_2;

import i5.c_2;

@e_2
public final class NotificationModule_ProvideNotificationDispatcherFactory implements h_2<NotificationDispatcher> {
  private final NotificationModule module;

  private final c_2<PushSettingsManager> pushSettingsManagerProvider;

  private final c_2<ImageDownloaderRepo> imageDownloaderRepoProvider;

  private final c_2<NotificationMapper> mapperProvider;

  public NotificationModule_ProvideNotificationDispatcherFactory(NotificationModule module,
      c_2<PushSettingsManager> pushSettingsManagerProvider,
      c_2<ImageDownloaderRepo> imageDownloaderRepoProvider,
      c_2<NotificationMapper> mapperProvider) {
    this.module = module;
    this.pushSettingsManagerProvider = pushSettingsManagerProvider;
    this.imageDownloaderRepoProvider = imageDownloaderRepoProvider;
    this.mapperProvider = mapperProvider;
  }

  public static NotificationModule_ProvideNotificationDispatcherFactory create(
      NotificationModule module, c_2<PushSettingsManager> pushSettingsManagerProvider,
      c_2<ImageDownloaderRepo> imageDownloaderRepoProvider,
      c_2<NotificationMapper> mapperProvider) {
    return new NotificationModule_ProvideNotificationDispatcherFactory(module, pushSettingsManagerProvider, imageDownloaderRepoProvider, mapperProvider);
  }

  /**
   * Static path for callers that already hold the dependencies; the module result passes through
   * q_2.f before it is returned.
   */
  public static NotificationDispatcher provideNotificationDispatcher(NotificationModule instance,
      PushSettingsManager pushSettingsManager, ImageDownloaderRepo imageDownloaderRepo,
      NotificationMapper mapper) {
    return q_2.f(instance.provideNotificationDispatcher(pushSettingsManager, imageDownloaderRepo, mapper));
  }

  @Override
  public NotificationDispatcher get() {
    // No instance is kept here, so sharing depends entirely on how the three providers are scoped.
    return provideNotificationDispatcher(module, pushSettingsManagerProvider.get(), imageDownloaderRepoProvider.get(), mapperProvider.get());
  }
}
