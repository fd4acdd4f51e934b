/*
 * Shows a list of payment reports, chosen by the "qv_type" argument: credit or debit card ranges,
 * a single card, payment destinations, or Visa and virtual card checks. Static factories fill the
 * arguments Bundle, and that Bundle stays the shared state: the date pickers and the card lookup
 * write back into it, and loadData later reads it again. loadData picks a branch and calls
 * dispatchLoad, which uses the loading flag so only one request runs at a time. Results go into a
 * lazily created ReportsAdapter, and setState switches between the content, error, corrupt and
 * loading views. A tapped report opens ReportsDetailsFragment in the details pane, the main
 * container or the parent fragment's container.
 */
package ru.mw.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import common.AnalyticsTracker;
import common.CardsByIdLoader;
import common.CardsList;
import common.CardsResponse;
import common.FragmentHostActivity;
import common.GroupedReportsAdapter;
import common.ReportLoaderFactory;
import common.ReportPeriods;
import ru.mw.reports.ReportsAdapter;
import common.ReportsDividerDecoration;
import common.ReportsLoader;
import common.ScreenPath;
import common.VisaCardLoader;
import common.VisaCards;
import o.bpd;
import o.bpi;
import o.bvr;
import o.bvy;

import ru.mw.Cards;
import ru.mw.R;
import ru.mw.Support;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.generic.QiwiRecyclerFragment;
import ru.mw.objects.Bill;
import ru.mw.objects.PaymentReport;
import ru.mw.reports.AbstractReport;

/**
 * Retained across configuration changes by its factories, so adapter, loading, subscriptions and
 * isVisaCard survive activity recreation while the views are rebuilt.
 */
public class ReportsFragment extends QiwiRecyclerFragment implements DatePeriodPickerDialog.PeriodSelectionListener, ReportsAdapter.ReportClickListener {

    /**
     * Set by dispatchLoad and cleared on each result, error, refresh or detach; while it is true,
     * further dispatchLoad calls are ignored.
     */
    private boolean loading;
    private bvy subscriptions;
    private ReportsLoader loader;

    protected String getReportSecondLine(AbstractReport report) {
        return report.getListSecondLine(getActivity());
    }

