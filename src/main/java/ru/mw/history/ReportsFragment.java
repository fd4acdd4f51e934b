/*
 * Shows account reports (payments, bills, card transfers, card transactions) in a recycler view,
 * choosing what to load from the int stored under the qv_type argument by the static factory
 * methods. loadContent runs once an account is available and picks one path: show reports passed
 * in the arguments, ask for a date range through DatePeriodPickerDialog, or call loadReports.
 * loadReports either fetches a list through a ReportRepository or, for the card-list types, checks
 * the user's cards and may open a card deep link and finish the host activity. Results reach the
 * main thread through Rx observers held in one CompositeSubscription, which is replaced on refresh
 * and detach; the loading flag stops overlapping requests. A click on a report logs an analytics
 * path and swaps in ReportsDetailsFragment, and ReportFilter narrows the adapter's reports by
 * direction.
 */
package ru.mw.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.fragments.DatePeriodPickerDialog;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.generic.QiwiRecyclerFragment;
import ru.mw.network.variablesstorage.TransferHistoryStorage.HistoryItem;
import ru.mw.network.variablesstorage.ItemListStorage.ListItem;
import ru.mw.objects.Bill;
import ru.mw.objects.PaymentReport;
import ru.mw.qiwiwallet.networking.network.api.xml.GetPaymentsReportRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.GetPaymentsReportRequest.ReportPeriod;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcCardsRequest.CardProduct;
import ru.mw.reports.AbstractReport;
import ru.mw.reports.IssuedBillsAdapter;
import ru.mw.reports.ReportsAdapter;
import ru.mw.reports.ReportsItemDecorator;
import ru.mw.repositories.reports.CardVisaReportRequest;
import ru.mw.repositories.reports.CardListRequest;
import ru.mw.repositories.reports.ReportRepository;
import ru.mw.repositories.reports.ReportRepositoryFactory;
import ru.mw.support.SupportCallActivity;
import ru.mw.utils.ResourceFlags;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import app.cards2.CardType;
import cards.uri.CardUris;

/**
 * Acts as its own period listener for the picker dialog and its own click listener for the
 * adapter, so onPeriodSelected and onReportClick are called back by those components.
 */
public class ReportsFragment extends QiwiRecyclerFragment implements DatePeriodPickerDialog.PeriodListener, ReportsAdapter.OnReportClickListener
{

    public static final String ARG_CARD_ID = "card_id";
    public static final String ARG_PAN = "pan";
    public static final String ARG_CHECK_PARAMS_IF_EMPTY = "check_params_if_empty";
    public static final String ARG_TYPE = "type";
    private static final String ARG_QV_TYPE_PRIVATE = "qv_type";
    /**
     * Public alias of the private key, so code outside the class can write the same qv_type entry
     * that createLoader, loadReports and loadContent switch on.
     */
    public static final String ARG_QV_TYPE = ARG_QV_TYPE_PRIVATE;
    public static final String ARG_BILL_TYPE = "billType";
    public static final String ARG_DATE_FROM = "date_from";
    public static final String ARG_DATE_TO = "date_to";
    /**
     * Read by createAdapter as an int filter mode, only when the key is present.
     */
    public static final String ARG_FILTER = "filter";
    /**
     * Set only by newSelectedReportsInstance; when present, loadContent shows this list and makes
     * no request at all.
     */
    protected static final String ARG_REPORTS = "reports";
    protected static final String ARG_SELECTED_REPORT = "selected_report";
    /**
     * Built lazily by getReportsAdapter; onRefresh sets it to null so the next access builds and
     * attaches a fresh adapter.
     */
    private ReportsAdapter adapter;
    /**
     * Set by loadReports and cleared in the observers' onNext or onError; while true, further
     * loadReports calls return at once.
     */
    private boolean loading;
    /**
     * Holds every running Rx subscription. The load methods add to it directly, so it must exist
     * before loadReports runs; loadContent and resetSubscription create it.
     */
    private CompositeSubscription subscriptions4;
    private ReportRepository reportRepository;
    /**
     * True selects the card product and the QVC deep link type in the card-list paths;
     * createLoader resets it to false, and only the loaderQVCCards case sets it.
     */
    private boolean cardMode;
    /**
     * While false, onDismissed and onCancelled navigate back when the picker closes.
     */
    private boolean backHandled = false;
    /**
     * Set when the picker closes while the fragment has no FragmentManager; onAttach then performs
     * the deferred pop or finish.
     */
    private boolean finishOnAttach = false;

