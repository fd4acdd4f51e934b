/*
 * Declares what an identification application screen must offer: showing an application from a
 * phone, a limit amount and a simplified response, completion, errors, a loading state, analytics
 * events and URI opening.
 */
package ru.mw.identification.view;

import android.net.Uri;

import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.identification.api.applications.models.SimplifiedIdentificationApplicationResponseDto;

public interface IdentificationApplicationView2 {

    void showApplication(String phone, String totalLimitAmount, SimplifiedIdentificationApplicationResponseDto quasiIdentification);

    void showCompleted();

    void showError(Throwable throwable);

    void setLoading(boolean inProgress);

    void sendEvent(AnalyticsItem.AnalyticsItemBuilder event);

    void openUri(Uri uri);

}
