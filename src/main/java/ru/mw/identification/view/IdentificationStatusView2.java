/*
 * Declares what an identification status screen must offer: setting title, subtitle, message, hint
 * and link, toggling its button, empty, hidden and error states, analytics, activity and source
 * queries.
 */
package ru.mw.identification.view;

import ru.mw.analytics.modern.AnalyticsItem;

public interface IdentificationStatusView2 {

    void showEmptyState();

    void showTitle(String title);

    void showSubtitle(String subtitle);

    void showMessage(String message);

    void setButtonEnabled(boolean enabled);

    void hideContent();

    void showLink(String link);

    void showError(Throwable error);

    void sendEvent(AnalyticsItem.AnalyticsItemBuilder event);

    void showHint(String hint);

    boolean isActive();

    String getSource();
}
