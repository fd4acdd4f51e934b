/*
 * Shows the account's cards as a sectioned list and routes taps to card details, help, card
 * ordering and activation. Loading runs in two steps. The loaderQVPCards loader fetches card
 * history records, drops "chipvip" ones and adds the rest to the adapter. It then starts a second
 * loader whose card list is merged into matching records. After each step the records are sorted
 * by error code and section headers are rebuilt in the HeaderAdapterWrapper. The fragment sorts
 * and edits the adapter's own list in place, and places detail and help fragments by the flags and
 * container ids the host activity exposes through ResourceFlags.
 */
package ru.mw.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import accounts2.AccountLoaderHolder;
import ru.mw.HelpActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.cards.activation.view.CardActivationActivity;
import ru.mw.cards.newlist.view.CardListHostActivity;
import ru.mw.generic.QiwiListFragment;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.network.variablesstorage.ItemListStorage;
import ru.mw.network.variablesstorage.ItemListStorage.ListItem;
import ru.mw.network.variablesstorage.TransferHistoryStorage;
import ru.mw.network.variablesstorage.TransferHistoryStorage.HistoryItem;
import ru.mw.qiwiwallet.networking.network.api.xml.GetCardsRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcCardsRequest;
import ru.mw.utils.CardMasker;
import ru.mw.utils.ResourceFlags;
import ru.mw.widget.ContextualBaseAdapter;
import ru.mw.widget.HeaderAdapterWrapper;
import ru.ixvimex.android.requestloaders.RequestLoader;
import ru.ixvimex.android.requestloaders.RequestTask;

/**
 * The host activity is cast to ResourceFlags in several methods, so it must implement that
 * interface.
 */
public class QVPCardsListFragment extends QiwiListFragment implements LoaderManager.LoaderCallbacks<RequestTask> {
    /**
     * Passed to onStateChanged after the view is built and after each load step completes.
     */
    public static final int CARD_LIST_STATE = 3;

    /**
     * Owns the card records and outlives view recreation because newInstance retains the instance,
     * so loadData and onCreateView create it only when null.
     */
    protected QVPCardsAdapter cardsAdapter;
    /**
     * Wraps cardsAdapter and inserts section headers, so ListView positions count header rows
     * while cardsAdapter positions do not.
     */
    protected HeaderAdapterWrapper wrapperAdapter;
    /**
     * Set to helpQVPBodyURL in onCreateView; showHelp hands it to the help fragment and shows the
     * two action titles only while it equals that string.
     */
    private String helpUrl;
    /**
     * Target of the toolbar help item; onListItemClick switches it between the two help URIs
     * depending on whether the tapped card is the metal product.
     */
    private Uri helpUri = HelpActivity.qvpUri;

    /**
     * Handler of the second help button: logs an analytics click, then opens card activation with
     * request code 21, started on the activity so the result is delivered to the activity.
     */
    private void openCardActivation(View v) {
        new EventTracker(getActivity()).sendEvent(getString(R.string.analytics_title_qvp_cards), getString(R.string.analytic_click), getString(R.string.analytic_button), getString(R.string.analytic_qvp_order));
        HierarchicalName path = getScreenPath();
        if (path == null) {
            path = new HierarchicalName(AnalyticsDispatcher.getScreenName(getParentFragment())).child(getString(R.string.helpQVPActionTitle2));
        }
        getActivity().startActivityForResult(new Intent(getContext(), CardActivationActivity.class), 21);
    }

