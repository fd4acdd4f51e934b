/*
 * Opens the bills screen and routes deep links to it. A wallet-scheme URI or an https URI is
 * matched against static UriMatcher tables. The match then places the bills menu, a report list or
 * the unpaid bills list into the panes. isSecondFlag reports a two-pane layout when
 * R.id.detailsPane exists. In that case the menu is placed in contentPane and the chosen list in
 * detailsPane; otherwise the list replaces contentPane.
 */
package ru.mw;

import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import java.util.Date;

import ru.mw.fragments.BillsMenuFragment;
import ru.mw.fragments.UnpayedBillsFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.history.ReportsFragment;
import ru.mw.objects.PaymentReport;
import ru.mw.utils.ResourceFlags;
import ru.mw.utils.Utils;

public class BillsActivity extends QiwiFragmentActivity implements ResourceFlags {

    private static final String PAYMENT_HOST = "payment";
    private static final String ORDER_PATH = "order";
    private static final String PAYMENT_ORDER_ACTION = "order.action";
    private static final String ORDER_LIST_ACTION = "list.action";
    private static final String TYPE_PARAM = "type";
    private static final String TYPE_INCOMING = "1";
    private static final String TYPE_OUTGOING = "2";
    private static final String CONDITIONS_DIRECTIONS_PARAM = "conditions.directions";
    private static final String DIRECTION_IN = "in";
    private static final String DIRECTION_OUT = "out";
    private static final int MATCH_PAYMENT_ORDER = 0;
    private static final int MATCH_ORDER_LIST = 1;

    public static final Uri PAYMENT_ORDER_URI = Uri.parse("wallet://payment/order.action");
    public static final Uri ORDER_LIST_URI = Uri.parse("wallet://order/list.action");
    public static final Uri OUTGOING_ORDER_LIST_URI = Uri.parse("wallet://order/list.action?type=2");
    public static final Uri INCOMING_ORDER_LIST_URI = Uri.parse("wallet://order/list.action?type=1");

    /**
     * Two matchers: one for the custom wallet scheme, where the first segment after the scheme is
     * the host, and one for https, where the host is the site and the rest is the path.
     */
    private static final UriMatcher qiwiSchemeMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final UriMatcher httpsSchemeMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        qiwiSchemeMatcher.addURI(PAYMENT_HOST, PAYMENT_ORDER_ACTION, MATCH_PAYMENT_ORDER);
        httpsSchemeMatcher.addURI("wallet-ru.example", PAYMENT_HOST + "/" + PAYMENT_ORDER_ACTION, MATCH_PAYMENT_ORDER);
        httpsSchemeMatcher.addURI("wallet.example", PAYMENT_HOST + "/" + PAYMENT_ORDER_ACTION, MATCH_PAYMENT_ORDER);

