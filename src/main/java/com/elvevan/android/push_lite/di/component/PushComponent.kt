/*
 * Declares the notification graph built on top of LibComponent, whose modules supply notification,
 * mapping, dispatching and event-handling objects. Context, Configuration, PushSettingsManager and
 * the image downloader that these modules need come from LibComponent's provision methods, so one
 * singleton of each is shared. No provider in these modules is scoped, so each provision call or
 * injection creates fresh instances of this component's own objects.
 */
package com.elvevan.android.push_lite.di.component

import androidx.annotation.RestrictTo
import com.elvevan.android.push_lite.PushSenderWorker
import com.elvevan.android.push_lite.di.module.HandlerModule
import com.elvevan.android.push_lite.di.module.NotificationModule
import com.elvevan.android.push_lite.di.scope.PushScope
import com.elvevan.android.push_lite.event.PushSettingsManager
import com.elvevan.android.push_lite.notification.NotificationGenerator
import com.elvevan.android.push_lite.notification.action.ActionNotificationReceiver
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher
import com.elvevan.android.push_lite.notification.dispatcher.proxy.LiteProxyDispatcher
import com.elvevan.android.push_lite.notification.mapper.NotificationMapper
import com.elvevan.android.push_lite.repo.config.Configuration
import dagger.Component

@PushScope
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Component(
    modules = [
        NotificationModule::class,
        HandlerModule::class
    ],
    dependencies = [LibComponent::class]
)
internal interface PushComponent {

    /**
     * Configuration in Lib component but all notification related objects are here
     */
    fun configuration(): Configuration

    // notification module
    fun notificationGenerator(): NotificationGenerator
    fun notificationMapper(): NotificationMapper
    fun notificationDispatcher(): NotificationDispatcher
    fun newPushMessageNotifier(): NewPushMessageNotifier

    // injectors

    fun inject(target: LiteProxyDispatcher)
    fun inject(target: PushSettingsManager)
    fun inject(target: ActionNotificationReceiver)
    fun inject(target: PushSenderWorker)
}
