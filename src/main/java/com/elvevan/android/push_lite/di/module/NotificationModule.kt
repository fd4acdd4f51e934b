/*
 * Builds notification objects for PushComponent with no scope, so each request yields new
 * instances. Inputs from LibComponent, such as the context, settings manager and image downloader,
 * are singletons, while the generator and mapper passed to the notifier and dispatcher are created
 * fresh for each.
 */
package com.elvevan.android.push_lite.di.module

import android.content.Context
import com.elvevan.android.push_lite.event.PushSettingsManager
import com.elvevan.android.push_lite.image.ImageDownloaderRepo
import com.elvevan.android.push_lite.notification.NotificationGenerator
import com.elvevan.android.push_lite.notification.action.LiteNotificationClickConsumer
import com.elvevan.android.push_lite.notification.action.NotificationClickConsumer
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier
import com.elvevan.android.push_lite.notification.dispatcher.LiteNotificationDispatcher
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher
import com.elvevan.android.push_lite.notification.mapper.NotificationMapper
import dagger.Module
import dagger.Provides

@Module
internal class NotificationModule {

    @Provides
    fun provideNotificationGenerator(context: Context): NotificationGenerator =
        NotificationGenerator(context)

    @Provides
    fun provideNotificationDispatcher(
        pushSettingsManager: PushSettingsManager,
        imageDownloaderRepo: ImageDownloaderRepo,
        mapper: NotificationMapper
    ): NotificationDispatcher = LiteNotificationDispatcher(
        pushSettingsManager,
        imageDownloaderRepo,
        mapper
    )

    /**
     * Each notifier gets its own NotificationGenerator, separate from the one
     * notificationGenerator() returns.
     */
    @Provides
    fun provideNewPushMessageNotifier(
        context: Context,
        notificationGenerator: NotificationGenerator
    ): NewPushMessageNotifier = NewPushMessageNotifier(context, notificationGenerator)

    @Provides
    fun provideMapper(): NotificationMapper = NotificationMapper()

    /**
     * Not among PushComponent's provision methods, so this binding is reached through member
     * injection there or as a dependency of another binding.
     */
    @Provides
    fun provideClickConsumer(context: Context): NotificationClickConsumer =
        LiteNotificationClickConsumer(context)
}