        // The order list is registered in the wallet-scheme matcher under the host order and under
        // payment with an order/ prefix, and in the https matcher under wallet-ru.example and
        // wallet.example, with and without a payment/ prefix.
        qiwiSchemeMatcher.addURI(ORDER_PATH, ORDER_LIST_ACTION, MATCH_ORDER_LIST);
        httpsSchemeMatcher.addURI("wallet-ru.example", ORDER_PATH + "/" + ORDER_LIST_ACTION, MATCH_ORDER_LIST);
        httpsSchemeMatcher.addURI("wallet.example", ORDER_PATH + "/" + ORDER_LIST_ACTION, MATCH_ORDER_LIST);
        qiwiSchemeMatcher.addURI(PAYMENT_HOST, ORDER_PATH + "/" + ORDER_LIST_ACTION, MATCH_ORDER_LIST);
        httpsSchemeMatcher.addURI("wallet-ru.example", PAYMENT_HOST + "/" + ORDER_PATH + "/" + ORDER_LIST_ACTION, MATCH_ORDER_LIST);
        httpsSchemeMatcher.addURI("wallet.example", PAYMENT_HOST + "/" + ORDER_PATH + "/" + ORDER_LIST_ACTION, MATCH_ORDER_LIST);
    }

    /**
     * With a null from or to, the unbounded bills report is shown; with both dates present, the
     * range variant is used.
     */
    private void showReports(PaymentReport.Destination direction, Date from, Date to){
        // In two-pane mode the menu is placed in contentPane first, so the report can take
        // detailsPane beside it.
        if (isSecondFlag()){
            showBillsMenu();
        }
        ReportsFragment fragment = (from == null || to == null) ?
                ReportsFragment.newBillsInstance(direction) : ReportsFragment.newBillsInstanceForRange(direction,from,to);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(isSecondFlag() ? getSecondResId() : getThirdResId(), fragment);
        transaction.commitAllowingStateLoss();
    }

    private void showBillsMenu() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(getThirdResId(), BillsMenuFragment.newInstance());
        transaction.commitAllowingStateLoss();
    }

    /**
     * The title is set only in single-pane mode, where the list fills the whole screen.
     */
    private void showUnpayedBills(){
        if (isSecondFlag()) {
            showBillsMenu();
        } else {
            setTitle(R.string.extraNameBillUnpayed);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(isSecondFlag() ? getSecondResId() : getThirdResId(), UnpayedBillsFragment.newInstance());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onFirstAccountAcquired() {
        Uri uri = getIntent().getData();
        // Stays -1, which equals UriMatcher.NO_MATCH, for schemes other than wallet and https, so
        // the default branch shows the menu.
        int matcherCode = -1;

        if (uri != null) {
            if ("wallet".equals(uri.getScheme())) {
                matcherCode = qiwiSchemeMatcher.match(uri);
            } else if ("https".equals(uri.getScheme())) {
                matcherCode = httpsSchemeMatcher.match(uri);
            }

            switch (matcherCode) {
                case MATCH_PAYMENT_ORDER:
                    showBillsMenu();
                    break;
                case MATCH_ORDER_LIST:
                    String type = uri.getQueryParameter(TYPE_PARAM);
                    String direction = null;
                    if (!TextUtils.isEmpty(type)) {
                        switch (type) {
                            case TYPE_INCOMING:
                                showReports(PaymentReport.Destination.INCOMING, null, null);
                                break;
                            case TYPE_OUTGOING:
                                showReports(PaymentReport.Destination.OUTGOING, null, null);
                                break;
                            default:
                                showUnpayedBills();
                        }
                    } else if (!TextUtils.isEmpty((direction = uri.getQueryParameter(CONDITIONS_DIRECTIONS_PARAM)))) {
                        PaymentReport.Destination destination = DIRECTION_IN.equals(direction)
                                ? PaymentReport.Destination.OUTGOING : PaymentReport.Destination.INCOMING;
                        // When a date range can be read from the URI, the report is limited to
                        // range[0]..range[1]; otherwise it is unbounded.
                        Date[] range = Utils.parseDateRange(uri);
                        if (range != null) {
                            showReports(destination, range[0], range[1]);
                        } else {
                            showReports(destination, null, null);
                        }
                    } else {
                        // A list URI with neither parameter shows the unpaid bills.
                        showUnpayedBills();
                    }
                    break;
                default:
                    showBillsMenu();
            }
        } else {
            // Without any URI data the activity opens on the bills menu.
            showBillsMenu();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout may or may not contain R.id.detailsPane, and that decides the one-pane or
        // two-pane behaviour.
        setContentView(R.layout.two_fragment_activity_if_tablet);
    }

    @Override
    public int getFirstResId() {
        return 0;
    }

    @Override
    public int getSecondResId() {
        return R.id.detailsPane;
    }

    @Override
    public boolean isFirstFlag() {
        return false;
    }

    @Override
    public boolean isSecondFlag() {
        return findViewById(R.id.detailsPane) != null;
    }

    @Override
    public int getThirdResId() {
        return R.id.contentPane;
    }
}