    /**
     * Bills, QVP, QVC and QVV map to a repository; any other type uses the default repository.
     * Bills ignore isRefresh, while the other three pass it through.
     */
    private ReportRepository createLoader(boolean isRefresh)
    {
        // Reset each time a repository is built, so a QVC flag from a card-list load does not
        // carry into list loads.
        cardMode = false;
        // A missing key reads as 0, which matches no case and falls to the default repository.
        switch(getArguments().getInt(ARG_QV_TYPE_PRIVATE))
        {
            case R.id.loaderBills:
            default:
                // Payment reports (loaderReportsPayment) also end up here, since that id has no
                // case of its own.
                reportRepository = ReportRepositoryFactory.createDefaultReports(getActivity(), getAccount(), getArguments());
                break;

            case R.id.loaderReportsQVP:
                reportRepository = ReportRepositoryFactory.createTransferReports(getActivity(), getAccount(), isRefresh, getArguments());
                break;

            case R.id.loaderReportsQVC:
                reportRepository = ReportRepositoryFactory.createTransactionReports(getActivity(), getAccount(), isRefresh, getArguments());
                break;

            case R.id.loaderReportsQVV:
                reportRepository = ReportRepositoryFactory.createCardReports(getActivity(), getAccount(), isRefresh, getArguments());
                break;
        }
        // Kept in the field as well as returned to the caller.
        return reportRepository;
    }

    private void loadReports(boolean forceNetwork)
    {

        // Drops the call while a request is in flight; onRefresh clears the flag first so a forced
        // reload still goes through.
        if (loading) return;
        loading = true;
        // The spinner shows before the request starts; each observer replaces it with content,
        // empty or error.
        showLoading();
        switch(getArguments().getInt(ARG_QV_TYPE_PRIVATE)) {
            // Falls through on purpose: loaderQVCCards sets cardMode and then shares the QVP call,
            // so the product becomes QIWI_VISA_CARD; loaderQVPCards alone leaves cardMode as it
            // was.
            case R.id.loaderQVCCards:
                cardMode = true;
            case R.id.loaderQVPCards:
                loadCardsAndOpen(cardMode ? CardProduct.QIWI_VISA_CARD : CardProduct.QIWI_VISA_PLASTIC);
                break;
            case R.id.loaderQVVCards:
                loadVirtualCardsAndOpen();
                break;
            default:
                // forceNetwork becomes createLoader's isRefresh flag.
                loadReportList(forceNetwork);
        }
    }

