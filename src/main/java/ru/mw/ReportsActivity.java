package ru.mw;

import android.content.Intent;
import android.net.Uri;

import java.util.Date;

/**
 * The history of one product (qvc, qvp and qvv reports.action via ReportsHandler), and the way to the
 * whole history from places that hold no context (the navigation bar, the dashboard tile, the
 * post-pay screen, the loan screen). It shows the same list as HistoryActivity; the link's extras
 * narrow it.
 */
public class ReportsActivity extends HistoryActivity {

    /** The whole history, through the app's own link (report/list.action). */
    public static Intent createDefaultIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://report/list.action"));
    }

    public static Intent createIntent() {
        return createDefaultIntent();
    }

    /**
     * The history of one card (qvc reports.action) between two dates; the card's number or id is
     * the qvxCardId the list filters by. The credit and checkParamsIfEmpty flags are not read by
     * the history list.
     */
    public static Intent createIntent(String cardId, Date from, Date to, boolean credit, boolean checkParamsIfEmpty) {
        return productIntent("qvc", cardId).putExtra("date_from", from).putExtra("date_to", to);
    }

    /** As createIntent, for a plastic card (qvp reports.action). */
    public static Intent createNumberReportIntent(String cardId, Date from, Date to, boolean credit, boolean checkParamsIfEmpty) {
        return productIntent("qvp", cardId).putExtra("date_from", from).putExtra("date_to", to);
    }

    /** The whole history of one card (qvv reports.action); the card reference is its qvxCardId. */
    public static Intent createQvvReportIntent(String accountId, String cardRef, boolean checkParamsIfEmpty) {
        return productIntent("qvv", cardRef);
    }

    private static Intent productIntent(String product, String cardId) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://" + product + "/reports.action")).putExtra("qvxCardId", cardId);
    }
}
