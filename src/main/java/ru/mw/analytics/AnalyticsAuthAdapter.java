/*
 * Implements AuthNotifier by forwarding every callback to the shared AnalyticsDispatcher instance,
 * so each notification becomes a tracking call with the same arguments. For example,
 * showMessage(context, serviceId) becomes trackService(context, serviceId) and closeActivity
 * becomes trackActivity; nothing is shown to the user here.
 */
package ru.mw.analytics;

import android.app.Activity;
import android.content.Context;

import ru.mw.authentication.utils.AuthNotifier;

public class AnalyticsAuthAdapter implements AuthNotifier{
    @Override
    public void showDialogWithButtons(Activity activity, String trackId, String category, String event, String label, String customDimensionParams, boolean addInRemindMe) {
        AnalyticsDispatcher.getInstance().trackSixWithFlag(activity, trackId, category, event, label, customDimensionParams, addInRemindMe);
    }

    @Override
    public void showMessage(Context context, String serviceId) {
        AnalyticsDispatcher.getInstance().trackService(context, serviceId);
    }

    @Override
    public void showMessageWithFlag(Activity activity, String whereCouldBeCliked, boolean isClient) {
        AnalyticsDispatcher.getInstance().trackClick(activity, whereCouldBeCliked,isClient);
    }

    @Override
    public void closeActivity(Activity activity) {
        AnalyticsDispatcher.getInstance().trackActivity(activity);
    }

    /**
     * Maps to trackToggle, passing the path and the client flag through unchanged.
     */
    @Override
    public void showContextMessage(Context context, String path, boolean isClient) {
        AnalyticsDispatcher.getInstance().trackToggle(context, path, isClient);
    }
}