    /**
     * The retained instance keeps the adapters and their records across configuration changes of
     * the host activity.
     */
    public static QVPCardsListFragment newInstance() {
        QVPCardsListFragment fragment = new QVPCardsListFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * For each entry whose transaction id is "qvm", finds the first adapter record whose reference
     * equals the entry's provider name and whose created date equals the entry's date. It copies
     * the amount and recipient into that record and marks it as the metal product. Entries without
     * a matching record are ignored.
     */
    private void applyQvmCardData(List<ListItem> qvmCardItems) {
        for (ListItem listCardItem : qvmCardItems) {
            if ("qvm".equals(listCardItem.getTransactionId())) {
                for (HistoryItem item : cardsAdapter.getItems()) {
                    if (null != item && null != item.getReference() &&
                            item.getReference().equals(listCardItem.getProviderName()) &&
                            item.getCreatedDate().equals(listCardItem.getDate())) {
                        item.setAmount(listCardItem.getAmount());
                        item.setOwner(QvcCardsRequest.CardProduct.QIWI_VISA_METAL);
                        item.setLabel(listCardItem.getRecipient());
                        // A record keeps code 2 only if it already had 2 and the entry reports its
                        // last day; every other case becomes 10. For example, a record with code 2
                        // and isLastDay false becomes 10 and lands under the closed header once
                        // headers are rebuilt.
                        item.setErrorCode(listCardItem.isLastDay() && item.getErrorCode() == 2 ? 2 : 10);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Builds a new list rather than removing from the input, so the storage's list is not changed;
     * records with a null status message are kept.
     */
    private List<HistoryItem> filterChipVip(List<HistoryItem> items) {
        ArrayList<HistoryItem> filteredItems = new ArrayList<>();
        for (HistoryItem item : items) {
            String status = item.getStatusMessage();
            if (status != null && status.equals("chipvip")) {
                continue;
            }
            filteredItems.add(item);
        }
        return filteredItems;
    }

    /**
     * The help buttons container is optional in the layout and is skipped when absent;
     * onCreateView hides it and showContent reveals it.
     */
    private void showHelpButtons() {
        if (getView().findViewById(R.id.helpButtonsContainer) != null)
            getView().findViewById(R.id.helpButtonsContainer).setVisibility(View.VISIBLE);
    }

    /**
     * Builds the adapters on first use and reattaches the wrapper to the list. It starts the card
     * loader only when there are no records; records already held by the retained instance are
     * shown at once.
     */
    @Override
    public void loadData() {
        if (cardsAdapter == null) {
            showProgress();
            cardsAdapter = new QVPCardsAdapter();
            wrapperAdapter = new HeaderAdapterWrapper(cardsAdapter);
        }
        getListView().setAdapter(wrapperAdapter);
        if (cardsAdapter == null || cardsAdapter.getCount() == 0) {
            getLoaderManager().initLoader(R.id.loaderQVPCards, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
        } else {
            showContent();
        }
    }

    /**
     * Pull-to-refresh path, enabled because isSwipeRefreshEnabled returns true. Records are
     * cleared first so the reload fills an empty adapter through addItems.
     */
    @Override
    public void onRefresh2() {
        showProgress();
        cardsAdapter.clear();
        getLoaderManager().initLoader(R.id.loaderQVPCards, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
    }

    /**
     * Help buttons appear only together with content, so they stay hidden while the progress view
     * set up in onCreateView is showing.
     */
    @Override
    public void showContent() {
        super.showContent();
        showHelpButtons();
    }

    /**
     * The card loader id gets a history request whose parameters supply the plastic card product
     * and whose results go into a TransferHistoryStorage. Any other id, in practice loaderQVVCards
     * started from onLoadFinished, gets a card-list request that stores into an ItemListStorage.
     * onLoadFinished casts results back to exactly these request and storage types, so both
     * methods must stay in step.
     */
    @Override
    public Loader<RequestTask> onCreateLoader(int id, Bundle args) {
        if (id == R.id.loaderQVPCards) {
            AccountRequestLoader loader = new AccountRequestLoader(getAccount(), getActivity());
            // The static method reference is cast to QvcCardsParams so it acts as the request's
            // parameter supplier.
            loader.configure(new QvcCardsRequest(), (QvcCardsRequest.QvcCardsParams) QVPCardsListFragment::getPlasticType,
                    new TransferHistoryStorage(getAccount(), getActivity(), QvcCardsRequest.CardProduct.QIWI_VISA_PLASTIC));
            return new RequestLoader(getActivity(), loader);
        } else {
            return new RequestLoader(getActivity(),
                    new AccountRequestLoader(getAccount(), getActivity()).configure(new GetCardsRequest(), null, new ItemListStorage()));
        }
    }

    private static QvcCardsRequest.CardProduct getPlasticType() {
        return QvcCardsRequest.CardProduct.QIWI_VISA_PLASTIC;
    }

    @Override
    public void onLoaderReset(Loader<RequestTask> loader) {
    }

    @Override
    protected boolean isSwipeRefreshEnabled() {
        return true;
    }

    /**
     * Sorts the records by error code in place, then walks them and adds a header wherever a new
     * section starts. Traced for codes 1, 2, 3, 4, 10 after sorting: 1 gets an inactive header, 2
     * an active header, 3 another inactive header, 4 none, and 10 a closed header. Each header
     * goes at the record's indexOf position in the sorted list. Callers rebuilding headers must
     * clear the old ones first, as the second load step does.
     */
    public void updateCategoryHeaders(List<HistoryItem> history) {
        sortCards(history);
        // Starts at -1, below every code handled here, so the first record opens a section.
        int previousErrorCode = -1;
        for (HistoryItem item : history) {
            // Codes 1, 3 and 4 share one "inactive" section, so switching between them adds no header.
            boolean updateCategory = previousErrorCode != item.getErrorCode() && !((previousErrorCode == 3 || previousErrorCode == 1 || previousErrorCode == 4) &&
                    (item.getErrorCode() == 3 || item.getErrorCode() == 1 || item.getErrorCode() == 4));

            if (updateCategory) {
                previousErrorCode = item.getErrorCode();
                // Codes 2 and 10 get their own headers; any other code, including 1, 3 and 4,
                // falls to the inactive header.
                switch (previousErrorCode) {
                    case 2:
                        wrapperAdapter.addHeader(history.indexOf(item), getString(R.string.qvpCategoryActive));
                        break;
                    case 10:
                        wrapperAdapter.addHeader(history.indexOf(item), getString(R.string.qvpCategoryClosed));
                        break;
                    default:
                        wrapperAdapter.addHeader(history.indexOf(item), getString(R.string.qvpCategoryInactive));
                }
            }
        }
        // Redraw is requested once, after every header is in place.
        cardsAdapter.notifyDataSetChanged();
    }

    /**
     * Positions here count headers, so the record is read through the wrapper. Taps on header rows
     * fail the instanceof check and get only the base handling.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (cardsAdapter != null && wrapperAdapter.getItem(position) instanceof HistoryItem) {
            long qvpItemId = ((HistoryItem) wrapperAdapter.getItem(position)).getId();
            // A metal-product record opens the detail view in its metal mode and points the
            // toolbar help at the metal help URI.
            boolean isQvm = ((HistoryItem) wrapperAdapter.getItem(position)).getOwner() == QvcCardsRequest.CardProduct.QIWI_VISA_METAL;
            helpUri = isQvm ? HelpActivity.qvmUri : HelpActivity.qvpUri;
            QVPCardInfoFragment apiListFragment = QVPCardInfoFragment.newInstance(qvpItemId, isQvm);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // With the activity's second flag set, the detail goes into the second container, and
            // if this list occupies that container a fresh list instance is placed in the third.
            // Otherwise the detail replaces the third container.
            if (((ResourceFlags) getActivity()).isSecondFlag()) {
                transaction.replace(((ResourceFlags) getActivity()).getSecondResId(), apiListFragment);
                if (getId() == ((ResourceFlags) getActivity()).getSecondResId()) {
                    transaction.replace(((ResourceFlags) getActivity()).getThirdResId(), newInstance());
                }
            } else
                transaction.replace(((ResourceFlags) getActivity()).getThirdResId(), apiListFragment);
            // Adds a back stack entry so Back returns to the list.
            transaction.addToBackStack(null);
            transaction.commit();
            // Falls back to a name built from this fragment when no screen path is set, then logs
            // the tapped card id as a child of that path.
            HierarchicalName path = getScreenPath();
            if (path == null) {
                path = new HierarchicalName(AnalyticsDispatcher.getScreenName(this));
            }
            AnalyticsDispatcher.getInstance().trackPlain(getActivity(), path.child(String.valueOf(((HistoryItem) wrapperAdapter.getItem(position)).getId())).toPath());
        }
    }

    /**
     * Handles both load steps. The loader id tells which request produced the task, which is the
     * AccountRequestLoader configured in onCreateLoader.
     */
    @Override
    public void onLoadFinished(Loader<RequestTask> loader, RequestTask rc) {
        if (loader.getId() == R.id.loaderQVPCards) {
            TransferHistoryStorage historyStorage = (TransferHistoryStorage) ((QvcCardsRequest) ((AccountRequestLoader) rc).getRequest()).getResponseData();
            Exception ex = rc.getError();
            List<HistoryItem> items = filterChipVip(historyStorage.getItems());

            if (ex == null) {
                // An empty first result shows nothing yet; the second step still runs and decides
                // between the list and the card host activity.
                if (items != null && !items.isEmpty()) {
                    cardsAdapter.addItems(items);
                    updateCategoryHeaders(cardsAdapter.getItems());
                    onStateChanged(CARD_LIST_STATE);
                    setHasOptionsMenu(true);
                    setMenuVisibility(true);
                    showContent();
                }
                // Started only after the history records are in the adapter, because
                // applyQvmCardData matches entries against them.
                getLoaderManager().initLoader(R.id.loaderQVVCards, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
            } else {
                // On failure the second step is not started.
                showError(ex);
            }
        } else {
            List<ListItem> qvmListItems = ((ItemListStorage) ((GetCardsRequest) ((AccountRequestLoader) rc).getRequest()).getResponseData()).getItems();
            Exception error = rc.getError();
            if (error == null) {
                // The merged list is shown when the card-list result is non-null and either it or
                // the adapter holds something. With both empty, or a null result, the card host
                // activity is opened and this fragment is popped.
                if (qvmListItems != null && (!qvmListItems.isEmpty() || !cardsAdapter.getItems().isEmpty())) {
                    applyQvmCardData(qvmListItems);
                    // Headers from the first step are dropped before rebuilding, since merged
                    // codes can move records to other sections.
                    wrapperAdapter.clearHeaders();
                    updateCategoryHeaders(cardsAdapter.getItems());
                    setHasOptionsMenu(true);
                    setMenuVisibility(true);
                    showContent();
                } else {
                    CardListHostActivity.start(getActivity());
                    // The pop is posted to the list view, so it runs after this callback returns.
                    getListView().post(QVPCardsListFragment.this::popBackStack);
                }
                onStateChanged(CARD_LIST_STATE);
            } else {
                showError(error);
            }
        }
    }

    /**
     * Removes the top back stack entry of the fragment manager that holds this fragment.
     */
    private void popBackStack() {
        getFragmentManager().popBackStack();
    }

    /**
     * Runs each time the view is built. It reuses records kept by the retained instance and keeps
     * the help buttons hidden until showContent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        showProgress();
        setScreenName(getString(R.string.analytics_title_qvp_cards));
        if (cardsAdapter == null) {
            cardsAdapter = new QVPCardsAdapter();
        }
        if (wrapperAdapter == null)
            wrapperAdapter = new HeaderAdapterWrapper(cardsAdapter);

        getListView().setAdapter(wrapperAdapter);
        helpUrl = getString(R.string.helpQVPBodyURL);
        if (view.findViewById(R.id.helpButtonsContainer) != null) {
            view.findViewById(R.id.helpButtonsContainer).setVisibility(View.GONE);
            ((Button) view.findViewById(R.id.buttonBarAction1)).setOnClickListener(v -> {
                new EventTracker(getActivity()).sendEvent(getString(R.string.analytics_title_qvp_cards), getString(R.string.analytic_click), getString(R.string.analytic_button), getString(R.string.analytics_showcase_activate));
                HierarchicalName path = getScreenPath();
                if (path == null) {
                    path = new HierarchicalName(AnalyticsDispatcher.getScreenName(getParentFragment())).child(getContext().getResources().getString(R.string.helpQVPActionTitle1));
                }
                CardListHostActivity.start(getActivity());
            });
            ((Button) view.findViewById(R.id.buttonBarAction1)).setText(R.string.helpQVPActionTitle1);
            ((Button) view.findViewById(R.id.buttonBarAction2)).setOnClickListener(QVPCardsListFragment.this::openCardActivation);
            ((Button) view.findViewById(R.id.buttonBarAction2)).setText(R.string.helpQVPActionTitle2);
        }
        // With the activity's first flag set, help is shown as soon as the view is built, and
        // showHelp adds no back stack entry in that case.
        if (((ResourceFlags) getActivity()).isFirstFlag()) {
            showHelp(false);
        }
        onStateChanged(CARD_LIST_STATE);
        // Asks the activity to rebuild the options menu so onPrepareOptionsMenu can add the help
        // item.
        getActivity().supportInvalidateOptionsMenu();
        return view;
    }

    /**
     * Returns true for the two items handled here and false for any other, leaving those to other
     * handlers.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ctxtHelp:
                // Opens helpUri through ACTION_VIEW, and the receiving activity gets the screen
                // path as an extra. An empty path is sent when none is set.
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(helpUri);
                HierarchicalName screenPath = getScreenPath();
                if (screenPath == null) {
                    screenPath = new HierarchicalName();
                }
                intent.putExtra("screenPath", screenPath);
                AnalyticsDispatcher.getInstance().trackPlain(getActivity(), screenPath.child(getString(R.string.btHelp)).toPath());
                startActivity(intent);
                return true;
            case R.id.ctxtConnectedCardsInformation:
                // Opens the help content the same way onCreateView does.
                showHelp(false);
                return true;
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // onPrepareOptionsMenu can run many times; the lookup stops the help item from being added
        // twice.
        if (menu.findItem(R.id.ctxtHelp) == null) {
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, R.id.ctxtHelp, Menu.NONE, R.string.btHelp)
                    .setIcon(R.drawable.ic_help_white_24dp), MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes to the account stream on each resume and hands accounts to onAccountSelected;
        // an error in the stream is handled like having no accounts.
        AccountLoaderHolder.getAccountLoader().observeAccounts()
                .subscribe(this::onAccountSelected, this::onResumeError);
    }

    private void onResumeError(Throwable t) {
        onAccountsEmpty();
    }

    /**
     * Builds a help fragment from helpUrl, passes it both help actions and puts it into one of the
     * activity's containers. Action titles of 0 are passed when helpUrl is not the default body
     * URL.
     */
    protected void showHelp(boolean showTempHelp) {
        FragmentManager fManager = getFragmentManager();
        HelpFragment helpFragment;
        HierarchicalName path = getScreenPath();
        if (path == null) {
            path = new HierarchicalName(AnalyticsDispatcher.getScreenName(this));
        }
        helpFragment = HelpFragment.newInstanceByLink(helpUrl,
                getString(R.string.helpQVPBodyURL).equals(helpUrl) ? R.string.helpQVPActionTitle1 : 0,
                getString(R.string.helpQVPBodyURL).equals(helpUrl) ? R.string.helpQVPActionTitle2 : 0,
                new QVPCardInfoFragment.OrderCardHelpAction(path),
                new QVPCardInfoFragment.CardActivationHelpAction(path));
        FragmentTransaction transaction = fManager.beginTransaction();
        int fragmentId = ((ResourceFlags) getActivity()).getFirstResId();
        // Back stack cases: first flag off and not temp adds an unnamed entry; temp adds an entry
        // named "temp"; first flag on and not temp adds none.
        if (!((ResourceFlags) getActivity()).isFirstFlag() && !showTempHelp) {
            transaction.addToBackStack(null);
        } else if (showTempHelp) {
            transaction.addToBackStack("temp");
        }
        // Container choice: second flag off uses the third container; second flag on with first
        // flag off uses the second; both flags on use the first container and make its view
        // visible.
        if (((ResourceFlags) getActivity()).isSecondFlag()) {
            if (!((ResourceFlags) getActivity()).isFirstFlag()) {
                fragmentId = ((ResourceFlags) getActivity()).getSecondResId();
            } else {
                getActivity().findViewById(((ResourceFlags) getActivity()).getFirstResId()).setVisibility(View.VISIBLE);
            }
        } else {
            fragmentId = ((ResourceFlags) getActivity()).getThirdResId();
        }
        transaction.replace(!((ResourceFlags) getActivity()).isSecondFlag() ? ((ResourceFlags) getActivity()).getThirdResId() : fragmentId, helpFragment);
        // commitAllowingStateLoss lets the commit go through after the activity has saved its
        // state, at the cost that this transaction can be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Orders by the Integer error code, ascending. For the codes handled here the sorted order is
     * 1, 2, 3, 4, 10, which keeps each section's records together.
     */
    private static int compareByOrder(HistoryItem lhs, HistoryItem rhs) {
        return lhs.getErrorCode().compareTo(rhs.getErrorCode());
    }

    /**
     * Collections.sort is stable, so records with the same code keep their loaded order. The sort
     * works in place, which reorders the adapter when it is given the adapter's own list.
     */
    private void sortCards(List<HistoryItem> actualHistory) {
        Collections.sort(actualHistory, (lhs, rhs) -> compareByOrder(lhs, rhs));
    }

    /**
     * Stores the alias on the record with that id, which also switches that row to an alias
     * layout.
     */
    public void updateCardAlias(Long cardId, String alias) {
        cardsAdapter.updateAlias(cardId, alias);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_qiwi_cards_list;
    }

    /**
     * Holds the card records and picks one of seven row layouts for each record from its error
     * code and whether it has an alias, which is kept in extras.
     */
    public class QVPCardsAdapter extends ContextualBaseAdapter {
        private static final int VIEW_TYPE_ACTIVE = 0;
        private static final int VIEW_TYPE_ACTIVE_WITH_ALIAS = 1;
        private static final int VIEW_TYPE_CLOSED = 2;
        private static final int VIEW_TYPE_CLOSED_WITH_ALIAS = 3;
        private static final int VIEW_TYPE_NEW = 4;
        private static final int VIEW_TYPE_IN_PRODUCTION = 5;
        private static final int VIEW_TYPE_SENT = 6;


        /**
         * Adapter positions index this list directly; header rows exist only in the wrapper.
         */
        private List<HistoryItem> items = new ArrayList<>();

        /**
         * Reuses convertView only when its tag, set at the end of binding, matches the wanted view
         * type; otherwise it inflates that type's layout. Each field is filled only when the
         * inflated layout contains its view, so one binder serves all seven layouts.
         */
        @Override
        public View bindContentView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            Integer viewType = getItemViewType(position);
            if (view == null || view.getTag() != viewType) {
                switch (viewType) {
                    case VIEW_TYPE_ACTIVE:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_active_qvp, parent, false);
                        break;
                    case VIEW_TYPE_ACTIVE_WITH_ALIAS:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_active_qvp_with_alias, parent, false);
                        break;
                    case VIEW_TYPE_CLOSED:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_closed_qvp, parent, false);
                        break;
                    case VIEW_TYPE_CLOSED_WITH_ALIAS:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_closed_qvp_with_alias, parent, false);
                        break;
                    case VIEW_TYPE_IN_PRODUCTION:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_in_production_qvp, parent, false);
                        break;
                    case VIEW_TYPE_SENT:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sent_qvp, parent, false);
                        break;
                    case VIEW_TYPE_NEW:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_new_qvp, parent, false);
                        break;
                    default:
                        return null;
                }
            }
            HistoryItem item = items.get(position);
            String cardTitle = item.getTitle();
            // Uses the reference when the title is empty, then masks the number with CardMasker.
            String cardNumber = CardMasker.mask(TextUtils.isEmpty(cardTitle) ? item.getReference() : cardTitle);
            if (view.findViewById(R.id.cardNumber) != null) {
                ((TextView) view.findViewById(R.id.cardNumber)).setText(cardNumber);
            }
            if (view.findViewById(R.id.closeDate) != null) {

                // Without a paid date, the close line shows only the status.
                if (item.getPaidDate() == null) {
                    ((TextView) view.findViewById(R.id.closeDate)).setText(QVPCardsListFragment.this.getString(R.string.qvpCloseDateWithoutDate, item.getStatus()));
                } else {
                    ((TextView) view.findViewById(R.id.closeDate)).setText(QVPCardsListFragment.this.getString(R.string.qvpCloseDate, DateFormat.getDateInstance(DateFormat.LONG).format(item.getPaidDate()), item.getStatus()));
                }
            }
            if (view.findViewById(R.id.ownerName) != null) {
                ((TextView) view.findViewById(R.id.ownerName)).setText(item.getPayee());
            }
            if (view.findViewById(R.id.balance) != null) {
                // For a metal-product record with an amount, the balance replaces the owner name;
                // in any other case the owner name shows and the balance is hidden.
                if (item.getAmount() != null && item.getOwner() == QvcCardsRequest.CardProduct.QIWI_VISA_METAL) {
                    view.findViewById(R.id.ownerName).setVisibility(View.GONE);
                    view.findViewById(R.id.balance).setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.balance)).setText(item.getAmount().toString());
                } else {
                    view.findViewById(R.id.ownerName).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.balance).setVisibility(View.GONE);
                }
            }
            // Expiry text is the created date formatted as a two-digit month, a slash and a
            // two-digit year.
            if (view.findViewById(R.id.expiracyDate) != null) {
                ((TextView) view.findViewById(R.id.expiracyDate)).setText(QVPCardsListFragment.this.getString(R.string.qvpExpiracyDate, new SimpleDateFormat("MM/yy").format(item.getCreatedDate())));
            }
            // The order date comes from the record's sort date, in the default locale's long date
            // format.
            if (view.findViewById(R.id.orderDate) != null) {
                ((TextView) view.findViewById(R.id.orderDate)).setText(QVPCardsListFragment.this.getString(R.string.qvpOrdedDate, DateFormat.getDateInstance(DateFormat.LONG).format(item.getSortDate())));
            }
            // The status reason fills the post-number template.
            if (view.findViewById(R.id.postNumber) != null) {
                ((TextView) view.findViewById(R.id.postNumber)).setText(QVPCardsListFragment.this.getString(R.string.qvpOrderPostNumber, item.getStatusReason()));
            }
            // Alias text comes from extras, the same value getItemViewType checks to choose alias
            // layouts.
            if (view.findViewById(R.id.cardAlias) != null)
                ((TextView) view.findViewById(R.id.cardAlias)).setText(item.getExtras());
            // The tag records the view type for the reuse check above.
            view.setTag(viewType);
            return view;
        }