    @Override
    public void onReportSelected(AbstractReport report) {

        // A missing screenPath argument starts an empty path, so a fragment created by these
        // factories still gets tracked.
        ScreenPath screenPath = (ScreenPath) getArguments().getSerializable("screenPath");

        if (screenPath == null) {
            screenPath = new ScreenPath();
        }

        if (report instanceof Bill) {
            // The tracked screen is the provider id joined to the list's second line, e.g.
            // provider 99 and second line "Card" append "99_Card"; reports that are neither Bill
            // nor PaymentReport are not tracked.
            screenPath = screenPath.append(((Bill) report).getFromProviderId() + "_" + getReportSecondLine(report));
            AnalyticsTracker.getInstance().trackScreen(getActivity(), screenPath.getPath());
        } else if (report instanceof PaymentReport) {
            screenPath = screenPath.append(((PaymentReport) report).getProviderId() + "_" + getReportSecondLine(report));
            AnalyticsTracker.getInstance().trackScreen(getActivity(), screenPath.getPath());
        }


        // Top-level fragment in the main container of a two-pane host: the details replace the
        // other pane without a back stack entry, so this list stays visible.
        if (getParentFragment() == null && getId() == ((FragmentHostActivity) getActivity()).getMainContainerId() && ((FragmentHostActivity)getActivity()).isTwoPane()){
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(((FragmentHostActivity) getActivity()).getDetailsContainerId(), ReportsDetailsFragment.newInstance(report));
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commitAllowingStateLoss();
        } else if (getParentFragment() == null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.replace(((FragmentHostActivity) getActivity()).getMainContainerId(), ReportsDetailsFragment.newInstance(report));
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            // Nested fragment: the parent's manager replaces the parent itself, so the whole
            // parent screen is swapped for the details.
            FragmentTransaction transaction = getParentFragment().getFragmentManager().beginTransaction();
            transaction.replace(getParentFragment().getId(), ReportsDetailsFragment.newInstance(report));
            transaction.addToBackStack(null);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * When true, onBackRequested and onPopRequested do nothing.
     */
    private boolean suppressBack = false;
    /**
     * Set when a back or pop request arrives with no fragment manager; onAttach handles it on the
     * next attach.
     */
    private boolean pendingFinish = false;

    /**
     * Card report over a date range; the credit flag picks type_qv_creditcard or
     * type_qv_debitcard, which later select different loaders in createLoader.
     */
    public static ReportsFragment createForPan(String pan, Date dateFrom, Date dateTo, boolean credit, boolean checkParamsIfEmpty) {
        Bundle args = new Bundle();
        args.putInt("qv_type", credit ? R.id.type_qv_creditcard : R.id.type_qv_debitcard);
        args.putString("pan", pan);
        args.putSerializable("date_from", dateFrom);
        args.putSerializable("date_to", dateTo);
        args.putBoolean("check_params_if_empty", checkParamsIfEmpty);

        ReportsFragment fragment = new ReportsFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Single-card report keyed by pan and card id; loadData loads it forced whenever the adapter
     * is empty.
     */
    public static ReportsFragment createForCard(String pan, String id, boolean checkParamsIfEmpty) {
        Bundle args = new Bundle();
        args.putInt("qv_type", R.id.type_qv_card);
        args.putString("pan", pan);
        args.putString("card_id", id);
        args.putBoolean("check_params_if_empty", checkParamsIfEmpty);

        ReportsFragment fragment = new ReportsFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Payments for one destination with no dates, so loadData shows the period picker first.
     */
    public static ReportsFragment createForDestination(PaymentReport.Destination destination) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("billType", destination);
        arguments.putInt("qv_type", R.id.type_qv_payments);

        ReportsFragment fragment = new ReportsFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Same as createForDestination but with dates set, so loadData clears any old reports and
     * loads at once.
     */
    public static ReportsFragment createForDestinationPeriod(PaymentReport.Destination destination, Date dateFrom, Date dateTo) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("billType", destination);
        arguments.putInt("qv_type", R.id.type_qv_payments);
        arguments.putSerializable("date_from", dateFrom);
        arguments.putSerializable("date_to", dateTo);

        ReportsFragment fragment = new ReportsFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (hasCachedReports()) {
            loading = false;
        }
    }


    @Override
    public int getLayoutId() {
        // Only when this fragment sits in the details container of a two-pane host does it use the
        // two-pane layout; the main container and single-pane hosts get the normal one.
        if (getActivity() instanceof FragmentHostActivity && ((FragmentHostActivity)getActivity()).isTwoPane() && getId() == ((FragmentHostActivity)getActivity()).getDetailsContainerId()){
            return R.layout.layout_fragment_two_pane_mode;
        } else {
            return R.layout.fragment_reports;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subtitle is set only for the top-level list in the main container whose arguments
        // carry a period "type"; nested or details instances leave the action bar alone.
        if (getId() == ((FragmentHostActivity)getActivity()).getMainContainerId() && getArguments().containsKey("type")) {

            ReportPeriods.PeriodType periodType = (ReportPeriods.PeriodType) getArguments().getSerializable("type");
            int qvType = getArguments().getInt("qv_type");

            if(qvType == R.id.type_qv_history){
                switch (periodType) {
                    case TODAY:
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.today_payments_on_qiwi_wallet);
                        break;
                    case YESTERDAY:
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.yesterday_payments_on_qiwi_wallet);
                        break;
                    case CUSTOM:
                        Date from = (Date) getArguments().getSerializable("date_from");
                        Date to = (Date) getArguments().getSerializable("date_to");

                        // A CUSTOM period with no stored dates keeps the subtitle it had, since
                        // there is no range to show yet.
                        if (from != null && to != null) {
                            updateSubtitle(from, to);
                        }
                        break;
                    case WEEK:
                        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.week_payments_on_qiwi_wallet);
                        break;

                }
            } else if( qvType == R.id.type_qv_creditcard || qvType == R.id.type_qv_debitcard){
                // Card ranges ignore the period type and show their dates, so a credit card from
                // createForPan always gets a date subtitle.
                Date from = (Date) getArguments().getSerializable("date_from");
                Date to = (Date) getArguments().getSerializable("date_to");
                if(from!= null && to!= null){
                    updateSubtitle(from, to);
                }
            }
        }

        // The adapter is attached each time the view is created because a retained fragment keeps
        // its adapter while the RecyclerView is new.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.extra_frame).setBackgroundResource(R.color.bg_reports_cards_account);
        getRecyclerView().setAdapter(getAdapter());
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().addItemDecoration(new ReportsDividerDecoration(getActivity()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Creates the adapter on first use or after onRefresh nulls it, and also sets it on the
     * RecyclerView if one exists.
     */
    public ReportsAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setClickListener(this);
            if (getRecyclerView() != null) {
                getRecyclerView().setAdapter(adapter);
            }
        }
        // The grouped adapter gets the current fragment manager on every call, not only on
        // creation.
        if (adapter instanceof GroupedReportsAdapter){
            ((GroupedReportsAdapter) adapter).setFragmentManager(getFragmentManager());
        }
        return adapter;
    }

    private ReportsAdapter adapter;

    public ReportsAdapter createAdapter() {
        ReportsAdapter adapter;
        if (getArguments() != null &&
                getArguments().getInt("qv_type") == R.id.type_qv_payments
                && getArguments().getSerializable("billType") == PaymentReport.Destination.INCOMING) {
            // Incoming payments get the grouped adapter; every other combination, including a null
            // arguments Bundle, gets a plain ReportsAdapter.
            adapter = new GroupedReportsAdapter(new ReportFilter(), getSession(), getFragmentManager());
        } else {
            adapter = new ReportsAdapter(new ReportFilter());
        }
        // An optional "filter" int from the arguments is applied; 1 and 2 are the values
        // ReportFilter sets for incoming and outgoing.
        if (getArguments() != null && getArguments().containsKey("filter")){
            adapter.setFilter(getArguments().getInt("filter",0));
        }
        return adapter;
    }

    private boolean isVisaCard;

    /**
     * Formats both dates with the default locale's date style and joins them as "from - to".
     */
    private void updateSubtitle(Date from, Date to) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().
                setSubtitle(SimpleDateFormat.getDateInstance().format(from) +
                        " - " + SimpleDateFormat.getDateInstance().format(to));
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item is added only if it is missing, so repeated menu creation does not add
        // duplicates; SHOW_AS_ACTION_NEVER keeps it in the overflow menu.
        if (menu.findItem(R.id.support_action_report_bug) == null) {
            MenuItem reportMenu = menu.add(Menu.NONE, R.id.support_action_report_bug, Menu.NONE, R.string.choose_report);
            reportMenu.setIcon(R.drawable.ic_description_white_24dp);
            MenuItemCompat.setShowAsAction(reportMenu, MenuItemCompat.SHOW_AS_ACTION_NEVER);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.support_action_report_bug: {
                Intent intent = Support.createIntent(false);
                // The support screen receives the current user's name under the "phonenumber"
                // extra; this assumes the host is a QiwiFragmentActivity with a user.
                intent.putExtra("phonenumber", ((QiwiFragmentActivity) this.getActivity()).getCurrentUser().name);
                startActivity(intent);
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }

    }

    @Override
    public void onPeriodSelected(FragmentManager fm, Date startDate, Date endDate, Bundle arguments) {
        // The chosen range goes into the arguments, so later loadData calls and the loaders built
        // from the arguments see it.
        this.getArguments().putSerializable("date_from", startDate);
        this.getArguments().putSerializable("date_to", endDate);
        // A forced load, but it is skipped while another load is still running.
        this.dispatchLoad(true);
    }

    @Override
    public void onBackRequested(Bundle data) {
        // A top-level fragment pops its back stack or, if the stack is empty, finishes the
        // activity; if it is not attached, the finish is deferred through pendingFinish.
        if (!suppressBack && getParentFragment() == null) {
            if (getFragmentManager() != null) {
                if (getFragmentManager().getBackStackEntryCount() > 0){
                    getFragmentManager().popBackStack();
                } else {
                    getActivity().finish();
                }
            } else {
                pendingFinish = true;
            }
        }
    }

    @Override
    public void onPopRequested() {
        // Pops without finishing when the stack is empty; detached, it sets the same deferred flag
        // as onBackRequested.
        if (!suppressBack && getParentFragment() == null) {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            } else {
                pendingFinish = true;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Carries out a back request that came in while detached: pop if the activity's stack has
        // entries, otherwise finish.
        if (pendingFinish) {
            pendingFinish = false;
            if (((FragmentActivity)activity).getSupportFragmentManager().getBackStackEntryCount() >0){
                ((FragmentActivity)activity).getSupportFragmentManager().popBackStack();
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Dropping the adapter makes the next getAdapter build a fresh one, and cancelling
        // subscriptions and clearing loading stop an in-flight request from blocking the forced
        // reload.
        adapter = null;
        resetSubscriptions();
        loading = false;
        dispatchLoad(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels pending loads and clears the flag so that, after a reattach, dispatchLoad is not
        // skipped because of a request that will never deliver.
        resetSubscriptions();
        loading = false;
    }

    @Override
    public void onRetry() {
        // A retry is not forced, so card ranges that already have items just show them again.
        loadData(false);
    }

    public void loadData(boolean forced) {

        // With no session the missing-session state is shown and nothing loads.
        if(!ensureActivity()){
            return;
        }

        if (subscriptions == null) {
            subscriptions = new bvy();
        }

        ReportPeriods.PeriodType periodType = (ReportPeriods.PeriodType) getArguments().getSerializable("type");
        int qvType = getArguments().getInt("qv_type");

        // Reports passed in the arguments win over every loader: they are shown directly, with
        // selected_report (default 0) opened in the details pane when the host is two-pane.
        if (getArguments().containsKey("reports")) {
            ArrayList<AbstractReport> reports = getArguments().getParcelableArrayList("reports");
            getAdapter().setReports(reports);
            int selectedIndex = getArguments().getInt("selected_report",0);

            if(reports != null && !reports.isEmpty()){
                showContent();
            }else{
                showError(getString(R.string.failed_get_data_please_retry));
            }

            if (reports != null && !reports.isEmpty() && getId() == ((FragmentHostActivity) getActivity()).getMainContainerId() && ((FragmentHostActivity)getActivity()).isTwoPane()){
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(((FragmentHostActivity) getActivity()).getDetailsContainerId(), ReportsDetailsFragment.newInstance(adapter.getReport(selectedIndex)));
                transaction.commitAllowingStateLoss();
            }

        } else if (qvType == R.id.type_qv_creditcard && getArguments().getSerializable("date_from") != null
                && getArguments().getSerializable("date_to") != null) {

            // Credit card with both dates: load only when nothing is listed yet, otherwise just
            // show the kept items.
            if (getAdapter().getItemCount() == 0) {
                dispatchLoad(forced);
            } else {
                showContent();
            }
        } else if(qvType == R.id.type_qv_debitcard && getArguments().getSerializable("date_from") != null
                && getArguments().getSerializable("date_to") != null){

            if (getAdapter().getItemCount()==0){
                dispatchLoad(forced);
            } else {
                showContent();
            }
        }else if (qvType == R.id.type_qv_card){
            if (getAdapter().getItemCount()==0){
                dispatchLoad(true);
            } else {
                showContent();
            }
        } else if(((periodType != ReportPeriods.PeriodType.CUSTOM) && qvType!= R.id.type_qv_creditcard && qvType!=R.id.type_qv_debitcard && qvType != R.id.type_qv_payments) || (periodType == ReportPeriods.PeriodType.CUSTOM && getArguments().getSerializable("date_from") != null
                && getArguments().getSerializable("date_to") != null)){
            dispatchLoad(forced);
        } else if(qvType == R.id.type_qv_payments && getArguments().getSerializable("date_from") != null
                && getArguments().getSerializable("date_to") != null){
            clearLoadedReports();
            dispatchLoad(true);
        }else  if (qvType == R.id.type_qv_creditcard || qvType == R.id.type_qv_debitcard || qvType == R.id.type_qv_payments) {

            DatePeriodPickerDialog picker = DatePeriodPickerDialog.create(null);
            picker.setListener(this);
            picker.show(getParentFragment() != null ? getParentFragment().getFragmentManager() : getFragmentManager());

        } else {
            showError(getString(R.string.failed_get_data_please_retry));
        }
    }

    /**
     * The guard makes concurrent calls a no-op; old reports are cleared before each new load
     * starts.
     */
    private void dispatchLoad(boolean forced) {
        if (this.loading) {
            return;
        }

        this.loading = true;

        clearLoadedReports();

        switch (getArguments().getInt("qv_type")) {
            case R.id.type_qv_visa_card:
                // Visa card falls through to the qcc case with isVisaCard set, so it loads
                // QIWI_VISA_CARD; qcc alone picks by the field's current value.
                isVisaCard = true;
                // falls through
            case R.id.type_qv_qcc:
                this.loadVisaCard(isVisaCard ? VisaCards.VisaCardType.QIWI_VISA_CARD : VisaCards.VisaCardType.QIWI_VISA_PLASTIC);
                break;
            case R.id.type_qv_virtual_card:
                this.loadByCardId();
                break;
            default:
                this.loadReports(forced);
                break;
        }
    }


    private void loadReports(boolean forced) {

        // createLoader returns null for qv_types it does not handle, which ends in the retry error
        // instead of a load.
        ReportsLoader reportsLoader = createLoader(forced);
        if (reportsLoader == null) {
            this.loading = false;
            this.stopRefreshing();
            this.showError(getString(R.string.failed_get_data_please_retry));
            return;
        }

        // The chained load is registered on the subscriptions field, which resetSubscriptions
        // later unsubscribes and replaces.
        this.subscriptions.ॱ(reportsLoader
                .load()
                .ˊ(bpi.ˎ())
                .ˏ(bvr.ˎ())
                .ˎ(new bpd() {
                    @Override
                    public void onNext(Object obj) {
                        // Runs inside the anonymous observer, so this.showReports refers to the
                        // method below.
                        this.showReports((ArrayList<AbstractReport>) obj);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion only stops the spinners; the loading flag is cleared in
                        // showReports.
                        ReportsFragment.this.stopRefreshing();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors clear the flag so a retry or refresh can start a new load.
                        ReportsFragment.this.loading = false;
                        ReportsFragment.this.stopRefreshing();
                        ReportsFragment.this.showError(new Exception(error));
                    }

                    public void showReports(ArrayList<AbstractReport> reports) {
                        boolean abort = reports == null;

                        // An empty result shows the retry error rather than an empty list.
                        if (abort |= reports.size() == 0) {
                            ReportsFragment.this.showError(getString(R.string.failed_get_data_please_retry));
                        } else {
                            ReportsFragment.this.getAdapter().setReports(reports);
                            ReportsFragment.this.showContent();
                        }
                        // Cleared after either outcome so the next dispatchLoad can run.
                        ReportsFragment.this.loading = false;
                    }

                }));
    }

    /**
     * Both refresh layouts are stopped, since setState shows one or the other depending on the
     * state.
     */
    private void stopRefreshing() {
        this.refreshLayout.setRefreshing(false);
        this.emptyRefreshLayout.setRefreshing(false);
    }

    private void loadVisaCard(VisaCards.VisaCardType type) {

        this.subscriptions.ॱ(new VisaCardLoader(this.getActivity(), this.getSession(), this.getArguments(), type)
                .load()
                .ˊ(bpi.ˎ())
                .ˏ(bvr.ˎ())
                .ˎ(new bpd() {
                    @Override
                    public void onNext(Object response) {
                        this.showVisaCard((List<CardsResponse.CardItem>) response);
                    }

                    public void showVisaCard(List<CardsResponse.CardItem> items) {
                        boolean abort = items == null;

                        if (abort |= items.size() == 0) {
                            ReportsFragment.this.showError(getString(R.string.failed_get_data_please_retry));
                        } else {
                            boolean found = false;
                            String pan = getArguments().getString("pan");

                            for (CardsResponse.CardItem card : items) {
                                // Matches the stored pan against each returned card.
                                if ((pan.equals(card.getPan())) || (pan.equals(card.getPan()))) {
                                    found = true;
                                    break;
                                }
                            }

                            if (found) {
                                ReportsFragment.this.showError(getString(R.string.failed_get_data_please_retry));
                            } else {
                                Intent createActivity = new Intent(Intent.ACTION_VIEW, Cards.getUri(isVisaCard ? Cards.Kind.QVC : Cards.Kind.QVP));
                                ReportsFragment.this.startActivity(createActivity);
                                ReportsFragment.this.getActivity().finish();
                            }
                        }

                        // The flag is cleared even when this callback moves to another activity.
                        ReportsFragment.this.loading = false;
                    }

                    @Override
                    public void onCompleted() {
                        ReportsFragment.this.stopRefreshing();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Same error handling as loadReports: clear the flag, stop the spinners
                        // and show the wrapped error.
                        ReportsFragment.this.loading = false;
                        ReportsFragment.this.stopRefreshing();
                        ReportsFragment.this.showError(new Exception(error));
                    }
                }));
    }

    private void loadByCardId() {
        this.subscriptions.ॱ(new CardsByIdLoader(this.getActivity(), this.getSession(), this.getArguments())
                .load()
                .ˊ(bpi.ˎ())
                .ˏ(bvr.ˎ())
                .ˎ(new bpd() {
                    @Override
                    public void onNext(Object response) {
                        this.showCardsById((List<CardsList.CardEntry>) response);
                    }

                    public void showCardsById(List<CardsList.CardEntry> items) {
                        boolean abort = items == null;

                        if (abort |= items.size() == 0) {
                            ReportsFragment.this.showError(getString(R.string.failed_get_data_please_retry));
                        } else {
                            boolean found = false;
                            // A card matches by card_id first, then by pan; the missing or
                            // different value of the two is written back into the arguments from
                            // the matched entry.
                            String cardId = getArguments().getString("card_id");
                            String pan = getArguments().getString("pan");

                            for (CardsList.CardEntry card : items) {
                                if (!TextUtils.isEmpty(cardId) && cardId.equals(card.getId())) {
                                    found = true;
                                    if (TextUtils.isEmpty(pan) || !pan.equals(card.getPan())) {
                                        getArguments().putString("pan", card.getPan());
                                    }
                                    break;
                                } else if (!TextUtils.isEmpty(pan) && pan.equals(card.getPan())) {
                                    found = true;
                                    if (TextUtils.isEmpty(cardId) || !cardId.equals(card.getId())) {
                                        getArguments().putString("card_id", card.getId());
                                    }
                                    break;
                                }
                            }

                            if (found) {
                                ReportsFragment.this.showError(getString(R.string.failed_get_data_please_retry));
                            } else {
                                Intent createActivity = new Intent(Intent.ACTION_VIEW, Cards.getUri(isVisaCard ? Cards.Kind.QVC : Cards.Kind.QVV));
                                ReportsFragment.this.startActivity(createActivity);
                                ReportsFragment.this.getActivity().finish();
                            }
                        }

                        // Cleared whichever branch ran above.
                        ReportsFragment.this.loading = false;
                    }

                    @Override
                    public void onCompleted() {
                        ReportsFragment.this.stopRefreshing();
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Clears the flag and shows the error, as the other loaders do.
                        ReportsFragment.this.loading = false;
                        ReportsFragment.this.stopRefreshing();
                        ReportsFragment.this.showError(new Exception(error));
                    }
                }));
    }


    private ReportsLoader createLoader(boolean flush) {
        // Resets the Visa marker for every report loader, so only the Visa paths in dispatchLoad
        // leave it true.
        isVisaCard = false;

        // The flush value is passed to the card range and single-card loaders; the destination
        // loader only reads the arguments.
        switch (getArguments().getInt("qv_type")) {
            case R.id.type_qv_payments:
                loader = ReportLoaderFactory.createDestinationLoader(getActivity(), getSession(), getArguments());
                break;
            case R.id.type_qv_creditcard:
                loader = ReportLoaderFactory.createDateRangeLoader(getActivity(), getSession(), flush, getArguments());
                break;
            case R.id.type_qv_debitcard:
                loader = ReportLoaderFactory.createCustomRangeLoader(getActivity(), getSession(), flush, getArguments());
                break;
            case R.id.type_qv_card:
                loader = ReportLoaderFactory.createCardLoader(getActivity(),getSession(),flush,getArguments());
                break;
            default:
                return null;
        }

        return loader;
    }

    private void resetSubscriptions() {
        // Only a live subscriptions object is unsubscribed; a new one is made only when a session
        // exists, and loadData otherwise makes one when the field is null.
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }

        if (this.getSession() != null) {
            this.subscriptions = new bvy();
        }
    }

    private boolean ensureActivity() {
        // Only the session is checked, not whether an activity is attached.
        if (this.getSession() == null) {
            showSessionMissing();
            return false;
        }

        return true;
    }


    @Override
    protected void setState(int stateType) {
        // State codes: 0 content, 1 error, 2 corrupt, 3 loading. E.g. 1 shows errorView with
        // errorText and the empty refresh layout, enabled because isRefreshEnabled is always true
        // here, and hides content and the main refresh layout.
        this.state = stateType;
        this.contentView.setVisibility((stateType == 0) ? View.VISIBLE : View.GONE);
        ((TextView) this.errorView.findViewById(R.id.caption)).setText(errorText);
        this.errorView.setVisibility((stateType == 1) ? View.VISIBLE : View.GONE);
        this.corruptView.setVisibility((stateType == 2) ? View.VISIBLE : View.GONE);
        this.refreshLayout.setEnabled((stateType == 0) && this.isRefreshEnabled());
        this.emptyRefreshLayout.setEnabled((stateType != 0) && this.isRefreshEnabled());
        this.refreshLayout.setVisibility((stateType == 0) ? View.VISIBLE : View.GONE);
        this.emptyRefreshLayout.setVisibility((stateType != 0) ? View.VISIBLE : View.GONE);
        this.loadingView.setVisibility((stateType == 3) ? View.VISIBLE : View.GONE);
    }



    /**
     * Narrows the adapter's full report list to one direction by the text constraint "incoming" or
     * "outgoing".
     */
    private class ReportFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<AbstractReport> result = new ArrayList<>();
            // Any other non-null constraint matches nothing and gives an empty list.
            for (AbstractReport report : getAdapter().getReports()) {
                if(report.getDestination() == PaymentReport.Destination.INCOMING && "incoming".equals(constraint) ||
                        report.getDestination() == PaymentReport.Destination.OUTGOING && "outgoing".equals(constraint)){
                    result.add(report);
                }
            }

            // A null constraint gives null values and count 0, which publishResults treats as
            // empty and turns into the error view.
            results.values =  constraint == null ? null : result;
            results.count = constraint == null ? 0 : result.size();

            // Records the active direction on the adapter as 1 for incoming and 2 for outgoing,
            // the codes createAdapter reads from the "filter" argument.
            if ("incoming".equals(constraint)){
                getAdapter().setFilter(1);
            } else if ("outgoing".equals(constraint)){
                getAdapter().setFilter(2);
            }


            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<AbstractReport> list = (ArrayList<AbstractReport>) results.values;
            getAdapter().setFilteredReports(list);
            // An empty filtered list shows the retry error rather than an empty list.
            if (list != null && !list.isEmpty()){
                ReportsFragment.this.showContent();
            } else {
                ReportsFragment.this.showError(getString(R.string.failed_get_data_please_retry));
            }
            // The menu is refreshed only while attached, since the fragment may be detached when
            // results arrive.
            if(getActivity()!=null) {
                getActivity().supportInvalidateOptionsMenu();
            }
        }
    }
}