    /**
     * No dates are stored, so loadContent opens the period picker before any bills load.
     */
    public static ReportsFragment newBillsInstance(PaymentReport.Destination destination)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_BILL_TYPE, destination);
        bundle.putInt(ARG_QV_TYPE_PRIVATE, R.id.loaderBills);

        ReportsFragment fragment = new ReportsFragment();
        // Retaining the instance keeps adapter, loading and the subscription across configuration
        // changes.
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * With both dates stored, loadContent skips the picker and calls loadReports(true) straight
     * away.
     */
    public static ReportsFragment newBillsInstanceForRange(PaymentReport.Destination destination, Date from, Date to)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_BILL_TYPE, destination);
        bundle.putInt(ARG_QV_TYPE_PRIVATE, R.id.loaderBills);
        bundle.putSerializable(ARG_DATE_FROM, from);
        bundle.putSerializable(ARG_DATE_TO, to);

        ReportsFragment fragment = new ReportsFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * @param reportList   Reports, retrieved externally
     * @param selectedItem Selected report in reportList
     * @return instance, displaying already retrieved reports
     */
    public static ReportsFragment newSelectedReportsInstance(ArrayList<? extends AbstractReport> reportList, int selectedItem)
    {

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_REPORTS, reportList);
        bundle.putInt(ARG_SELECTED_REPORT, selectedItem);

        ReportsFragment fragment = new ReportsFragment();

        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Creates an instance of Fragment for showing reports for selected period
     *
     * @param period time period for showing bills/reports
     * @param dateFrom an initial date for a custom period
     * @param dateTo an end date for a custom period
     * @return a configured fragment
     */
    public static ReportsFragment newPaymentInstance(GetPaymentsReportRequest.ReportPeriod period, Date dateFrom, Date dateTo)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_TYPE, period);
        bundle.putSerializable(ARG_DATE_FROM, dateFrom);
        bundle.putSerializable(ARG_DATE_TO, dateTo);
        bundle.putInt(ARG_QV_TYPE_PRIVATE, R.id.loaderReportsPayment);

        ReportsFragment fragment = new ReportsFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static ReportsFragment newPaymentInstanceDefault(GetPaymentsReportRequest.ReportPeriod period)
    {
        // Null dates mean a CUSTOM period here always goes through the picker first.
        return newPaymentInstance(period, null, null);
    }

    /**
     * Creates an instance of Fragment for showing card reports for selected period
     *
     * @param pan string of card number
     * @param dateFrom an initial date for a custom period
     * @param dateTo an end date for a custom period
     * @param qvcMode a flag indicating if it's a QVC card or a QVP plastic card
     * @param checkParamsIfEmpty value stored as check_params_if_empty
     * @return a configured fragment
     */
    public static ReportsFragment newCardInstance(String pan, Date dateFrom, Date dateTo, boolean qvcMode, boolean checkParamsIfEmpty){
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_QV_TYPE_PRIVATE, qvcMode?R.id.loaderReportsQVC:R.id.loaderReportsQVP);
        bundle.putString(ARG_PAN, pan);
        bundle.putSerializable(ARG_DATE_FROM, dateFrom);
        bundle.putSerializable(ARG_DATE_TO, dateTo);
        bundle.putBoolean(ARG_CHECK_PARAMS_IF_EMPTY, checkParamsIfEmpty);

        ReportsFragment fragment = new ReportsFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Uses the repository type loaderReportsQVV, not loaderQVVCards, so loadContent fetches the
     * report list, forcing the network whenever the adapter is empty.
     */
    public static ReportsFragment newVirtualCardInstance(String pan, String cardId, boolean checkParamsIfEmpty){
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_QV_TYPE_PRIVATE, R.id.loaderReportsQVV);
        bundle.putString(ARG_PAN, pan);
        bundle.putString(ARG_CARD_ID, cardId);
        bundle.putBoolean(ARG_CHECK_PARAMS_IF_EMPTY, checkParamsIfEmpty);

        ReportsFragment fragment = new ReportsFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Each date is formatted with the default locale's date format, joined by " - "; the host must
     * be an AppCompatActivity with a support action bar.
     */
    private void setSubtitleRange(Date dateFrom, Date dateTo)
    {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(DateFormat.getDateInstance().format(dateFrom) + " - "
                + DateFormat.getDateInstance().format(dateTo));
    }

    /**
     * Unsubscribing cancels pending requests so their observers do not touch views later. An
     * unsubscribed CompositeSubscription unsubscribes anything added to it afterwards, so a new
     * one is made whenever an account exists.
     */
    private void resetSubscription()
    {
        if (subscriptions4 != null && !subscriptions4.isUnsubscribed())
        {
            subscriptions4.unsubscribe();
        }
        if (getAccount() != null)
        {
            subscriptions4 = new CompositeSubscription();
        }
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread. A null or empty list shows the
     * empty state; otherwise the adapter receives the list.
     */
    private void loadReportList(boolean isRefresh)
    {
        subscriptions4.add(createLoader(isRefresh).loadReports()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ArrayList<AbstractReport>>()
                {

                    @Override
                    public void onNext(ArrayList<AbstractReport> reports)
                    {
                        if (reports == null || reports.size() == 0)
                        {
                            showEmpty(getString(R.string.reportsEmpty));
                        }
                        else
                        {
                            getReportsAdapter().setReports(reports);
                            showContent();
                        }
                        // Cleared in onNext rather than onCompleted, so the guard opens as soon as
                        // data arrives; the spinners stop in onCompleted.
                        loading = false;
                    }

                    @Override
                    public void onCompleted()
                    {
                        swipeRefresh.setRefreshing(false);
                        swipeRefreshEmpty.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        loading = false;
                        swipeRefresh.setRefreshing(false);
                        swipeRefreshEmpty.setRefreshing(false);
                        // The Throwable is wrapped because showException takes an Exception.
                        showException(new Exception(e));

                    }
                }));
    }

    /**
     * Fetches the card history for the given product and compares each item's reference with the
     * pan argument. A match keeps the user here with the empty state; no match opens the card
     * screen by deep link and closes the host activity.
     */
    private void loadCardsAndOpen(CardProduct product)
    {
        subscriptions4.add(new CardVisaReportRequest(getActivity(), getAccount(), getArguments(), product)
                .fetchCardReports().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<HistoryItem>>()
                {
                    @Override
                    public void onError(Throwable e)
                    {
                        loading = false;
                        swipeRefresh.setRefreshing(false);
                        showException(new Exception(e));

                    }

                    @Override
                    public void onCompleted()
                    {
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<HistoryItem> items)
                    {
                        if (items == null || items.size() == 0)
                        {
                            showEmpty(getString(R.string.reportsEmpty));
                        }
                        else
                        {
                            // Example: pan "A" equal to an item's reference sets hist and stops
                            // the loop, so the empty state shows.
                            String pan = getArguments().getString(ARG_PAN);
                            boolean hist = false;
                            for (HistoryItem i : items)
                            {
                                if (pan.equals(i.getReference()) || pan.equals(i.getReference()))
                                {
                                    hist = true;
                                    break;
                                }
                            }
                            // the card deep link is opened only when the card is not in the list
                            if (hist)
                            {
                                showEmpty(getString(R.string.reportsEmpty));
                            }
                            else
                            {
                                // The deep link type follows cardMode: QVC after loaderQVCCards,
                                // QVP otherwise; finish() removes the host so back does not return
                                // to this list.
                                startActivity(new Intent(Intent.ACTION_VIEW, CardUris.deepLinkFor(cardMode?CardType.QVC:CardType.QVP)));
                                getActivity().finish();
                            }
                        }
                        // Cleared on both the empty and non-empty outcomes.
                        loading = false;
                    }
                }));
    }

    /**
     * Fetches the card list and looks for the card by id (item recipient) or by pan (item provider
     * name). On a match it fills in the other identifier in the arguments, so later requests carry
     * both.
     */
    private void loadVirtualCardsAndOpen(){
        subscriptions4.add(new CardListRequest(getActivity(), getAccount(), getArguments())
                .fetchCardList().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<ListItem>>(){

                    @Override
                    public void onError(Throwable e)
                    {
                        loading = false;
                        swipeRefresh.setRefreshing(false);
                        showException(new Exception(e));

                    }

                    @Override
                    public void onCompleted()
                    {
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<ListItem> items)
                    {
                        if (items == null || items.size() == 0)
                        {
                            showEmpty(getString(R.string.reportsEmpty));
                        }
                        else
                        {
                            String cardId = getArguments().getString(ARG_CARD_ID);
                            String pan = getArguments().getString(ARG_PAN);
                            boolean hist = false;
                            for (ListItem i : items)
                            {
                                // Within one item the card id is checked first; if the stored pan
                                // is empty or differs, the item's provider name replaces it.
                                if (!TextUtils.isEmpty(cardId) && cardId.equals(i.getRecipient())){
                                    if(TextUtils.isEmpty(pan) || !pan.equals(i.getProviderName())){
                                        getArguments().putString(ARG_PAN, i.getProviderName());
                                    }
                                    hist = true;
                                    break;
                                }
                                // Example: cardId empty and pan "P" equal to an item's provider
                                // name sets hist and stores that item's recipient as the card id.
                                if(!TextUtils.isEmpty(pan) && pan.equals(i.getProviderName())){
                                    hist = true;
                                    if(TextUtils.isEmpty(cardId) || !cardId.equals(i.getRecipient())){
                                        getArguments().putString(ARG_CARD_ID, i.getRecipient());
                                    }
                                    break;
                                }
                            }
                            // the card deep link is opened only when the card is not in the list
                            if (hist)
                            {
                                showEmpty(getString(R.string.reportsEmpty));
                            }
                            else
                            {
                                // cardMode selects QVC; otherwise the virtual card type QVV is
                                // opened.
                                startActivity(new Intent(Intent.ACTION_VIEW, CardUris.deepLinkFor(cardMode?CardType.QVC:CardType.QVV)));
                                getActivity().finish();
                            }
                        }
                        loading = false;
                    }
                }));
    }

    /**
     * Returns false after calling loadAccount when there is no account, so loadContent does
     * nothing until it is called again, as onAccountReady does.
     */
    private boolean ensureContext()
    {
        if (getAccount() == null)
        {
            loadAccount();
            return false;
        }

        return true;
    }

    /**
     * Picker closed with a result: only a top-level fragment navigates, popping the back stack if
     * it has entries and finishing the activity otherwise. Without a FragmentManager the fragment
     * is detached, so the step is deferred to onAttach.
     */
    @Override
    public void onDismissed(Bundle extras)
    {
        if (!backHandled && getParentFragment() == null)
        {
            if (getFragmentManager() != null)
            {
                if (getFragmentManager().getBackStackEntryCount() > 0)
                {
                    getFragmentManager().popBackStack();
                }
                else
                {
                    getActivity().finish();
                }
            }
            else
            {
                finishOnAttach = true;
            }
        }
    }

    /**
     * Picker cancelled: same routing, except it always pops and never finishes the activity here.
     */
    @Override
    public void onCancelled()
    {
        if (!backHandled && getParentFragment() == null)
        {
            if (getFragmentManager() != null)
            {
                getFragmentManager().popBackStack();
            }
            else
            {
                finishOnAttach = true;
            }
        }
    }

    /**
     * The adapter is attached to the recycler view only if the view exists; onCreateView attaches
     * it otherwise. The fragment manager is set on every call so an IssuedBillsAdapter uses the
     * current one.
     */
    public ReportsAdapter getReportsAdapter()
    {
        if (adapter == null)
        {
            adapter = createAdapter();
            adapter.setOnReportClickListener(this);
            if (getRecyclerView() != null)
            {
                getRecyclerView().setAdapter(adapter);
            }
        }

        if (adapter instanceof IssuedBillsAdapter)
        {
            ((IssuedBillsAdapter) adapter).setFragmentManager(getFragmentManager());
        }
        return adapter;
    }

    /**
     * IssuedBillsAdapter is used only for bills whose destination is INCOMING; every other case
     * gets a plain ReportsAdapter. Each adapter gets a new ReportFilter bound to this fragment.
     */
    public ReportsAdapter createAdapter()
    {
        ReportsAdapter adapter;
        if (getArguments() != null && getArguments().getInt(ARG_QV_TYPE_PRIVATE) == R.id.loaderBills && getArguments().getSerializable(ARG_BILL_TYPE) == PaymentReport.Destination.INCOMING)
        {
            adapter = new IssuedBillsAdapter(new ReportFilter(), getAccount(), getFragmentManager());
        }
        else
        {
            adapter = new ReportsAdapter(new ReportFilter());
        }
        if (getArguments() != null && getArguments().containsKey(ARG_FILTER))
        {
            adapter.setFilterMode(getArguments().getInt(ARG_FILTER, 0));
        }
        return adapter;
    }

    /**
     * Protected hook; onReportClick uses it to build the analytics path name.
     */
    protected String getReportSecondLine(AbstractReport baseReport) {
        return baseReport.getListSecondLine(getActivity());
    }

    /**
     * Tracks the click under the screenPath argument, or an empty root, adding a child
     * "<providerId>_<second line>"; for example provider 99 and second line "Mobile" give child
     * "99_Mobile". Reports that are neither Bill nor PaymentReport are not tracked.
     */
    @Override
    public void onReportClick(AbstractReport baseReport)
    {
        HierarchicalName path = (HierarchicalName) getArguments().getSerializable("screenPath");
        if (path == null)
        {
            path = new HierarchicalName();
        }
        if (baseReport instanceof Bill)
        {
            Bill bill = (Bill) baseReport;
            path = path.child(bill.getFromProviderId() + "_" + getReportSecondLine(baseReport));
            AnalyticsDispatcher.getInstance().trackPlain(getActivity(), path.toPath());

        }
        else if ((baseReport instanceof PaymentReport))
        {
            PaymentReport report = (PaymentReport) baseReport;
            path = path.child(report.getProviderId() + "_" + getReportSecondLine(baseReport));
            AnalyticsDispatcher.getInstance().trackPlain(getActivity(), path.toPath());

        }
        // Two-pane layout: this list sits in the third container, so details replace the second
        // container and nothing is added to the back stack.
        if (getParentFragment() == null && getId() == ((ResourceFlags) getActivity()).getThirdResId() && ((ResourceFlags) getActivity()).isSecondFlag())
        {
            FragmentTransaction transact = getFragmentManager().beginTransaction();
            transact.replace(((ResourceFlags) getActivity()).getSecondResId(), ReportsDetailsFragment.newInstance(baseReport));
            transact.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transact.commit();
        }
        else if (getParentFragment() == null)
        {
            FragmentTransaction transact = getFragmentManager().beginTransaction();
            transact.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transact.replace(((ResourceFlags) getActivity()).getThirdResId(), ReportsDetailsFragment.newInstance(baseReport));
            transact.addToBackStack(null);
            transact.commit();
        }
        else
        {
            FragmentTransaction transact = getParentFragment().getFragmentManager().beginTransaction();
            transact.replace(getParentFragment().getId(), ReportsDetailsFragment.newInstance(baseReport));
            transact.addToBackStack(null);
            transact.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transact.commit();
        }


    }

    /**
     * Picks one path from the arguments: a preloaded list, a card range, the virtual card, the
     * date picker, or a plain load. update is passed on as the force-network flag where the path
     * allows it.
     */
    public void loadContent(boolean update)
    {
        if (!ensureContext()) return;

        if (subscriptions4 == null)
        {
            subscriptions4 = new CompositeSubscription();
        }

        ReportPeriod reportPeriod = (ReportPeriod) getArguments().getSerializable(ARG_TYPE);
        int qvType = getArguments().getInt(ARG_QV_TYPE_PRIVATE);
        // A preloaded list is shown as-is; in two-pane mode the report at ARG_SELECTED_REPORT,
        // default 0, opens in the second container.
        if (getArguments().containsKey(ARG_REPORTS))
        {
            ArrayList<AbstractReport> reports = getArguments().getParcelableArrayList(ARG_REPORTS);
            getReportsAdapter().setReports(reports);
            int selectedReportIndex = getArguments().getInt(ARG_SELECTED_REPORT, 0);
            if (reports != null && !reports.isEmpty())
            {
                showContent();
            }
            else
            {
                showEmpty(getString(R.string.reportsEmpty));
            }
            if (getId() == ((ResourceFlags) getActivity()).getThirdResId() && ((ResourceFlags) getActivity()).isSecondFlag())
            {
                FragmentTransaction transact = getFragmentManager().beginTransaction();
                // adapter is non-null here because getReportsAdapter was called just above.
                transact.replace(((ResourceFlags) getActivity()).getSecondResId(), ReportsDetailsFragment.newInstance(adapter.getReport(selectedReportIndex)));
                transact.commit();
            }
        }
        else if (qvType == R.id.loaderReportsQVC &&
                getArguments().getSerializable(ARG_DATE_FROM) != null &&
                getArguments().getSerializable(ARG_DATE_TO) != null)
        {
            // A retained, non-empty adapter is shown again without a new request.
            if (getReportsAdapter().getItemCount() == 0) loadReports(update);
            else showContent();
        }
        else if (qvType == R.id.loaderReportsQVP &&
                getArguments().getSerializable(ARG_DATE_FROM) != null &&
                getArguments().getSerializable(ARG_DATE_TO) != null)
        {
            if (getReportsAdapter().getItemCount() == 0) loadReports(update);
            else showContent();
        }
        else if (qvType == R.id.loaderReportsQVV) {
            // The virtual card path always forces the network when it has nothing to show.
            if (getReportsAdapter().getItemCount() == 0) loadReports(true);
            else showContent();
        }
        else if (reportPeriod == ReportPeriod.CUSTOM ||
                qvType == R.id.loaderReportsQVC ||
                qvType == R.id.loaderReportsQVP ||
                qvType == R.id.loaderBills)
        {
            // True unless the period is CUSTOM with both dates set.
            if (!(reportPeriod == ReportPeriod.CUSTOM) || getArguments().getSerializable(ARG_DATE_FROM) == null ||
                    getArguments().getSerializable(ARG_DATE_TO) == null)
            {
                // Bills with both dates load at once; this covers newBillsInstanceForRange.
                if (qvType == R.id.loaderBills &&
                        getArguments().getSerializable(ARG_DATE_FROM) != null &&
                        getArguments().getSerializable(ARG_DATE_TO) != null)
                {
                    showLoading();
                    loadReports(true);
                } else if (reportPeriod == ReportPeriod.CUSTOM ||
                        qvType == R.id.loaderReportsQVC ||
                        qvType == R.id.loaderReportsQVP ||
                        qvType == R.id.loaderBills)
                {

                    // No preset dates; the choice comes back through onPeriodSelected, onDismissed
                    // or onCancelled.
                    DatePeriodPickerDialog dialog = DatePeriodPickerDialog.newInstance(null);
                    dialog.setListener(this);

                    // Shown in the parent's manager when nested, so the dialog lives beside the
                    // parent.
                    dialog.show(getParentFragment() != null ? getParentFragment().getFragmentManager() : getFragmentManager());
                }
                else {
                    // Any other case shows the empty state without offering the picker.
                    showEmpty(getString(R.string.reportsEmpty));
                }
            }
            else
            {
                // CUSTOM period with both dates already chosen.
                loadReports(update);
            }
        }
        else
        {
            // Payment periods other than CUSTOM and the card-list types land here.
            loadReports(update);
        }
    }


    /**
     * The dates are written into the arguments so later loadContent calls and onCreateView see
     * them; the load is forced, though the loading guard can still drop it.
     */
    @Override
    public void onPeriodSelected(FragmentManager fm, Date startDate, Date endDate, Bundle extras)
    {
        getArguments().putSerializable(ARG_DATE_FROM, startDate);
        getArguments().putSerializable(ARG_DATE_TO, endDate);
        loadReports(true);

    }

    @Override
    public void onAttach(Activity activity)
    {
        // Finishes navigation that onDismissed or onCancelled could not perform while detached:
        // pop if the back stack has entries, otherwise finish.
        super.onAttach(activity);
        if (finishOnAttach)
        {
            FragmentActivity a = (FragmentActivity) activity;
            if (a.getSupportFragmentManager().getBackStackEntryCount() > 0)
            {
                a.getSupportFragmentManager().popBackStack();
            }
            else
            {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The flag is cleared only on first launch; a retained instance keeps its value.
        if (isFirstLaunch())
        {
            loading = false;
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Adds the help item only if the menu does not already have it.
        if (menu.findItem(R.id.ctxtHelp) == null)
        {
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, R.id.ctxtHelp, 0, R.string.menuSupport)
                    .setIcon(R.drawable.ic_menu_help), 0);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The subtitle is set only for a list in the third container whose arguments hold a period
        // ("type" equals ARG_TYPE).
        if (getId() == ((ResourceFlags) getActivity()).getThirdResId() && getArguments().containsKey("type"))
        {
            ReportPeriod reportPeriod = (ReportPeriod) getArguments().getSerializable("type");
            int qvType = getArguments().getInt(ARG_QV_TYPE_PRIVATE);
            if (qvType == R.id.loaderReportsPayment)
            {
                switch (reportPeriod)
                {
                    case TODAY:
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.reportsPeriodDay);
                        break;
                    case YESTERDAY:
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.reportsPeriodYesterday);
                        break;
                    case WEEK:
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.reportsPeriodWeek);
                        break;
                    case CUSTOM:
                        Date dateFrom = (Date) getArguments().getSerializable(ARG_DATE_FROM);
                        Date dateTo = (Date) getArguments().getSerializable(ARG_DATE_TO);
                        if (dateFrom != null && dateTo != null)
                        {
                            // A CUSTOM period without both dates leaves the subtitle unchanged.
                            setSubtitleRange(dateFrom, dateTo);
                        }
                        break;
                }
            }
            else if (qvType == R.id.loaderReportsQVC || qvType == R.id.loaderReportsQVP)
            {
                Date dateFrom = (Date) getArguments().getSerializable(ARG_DATE_FROM);
                Date dateTo = (Date) getArguments().getSerializable(ARG_DATE_TO);
                if (dateFrom != null && dateTo != null)
                {
                    setSubtitleRange(dateFrom, dateTo);
                }
            }
        }

        // The base layout must contain listContainer.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.listContainer).setBackgroundResource(R.color.grey_150);

        // The adapter is set here as well, since getReportsAdapter attaches it only when the view
        // already exists.
        getRecyclerView().setAdapter(getReportsAdapter());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().addItemDecoration(new ReportsItemDecorator(getActivity()));

        return view;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cancels pending requests so their callbacks stop after the fragment leaves the activity.
        resetSubscription();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.ctxtHelp)
        {
            // The host must be a QiwiFragmentActivity; its account name is sent to the support
            // screen as the phonenumber extra.
            QiwiFragmentActivity activity = (QiwiFragmentActivity) getActivity();
            Intent intent = SupportCallActivity.createIntent();
            intent.putExtra("phonenumber", activity.getAccount().name);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId()
    {
        // In two-pane mode, when placed in the second container, the refresh layout is used; every
        // other placement uses reports_list.
        if (getActivity() instanceof ResourceFlags && ((ResourceFlags) getActivity()).isSecondFlag() && getId() == ((ResourceFlags) getActivity()).getSecondResId())
            return R.layout.fragment_recycler_refresh;
        else
            return R.layout.reports_list;
    }


    @Override
    public void onRefresh()
    {
        // The next getReportsAdapter call builds a new adapter and sets it on the recycler view,
        // so stale rows are dropped.
        this.adapter = null;
        resetSubscription();
        // Cleared so the guard in loadReports lets this forced reload through even if a request
        // was pending.
        loading = false;
        loadReports(true);
    }

    // states: 0 content, 1 error, 2 empty, 3 progress
    @Override
    protected void setViewState(int state) {

        // Exactly one of list, error, empty and progress is visible. swipeRefresh wraps the list,
        // and swipeRefreshEmpty covers every other state; for example state 2 shows the empty view
        // and enables swipeRefreshEmpty.
        this.viewState = state;
        recyclerView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        ((TextView) errorView.findViewById(R.id.errorText)).setText(errorMessage);
        errorView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        swipeRefresh.setEnabled(state == 0 && isRefreshEnabled());
        swipeRefreshEmpty.setEnabled(state != 0 && isRefreshEnabled());
        swipeRefresh.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        swipeRefreshEmpty.setVisibility(state != 0 ? View.VISIBLE : View.GONE);
        progressView.setVisibility(state == 3?View.VISIBLE:View.GONE);

    }

    protected boolean allowsPeriodPicker(){
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAccountReady()
    {
        loadContent(false);
    }

    /**
     * Filters the adapter's full report list by direction: "incoming" keeps INCOMING, "outgoing"
     * keeps OUTGOING, and any other non-null constraint gives an empty list. A null constraint
     * yields null values with count 0.
     */
    private class ReportFilter extends Filter
    {

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint)
        {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            ArrayList<AbstractReport> result = new ArrayList<AbstractReport>();
            for (AbstractReport report : getReportsAdapter().getReports())
            {
                if ((report.getDestination() == PaymentReport.Destination.INCOMING && "incoming".equals(constraint)) ||
                        (report.getDestination() == PaymentReport.Destination.OUTGOING && "outgoing".equals(constraint)))
                    result.add(report);
            }
            filterResults.values = constraint == null ? null : result;
            filterResults.count = constraint == null ? 0 : result.size();

            // The adapter's filter mode follows the constraint (1 incoming, 2 outgoing); other
            // constraints leave it unchanged.
            if ("incoming".equals(constraint))
            {
                getReportsAdapter().setFilterMode(1);
            }
            else if ("outgoing".equals(constraint))
            {
                getReportsAdapter().setFilterMode(2);
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results)
        {
            // Runs on the main thread, as Filter delivers results there; a null or empty result
            // shows the empty state.
            ArrayList<AbstractReport> result = (ArrayList) results.values;
            getReportsAdapter().setFilteredReports(result);
            if (result == null || result.isEmpty())
            {
                showEmpty(getString(R.string.reportsEmpty));
            }
            else
            {
                showContent();
            }
            if (getActivity() != null)
            {
                // The options menu is rebuilt after each filter pass, and only while the fragment
                // is attached.
                getActivity().supportInvalidateOptionsMenu();
            }
        }
    }
}