        /**
         * Maps code 2 to active and code 10 to closed, each with an alias variant when extras is
         * non-empty; codes 3, 4 and 1 map to in-production, sent and new. Any other code, and an
         * empty list, give 0, the active layout. Example: code 10 with a non-empty alias gives 3.
         */
        @SuppressWarnings("IfCanBeSwitch")
        @Override
        public int getItemViewType(int position) {
            if (items == null || items.isEmpty()) {
                return VIEW_TYPE_ACTIVE;
            } else {
                int errorCode = items.get(position).getErrorCode();
                if (errorCode == 2) {
                    if (TextUtils.isEmpty(items.get(position).getExtras())) {
                        return VIEW_TYPE_ACTIVE;
                    } else {
                        return VIEW_TYPE_ACTIVE_WITH_ALIAS;
                    }
                } else if (errorCode == 10) {
                    if (TextUtils.isEmpty(items.get(position).getExtras())) {
                        return VIEW_TYPE_CLOSED;
                    } else {
                        return VIEW_TYPE_CLOSED_WITH_ALIAS;
                    }
                } else if (errorCode == 3) {
                    return VIEW_TYPE_IN_PRODUCTION;
                } else if (errorCode == 4) {
                    return VIEW_TYPE_SENT;
                } else if (errorCode == 1) {
                    return VIEW_TYPE_NEW;
                }
                return 0;
            }
        }

