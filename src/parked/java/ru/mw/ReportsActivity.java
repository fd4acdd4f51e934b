package ru.mw;

import android.content.Intent;
import android.net.Uri;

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
}
