/*
 * Sets a MessageReadWorker's configuration and pushRepo fields by plain assignment, so those
 * fields must stay visible to this package. Each call replaces whatever the field held.
 */
package com.elvevan.android.push_lite;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.PushRepo;

/** Fills a MessageReadWorker's @Inject fields (DaggerLibComponent). */
public final class MessageReadWorker_MembersInjector {

  public static void injectConfiguration(MessageReadWorker instance, Configuration configuration) {
    instance.configuration = configuration;
  }

  public static void injectPushRepo(MessageReadWorker instance, PushRepo pushRepo) {
    instance.pushRepo = pushRepo;
  }
}