        /**
         * Appends only records that contains reports as absent, so records equal to one already
         * held are skipped. If the list were null, the given list itself would be adopted.
         */
        public void addItems(List<HistoryItem> items) {
            if (this.items != null) {
                for (HistoryItem newItem : items) {
                    if (!this.items.contains(newItem)) {
                        this.items.add(newItem);
                    }
                }
            } else {
                this.items = items;
            }
        }

        /**
         * Stops at the first record with a matching id and redraws; an unknown id changes nothing.
         * cardId must be non-null because equals is called on it.
         */
        public void updateAlias(Long cardId, String alias) {
            for (HistoryItem item : items) {
                if (cardId.equals(item.getId())) {
                    item.setExtras(alias);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover the seven constants, 0 to 6, that getItemViewType can return.
            return 7;
        }

        @Override
        public boolean onContextMenuItemSelected(MenuBuilder menu, MenuItem item, int position) {
            return false;
        }

        @Override
        public void populateContextMenu(int position, MenuBuilder menu) {
        }

        /**
         * Context menus are turned off for every row.
         */
        @Override
        public boolean canShowContextMenu(int position) {
            return false;
        }

        /**
         * Empties the records only; wrapper headers stay until the next load step rebuilds them.
         */
        public void clear() {
            items.clear();
        }

        /**
         * Returns the live list, not a copy, so the fragment's sorting and edits change what the
         * adapter shows.
         */
        public List<HistoryItem> getItems() {
            return items;
        }
    }

}
