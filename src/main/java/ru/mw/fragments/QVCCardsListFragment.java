/*
 * Loads the account's QIWI Visa card list through a request loader and shows it as a sectioned
 * list, falling back to help or an empty message when there are no cards. loadData or onRefresh2
 * restarts the loader, and onLoadFinished hands the finished task to handleLoadResult. That method
 * fills CardsAdapter, adds section headers through the wrapping HeaderAdapterWrapper, and records
 * whether an active card exists. Tapping a card opens a period picker; the chosen period opens
 * reports for that card. The action button starts a card create or reissue payment, and the host
 * activity must implement ResourceFlags because it is cast to that type throughout.
 */
package ru.mw.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.view.menu.MenuBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ru.mw.HelpActivity;
import ru.mw.R;
import ru.mw.ReportsActivity;
import ru.mw.analytics.HierarchicalName;
import accounts2.AccountLoaderHolder;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.generic.QiwiListFragment;
import ru.mw.qiwiwallet.networking.network.api.xml.QvcCardsRequest;
import ru.mw.network.AccountRequestLoader;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.network.variablesstorage.TransferHistoryStorage;
import ru.mw.payment.QvcPayment;
import ru.mw.utils.CardMasker;
import ru.mw.utils.ResourceFlags;
import ru.mw.widget.ContextualBaseAdapter;
import ru.mw.widget.HeaderAdapterWrapper;
import ru.ixvimex.android.requestloaders.RequestLoader;
import ru.ixvimex.android.requestloaders.RequestTask;

