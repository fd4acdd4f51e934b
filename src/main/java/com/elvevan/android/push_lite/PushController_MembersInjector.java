package com.elvevan.android.push_lite;

/** Fills a PushController's @Inject field (DaggerLibComponent). */
public final class PushController_MembersInjector {

  public static void injectPushController(PushController instance, IPushController pushController) {
    instance.pushController = pushController;
  }
}
