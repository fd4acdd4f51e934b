/*
 * Reports events from an NPS rating flow with two screens, the rating page and the comment page.
 * Each method builds a category, action, label and value from string resources through the
 * inherited context and passes them to sendEvent. When that context is null the event is dropped
 * without error. Categories pick the screen, actions name the interaction (click, open, fill,
 * send), and the rating methods format the score into the last argument.
 */
package app.nps;

import ru.mw.R;

import ru.mw.analytics.custom.AnalyticsBase;

public class NpsAnalytics extends AnalyticsBase {

    /**
     * Uses the comment screen as its category, unlike most methods here, which report on the NPS
     * screen.
     */
    public void onSendCommentClick() {
        if (context != null) {
            sendEvent(context.getString(R.string.analytics_screen_nps_comment),
                      context.getString(R.string.analytic_click),
                      context.getString(R.string.analytic_button),
                      context.getString(R.string.analytic_send_ru),
                      null);
        }
    }

    public void onCloseClick() {
        if (context != null) {
            sendEvent(context.getString(R.string.analytics_screen_nps),
                      context.getString(R.string.analytic_click),
                      context.getString(R.string.analytic_button),
                      context.getString(R.string.analytic_close_ru),
                      null);
        }
    }

    public void onGoToStoreClick() {
        if (context != null) {
            sendEvent(context.getString(R.string.analytics_screen_nps),
                      context.getString(R.string.analytic_click),
                      context.getString(R.string.analytic_button),
                      context.getString(R.string.analytics_title_goto_gp),
                      null);
        }
    }

    public void onNotSureClick() {
        if (context != null) {
            sendEvent(context.getString(R.string.analytics_screen_nps),
                      context.getString(R.string.analytic_click),
                      context.getString(R.string.analytic_button),
                      context.getString(R.string.analytics_title_notsure),
                      null);
        }
    }

    /**
     * Uses the same label as onNotSureClick but reports it under the comment screen category.
     */
    public void onCommentNotSureClick() {
        if (context != null) {
            sendEvent(context.getString(R.string.analytics_screen_nps_comment),
                      context.getString(R.string.analytic_click),
                      context.getString(R.string.analytic_button),
                      context.getString(R.string.analytics_title_notsure),
                      null);
        }
    }

    /**
     * The rating goes in as a format argument to the analytic_rating resource, so the value string
     * depends on that template.
     */
    public void onRateClick(int rate) {
        if (context != null) {
            sendEvent(context.getString(R.string.analytics_screen_nps),
                      context.getString(R.string.analytic_click),
                      context.getString(R.string.analytic_button),
                      context.getString(R.string.analytic_rate_ru),
                      context.getString(R.string.analytic_rating, rate));
        }
    }

    /**
     * Reports a fill action on the comment field rather than a click.
     */
    public void onCommentFilled() {
        if (context != null) {
            sendEvent(context.getString(R.string.analytics_screen_nps_comment),
                      context.getString(R.string.analytic_fill),
                      context.getString(R.string.analytic_field),
                      context.getString(R.string.analytic_comment), null);
        }
    }

    /**
     * Page-open events carry only a category and an action with the page type; label and value are
     * null.
     */
    public void onCommentPageOpened() {
        if (context != null) {
            sendEvent(context.getString(R.string.analytics_screen_nps_comment),
                      context.getString(R.string.analytic_open),
                      context.getString(R.string.analytic_page),
                      null,
                      null);
        }
    }

    public void onPageOpened() {
        if (context != null) {
            sendEvent(context.getString(R.string.analytics_screen_nps),
                      context.getString(R.string.analytic_open),
                      context.getString(R.string.analytic_page),
                      null,
                      null);
        }
    }

    /**
     * Distinct from onRateClick: it reports a send action with a success label, so tapping a
     * rating and sending it are counted separately.
     */
    public void onScoreSent(int rate) {
        if (context != null) {
            sendEvent(context.getString(R.string.analytics_screen_nps),
                      context.getString(R.string.analytic_send),
                      context.getString(R.string.analytic_score),
                      context.getString(R.string.analytic_success),
                      context.getString(R.string.analytic_rating, rate));
        }
    }

    public void onLaterClick() {
        if (context != null) {
            sendEvent(context.getString(R.string.analytics_screen_nps),
                      context.getString(R.string.analytic_click),
                      context.getString(R.string.analytic_button),
                      context.getString(R.string.analytics_title_later),
                      null);
        }
    }
}
