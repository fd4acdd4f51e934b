/*
 * String constants naming the action and extras of the intent broadcast after a deep link is
 * handled.
 */
package ru.mw.deeplink;

public interface DeepLinkIntentKeys {

    String ACTION = "ru.mw.deeplinkdispatch.DEEPLINK_ACTION";
    String EXTRA_SUCCESSFUL = "ru.mw.deeplinkdispatch.EXTRA_SUCCESSFUL";
    String EXTRA_URI = "ru.mw.deeplinkdispatch.EXTRA_URI";
    String EXTRA_URI_TEMPLATE = "ru.mw.deeplinkdispatch.EXTRA_URI_TEMPLATE";
    /**
     * The delegate sets this extra only when handling failed.
     */
    String EXTRA_ERROR_MESSAGE = "ru.mw.deeplinkdispatch.EXTRA_ERROR_MESSAGE";
    String ACTIVITY = "ru.mw.deeplinkdispatch.ACTIVITY";

}