public class QVCCardsListFragment extends QiwiListFragment implements
        LoaderManager.LoaderCallbacks,
        View.OnClickListener,
        DatePeriodPickerDialog.PeriodListener {
    /**
     * Bundle key for the tapped card's title; onListItemClick writes it and onPeriodSelected reads
     * it back.
     */
    private static final String PAN_KEY = "pan";
    public static final int MODE_CARDS = 2;
    /**
     * Holds the card rows; all list positions go through listAdapter, which wraps this adapter and
     * inserts section headers.
     */
    private CardsAdapter cardsAdapter;
    private HeaderAdapterWrapper listAdapter;

    /**
     * First space-separated token of the active card's payee; once non-empty it hides the help
     * buttons in updateHelpButtons.
     */
    private String activeCardNumber;
    /**
     * Set true when a status-2 item is seen and never reset in this class; it picks REISSUE over
     * CREATE in onClick and is passed to the help action listener.
     */
    private boolean hasActiveCard = false;

    @Override
    public void onLoadFinished(Loader loader, Object result) {
        handleLoadResult(loader, (RequestTask) result);
    }

    public static final QVCCardsListFragment newInstance() {
        QVCCardsListFragment f = new QVCCardsListFragment();
        // The retained instance keeps both adapters and the card flags across configuration
        // changes, which is why onCreateView only builds adapters when they are null.
        f.setRetainInstance(true);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Reuses the adapters of a retained instance instead of dropping already loaded cards.
        if (cardsAdapter == null)
            cardsAdapter = new CardsAdapter(getActivity(),null);
        if(listAdapter == null)
            listAdapter = new HeaderAdapterWrapper(cardsAdapter);
        getListView().setAdapter(listAdapter);


        // The help button bar is optional in the layout; only the first button is used, and the
        // second button and its divider are hidden.
        if (view.findViewById(R.id.helpButtonsContainer) != null) {
            view.findViewById(R.id.buttonBarAction1).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
            ((Button) view.findViewById(R.id.buttonBarAction1)).setText(R.string.helpQVCActionTitle);
            view.findViewById(R.id.buttonBarDivider).setVisibility(View.GONE);
            view.findViewById(R.id.buttonBarAction2).setVisibility(View.GONE);

        }

        // When the host's first flag is set, help is shown straight away without waiting for the
        // card list.
        if (((ResourceFlags) getActivity()).isFirstFlag())
            showHelp(false);

        getActivity().supportInvalidateOptionsMenu();
        setRefreshEnabled(false);
        return view;
    }

    private void updateHelpButtons(View view) {
        // The container is hidden when the host's first flag is set or an active card number is
        // known, and visible otherwise.
        view.findViewById(R.id.helpButtonsContainer).setVisibility((((ResourceFlags) getActivity()).isFirstFlag() || !TextUtils.isEmpty(activeCardNumber)) ? View.GONE : View.VISIBLE);
    }

    private void showHelp(boolean second) {
        FragmentManager fm = getFragmentManager();
        HierarchicalName params = getScreenPath();
        if(params == null)
            params  = new HierarchicalName(AnalyticsDispatcher.getScreenName(this));

        // The listener captures hasActiveCard as it is at this call, so help opened before a load
        // finishes sees false.
        HelpFragment hf = HelpFragment.newInstanceByLink(getString(R.string.helpQVCBodyURL), R.string.helpQVCActionTitle, 0,new QVCCardInfoFragment.HelpActionListener(hasActiveCard,params),null);
        FragmentTransaction ft = fm.beginTransaction();

        int id = ((ResourceFlags) getActivity()).getFirstResId();
        // Back stack rule: a normal call adds an unnamed entry unless the first flag is set; a
        // second call (empty list) always adds an entry named "temp".
        if (!((ResourceFlags) getActivity()).isFirstFlag() && !second)
            ft.addToBackStack(null);
        else if (second)
            ft.addToBackStack("temp");

        // Pick the container the help screen goes into for the current host layout
        if (!((ResourceFlags) getActivity()).isSecondFlag())
            id = ((ResourceFlags) getActivity()).getThirdResId();
        else if (!((ResourceFlags) getActivity()).isFirstFlag())
            id = ((ResourceFlags) getActivity()).getSecondResId();
        else
            getActivity().findViewById(((ResourceFlags) getActivity()).getFirstResId()).setVisibility(View.VISIBLE);

        // Without the second flag the third container is always used; otherwise id from the block
        // above, which stays the first container when the first flag is set.
        ft.replace(!((ResourceFlags) getActivity()).isSecondFlag() ? ((ResourceFlags) getActivity()).getThirdResId() : id, hf);
        // Allowing state loss keeps the commit from throwing when showHelp runs from a load
        // callback after the host has saved its state.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new subscription is made on every resume; any error is routed to handleError.
        AccountLoaderHolder.getAccountLoader().observeAccounts().subscribe(this::onAccountSelected, this::handleError);
    }

    private void handleError(Throwable throwable) {
        // An account stream error is treated the same as having no accounts.
        onAccountsEmpty();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Items are added only when absent because onPrepareOptionsMenu runs each time the menu is
        // prepared.
        if (menu.findItem(R.id.ctxtHelp) == null)
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, R.id.ctxtHelp, 1, R.string.btHelp).setIcon(R.drawable.ic_help_white_24dp), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        // The information item exists only when the host's first flag is false; it opens the same
        // help as the action button path.
        if (!((ResourceFlags) getActivity()).isFirstFlag() && menu.findItem(R.id.ctxtConnectedCardsInformation) == null)
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, R.id.ctxtConnectedCardsInformation, 1, R.string.btInformation).setIcon(R.drawable.ic_info_white_24dp), MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
    }

    protected boolean requiresAccount() {
        return true;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
            Bundle data = new Bundle();
            // The position is in listAdapter's coordinates, which include headers; the item's
            // title is stored as the card number for the reports screen.
            data.putString(PAN_KEY, ((TransferHistoryStorage.HistoryItem)listAdapter.getItem(position)).getTitle());
            DatePeriodPickerDialog datePickerDialog = DatePeriodPickerDialog.newInstance(data);
            datePickerDialog.setListener(this);
            datePickerDialog.show(getFragmentManager());

    }

    @Override
    public Loader<RequestTask> onCreateLoader(int id, Bundle args) {
        AccountRequestLoader request = new AccountRequestLoader(getAccount(), getActivity());
        // The request gets params that always report QIWI_VISA_CARD and a TransferHistoryStorage
        // that collects the response items read in handleLoadResult.
        request.configure(new QvcCardsRequest(), (QvcCardsRequest.QvcCardsParams) () -> getCardType(), new TransferHistoryStorage(getAccount(), getActivity(), QvcCardsRequest.CardProduct.QIWI_VISA_CARD));

        return new RequestLoader(getActivity(), request);
    }

    private static QvcCardsRequest.CardProduct getCardType() {
        return QvcCardsRequest.CardProduct.QIWI_VISA_CARD;
    }

    /**
     * The finished task is cast to AccountRequestLoader to reach the request and its storage, and
     * the item list is read before the error check.
     */
    public void handleLoadResult(Loader<RequestTask> loader, RequestTask result) {
        Exception exception = result.getError();
        AccountRequestLoader request = (AccountRequestLoader) result;
        QvcCardsRequest qvcRequest = (QvcCardsRequest) request.getRequest();
        TransferHistoryStorage response = (TransferHistoryStorage) qvcRequest.getResponseData();
        List<TransferHistoryStorage.HistoryItem> list = response.getItems();

        if (exception == null) {
            if (list != null && !list.isEmpty()) {
                listAdapter.clearHeaders();
                cardsAdapter.setCards(list);

                // Cards arrive grouped by status; a section header starts each group
                int lastType = -1;
                for (TransferHistoryStorage.HistoryItem item : list) {
                    // A header is added only when the status code changes from the previous item,
                    // e.g. codes 1,1,2,10,10 give headers at indexes 0, 2 and 3; codes other than
                    // 1, 2 and 10 get no header.
                    if (lastType != item.getErrorCode()) {
                        lastType = item.getErrorCode();
                        switch (lastType) {
                            case 1:
                                listAdapter.addHeader(list.indexOf(item), getString(R.string.qvcProgressCards));
                                break;
                            case 2:
                                hasActiveCard = true;
                                // Keeps only the text before the first space, e.g. payee "1234
                                // 5678" gives "1234"; a payee without a space is kept whole.
                                activeCardNumber = item.getPayee().split(" ", 2)[0];
                                listAdapter.addHeader(list.indexOf(item), getString(R.string.qvcActiveCard));
                                if (getView() != null && getView().findViewById(R.id.buttonBarAction1) != null)
                                    ((Button) getView().findViewById(R.id.buttonBarAction1)).setText(R.string.helpQVCActionTitleAlternative);
                                if (getView() != null && getView().findViewById(R.id.helpButtonsContainer) != null)
                                    updateHelpButtons(getView());
                                break;
                            case 10: {
                                listAdapter.addHeader(list.indexOf(item), getString(R.string.qvcClosedCards));
                                break;
                            }
                        }
                    }
                }
                cardsAdapter.notifyDataSetChanged();

                showContent();
                // The options menu is enabled only after a non-empty list, so the help and
                // information items appear once cards are shown.
                setHasOptionsMenu(true);
                setMenuVisibility(true);
            } else if (!((ResourceFlags) getActivity()).isFirstFlag())
                showHelp(true);
            else showEmptyMessage(getString(R.string.qvcEmpty));
        } else {
            // On error the help buttons are hidden so they do not appear beside the error view.
            showError(exception);
            if (getView() != null && getView().findViewById(R.id.helpButtonsContainer) != null)
                getView().findViewById(R.id.helpButtonsContainer).setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ctxtHelp: {
                // Help opens HelpActivity's URI with the current screen path as an extra and logs
                // the path extended by the Help label.
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(HelpActivity.HELP_URI);
                HierarchicalName params = getScreenPath();
                if(params == null)
                    params = new HierarchicalName();
                intent.putExtra("screenPath", params);
                AnalyticsDispatcher.getInstance().trackPlain(getActivity(), params.child(getString(R.string.btHelp)).toPath());
                startActivity(intent);
                break;
            }
            case R.id.ctxtConnectedCardsInformation: {
                showHelp(false);
                break;
            }
            default:
                // Unknown items return false so other handlers can process them.
                return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Reissues when an active card was seen in the last load, otherwise creates a new card.
        QvcPayment.startPayment(getActivity(), getAccount(), hasActiveCard ? QvcPayment.QvcOperation.REISSUE : QvcPayment.QvcOperation.CREATE);
    }

    @Override
    public void onRefresh2() {
        showProgress();
        // Restarts loader id 0 with this fragment wrapped as the callbacks, so the result reaches
        // onLoadFinished.
        getLoaderManager().restartLoader(0, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
    }

    @Override
    public void loadData() {
        // The progress view is shown only when the adapter is first created; later reloads keep
        // the current rows visible.
        if (cardsAdapter == null) {
            showProgress();
            cardsAdapter = new CardsAdapter(getActivity(), null);
        }
        if(listAdapter == null)
            listAdapter = new HeaderAdapterWrapper(cardsAdapter);

        getListView().setAdapter(listAdapter);
        // Restarting rather than initialising forces a fresh request even if loader data already
        // exists.
        getLoaderManager().restartLoader(R.id.loaderQVCCards, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), QVCCardsListFragment.this));
    }

    @Override
    public void onPeriodSelected(FragmentManager fragmentManager, Date begin, Date end, Bundle bundle) {
            // The reports intent gets the card number saved in onListItemClick together with the
            // chosen period.
            startActivity(ReportsActivity.createIntent(bundle.getString(PAN_KEY), begin, end, true, false));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_qiwi_cards_list;
    }

    @Override
    public void onDismissed(Bundle bundle) {

    }

    @Override
    public void onCancelled() {

    }

    /**
     * Renders each card by status into one of three row layouts; rows in progress are shown but
     * not clickable.
     */
    public class CardsAdapter extends ContextualBaseAdapter {

        private List<TransferHistoryStorage.HistoryItem> cards;

        /**
         * The three view types take values 0 to 2, matching getViewTypeCount's 3.
         */
        private static final int TYPE_ACTIVE = 0;
        private static final int TYPE_CLOSED = 1;
        private static final int TYPE_PROGRESS = 2;


        /**
         * The context argument is not stored; rows inflate from their parent's context instead.
         */
        public CardsAdapter(Context context, List<TransferHistoryStorage.HistoryItem> cards) {
            this.cards = cards;
        }


        public void setCards(List<TransferHistoryStorage.HistoryItem> cards) {
            this.cards = cards;
        }

        @Override
        public View bindContentView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated for every row and convertView is ignored, so each row is
            // always built from its current type.
            View view = null;
            switch (getItemViewType(position)) {
                case TYPE_ACTIVE:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_active_qvc, parent, false);
                    break;
                case TYPE_CLOSED:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_closed_qvc, parent, false);
                    break;
                case TYPE_PROGRESS:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_1_small, parent, false);
                    break;
            }
            // Type 2 is TYPE_PROGRESS; those rows are a plain TextView with fixed text and read no
            // card fields.
            if (getItemViewType(position) == 2) {
                ((TextView) view).setText(R.string.qvcCardInProgress);
            } else {
                String pan = cards.get(position).getTitle();
                // Falls back to the card's reference when the title is empty, then masks whichever
                // value is chosen.
                String maskPan = CardMasker.mask(TextUtils.isEmpty(pan) ? cards.get(position).getReference() : pan);
                ((TextView) view.findViewById(R.id.cardNumber)).setText(maskPan);

                switch (getItemViewType(position)) {
                    case TYPE_ACTIVE:
                        ((TextView) view.findViewById(R.id.expiracyDate)).setText(getString(R.string.qvcExpiracyDate, new SimpleDateFormat("MM/yy").format(cards.get(position).getCreatedDate())));
                        break;
                    case TYPE_CLOSED:
                        ((TextView) view.findViewById(R.id.closeMessage)).setText(cards.get(position).getStatus());
                        ((TextView) view.findViewById(R.id.closeDate)).setText(getString(R.string.qvcCloseDate, SimpleDateFormat.getDateInstance(DateFormat.LONG).format(cards.get(position).getPaidDate())));
                }
            }
            return view;
        }

        @Override
        public int getCount() {

            // A null list counts as empty, which happens before the first load because the adapter
            // starts with null.
            return cards != null ? cards.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions here are content positions; the header wrapper maps list positions before
            // calling this.
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row has id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // A null or empty list reports TYPE_ACTIVE, though with zero count no row asks.
            if (cards == null || cards.isEmpty()) {
                return 0;
            }

            // Code 2 is active and 10 is closed; 1, 3, 4 and any other code show as in progress.
            switch (cards.get(position).getErrorCode()) {
                case 1:
                case 3:
                case 4:
                    return TYPE_PROGRESS;
                case 2:
                    return TYPE_ACTIVE;
                case 10:
                    return TYPE_CLOSED;
                default: {
                    return TYPE_PROGRESS;
                }
            }
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows in progress cannot be clicked, so they never open the period picker.
            return getItemViewType(position) != TYPE_PROGRESS;
        }

        @Override
        public void populateContextMenu(int adapterIndex, MenuBuilder menu) {

        }

        @Override
        public boolean onContextMenuItemSelected(MenuBuilder menu, MenuItem item, int adapterIndex) {
            return false;
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {

        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returns false because rows in progress are disabled.
            return false;
        }

        @Override
        public boolean canShowContextMenu(int position) {
            // No row offers a context menu, so the context menu callbacks above do nothing.
            return false;
        }
    }
}
