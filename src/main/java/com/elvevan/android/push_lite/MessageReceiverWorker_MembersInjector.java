/*
 * Sets a MessageReceiverWorker's configuration, pushRepo and pushController fields by plain
 * assignment. The worker's constructor has the library component inject it, and these setters are
 * how its three lateinit fields get filled before doWork reads them.
 */
package com.elvevan.android.push_lite;

import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.push.PushRepo;

/** Fills a MessageReceiverWorker's @Inject fields (DaggerLibComponent). */
public final class MessageReceiverWorker_MembersInjector {

  public static void injectConfiguration(MessageReceiverWorker instance, Configuration configuration) {
    instance.configuration = configuration;
  }

  public static void injectPushRepo(MessageReceiverWorker instance, PushRepo pushRepo) {
    instance.pushRepo = pushRepo;
  }

  public static void injectPushController(MessageReceiverWorker instance, IPushController pushController) {
    instance.pushController = pushController;
  }
}
