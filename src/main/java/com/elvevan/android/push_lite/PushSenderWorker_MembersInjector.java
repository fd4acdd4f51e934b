/*
 * Sets a PushSenderWorker's configuration, pushRepo and notificationDispatcher fields by plain
 * assignment for the push component's injection. The fields must stay reachable from this package,
 * and each call overwrites its field with whatever it is given, null included.
 */
package com.elvevan.android.push_lite;

import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.PushRepo;

/** Fills a PushSenderWorker's @Inject fields (DaggerPushComponent). */
public final class PushSenderWorker_MembersInjector {

  public static void injectConfiguration(PushSenderWorker instance, Configuration configuration) {
    instance.configuration = configuration;
  }

  public static void injectPushRepo(PushSenderWorker instance, PushRepo pushRepo) {
    instance.pushRepo = pushRepo;
  }

  public static void injectNotificationDispatcher(PushSenderWorker instance, NotificationDispatcher notificationDispatcher) {
    instance.notificationDispatcher = notificationDispatcher;
  }
}
