/*
 * Shows the user's cards as a list, dropping cards whose type is "qvm", and offers per-card
 * actions for reports, reload and sending money. A request loader runs an AccountRequest that
 * wraps a CardListRequest. onLoadFinished hands the result to onCardsLoaded, which fills the
 * adapter or, when no cards remain, shows a help screen or a message. The help screen goes into a
 * container chosen from the FragmentHost layout flags. The fragment is retained across recreation,
 * so the adapter and its cards outlive each view and are reattached to the new list view.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.view.menu.MenuBuilder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.List;

import common.AccountErrorAction;
import common.AccountLoadedAction;
import app.auth2.AccountProvider;
import common.AccountRequest;
import ru.mw.analytics.Analytics;
import common.AnalyticsPath;
import ru.mw.repositories.reports.CardListRequest;
import common.CardListResponse;
import common.CardNumberFormatter;
import common.CardPopupAdapter;
import common.CardReloadRequest;
import common.CardReloadVariables;
import common.ClickListeners;
import common.Fonts;
import common.FragmentHost;
import ru.mw.moneyutils.Money;
import common.NetworkRequest;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.ReportsActivity;
import ru.mw.generic.QiwiListFragment;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.payment.fragments.QVVReplenishmentFragment;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.RequestLoader;

/**
 * Acts as its own loader callbacks and menu click listener, so loader results and the help menu
 * item both come back to this instance.
 */
public class QVVCardsListFragment extends QiwiListFragment implements LoaderManager.LoaderCallbacks<NetworkRequest>, MenuItem.OnMenuItemClickListener {

    /**
     * State code handed to the base class's showState after the view is built and after each
     * successful load.
     */
    public static final int SHOW_LIST = 1;
    /**
     * Kept across view recreation because the instance is retained. It is created lazily in
     * onCreateView or loadIfEmpty and filled only by onCardsLoaded.
     */
    private CardsAdapter cardsAdapter;

    /**
     * Retaining the instance keeps cardsAdapter and its cards alive when the activity is
     * recreated.
     */
    public static final QVVCardsListFragment newInstance() {
        QVVCardsListFragment fragment = new QVVCardsListFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_cards;
    }

    @Override
    protected boolean shouldRetainList() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base view must exist before getListView can be called below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Reusing a retained adapter keeps the cards already loaded, so no reload is needed.
        if (cardsAdapter == null) {
            cardsAdapter = new CardsAdapter();
        }
        getListView().setAdapter(cardsAdapter);

        // The empty container exists only in some layouts. It is hidden when the host has a
        // secondary container, because the help screen is shown there instead.
        if (view.findViewById(R.id.emptyContainer) != null) {
            view.findViewById(R.id.emptyContainer).setVisibility(((FragmentHost) getActivity()).usesSecondaryContainer() ? View.GONE : View.VISIBLE);
            ((Button) view.findViewById(R.id.buttonAdditionalAction)).setOnClickListener(ClickListeners.wrap(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(PaymentActivity.createIntent(getResources().getInteger(R.integer.service_addQVV)));
                    // Clicks are logged under the saved analytics path, or under this screen's
                    // path when none was saved.
                    AnalyticsPath request = getSavedRequest();
                    if(request == null) {
                        request = new AnalyticsPath(Analytics.getScreenPath(QVVCardsListFragment.this));
                    }
                    Analytics.getInstance().logClick( getActivity(), request.append(getString(R.string.service_form_addCard)).build());
                }
            }));
            // Only the add-card action is kept in the empty state. The buy and forget buttons are
            // hidden.
            view.findViewById(R.id.buttonBuyCard).setVisibility(View.GONE);
            view.findViewById(R.id.buttonForgetAccount).setVisibility(View.GONE);
            ((Button) view.findViewById(R.id.buttonAdditionalAction)).setText(R.string.service_form_addCard);
        }

        // In two-pane hosts the help screen is placed right away and gets no back stack entry.
        if (((FragmentHost) getActivity()).usesSecondaryContainer()) {
            showHelpScreen(false);
        }

        showState(SHOW_LIST);
        return view;
    }

    /**
     * Back stack: false in single-pane adds an unnamed entry, true adds one named "temp", and
     * false in two-pane adds none. Container: with a details container, single-pane uses the
     * details id, while two-pane uses the secondary id and makes that view visible. Without a
     * details container, the content container is used. Committing with state loss lets this run
     * from load callbacks after state was saved.
     */
    private void showHelpScreen(boolean addToBackStack) {
        FragmentManager fm = getFragmentManager();
        AnalyticsPath request = getSavedRequest();
        if(request == null) {
            request = new AnalyticsPath(Analytics.getScreenPath(this));
        }
        HelpFragment fragment = HelpFragment.newInstance(getString(R.string.captionYourCard), R.string.service_form_addCard,
                0, new PaymentSetupCallback(request), null);
        FragmentTransaction ft = fm.beginTransaction();
        int transactionId = ((FragmentHost) getActivity()).getSecondaryContainerId();
        if (!((FragmentHost) getActivity()).usesSecondaryContainer() && !addToBackStack) {
            ft.addToBackStack(null);
        } else if (addToBackStack) {
            ft.addToBackStack("temp");
        }
        if (((FragmentHost) getActivity()).hasDetailsContainer()) {
            if (!((FragmentHost) getActivity()).usesSecondaryContainer()) {
                transactionId = ((FragmentHost) getActivity()).getDetailsContainerId();
            } else {
                getActivity().findViewById(((FragmentHost) getActivity()).getSecondaryContainerId()).setVisibility(View.VISIBLE);
            }
        } else {
            transactionId = ((FragmentHost) getActivity()).getContentContainerId();
        }
        // This picks the same id as transactionId in every branch above.
        ft.replace(((FragmentHost) getActivity()).hasDetailsContainer() ? transactionId : ((FragmentHost) getActivity()).getContentContainerId(), fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes again on each resume. A failure reaches onAccountLoadError, which switches to
        // the no-accounts state.
        AccountProvider.get(getActivity()).subscribe(AccountLoadedAction.create(this), AccountErrorAction.create(this));
    }

    @Override
    public void onLoadFinished(Loader<NetworkRequest> loader, NetworkRequest data) {
        onCardsLoaded(loader, data);
    }

    /**
     * Static, so the error action carries the fragment as an argument instead of capturing it.
     */
    public static void onAccountLoadError(QVVCardsListFragment fragment, Throwable exception) {
        fragment.onNoAccountsFound();
    }

    /**
     * Static nested class, so the help fragment holds no reference to this fragment. The click is
     * logged only when a path was given.
     */
    static class PaymentSetupCallback implements HelpFragment.OnActionListener {

        private AnalyticsPath request;

        public PaymentSetupCallback(AnalyticsPath request) {
            this.request = request;
        }

        @Override
        public void onPaymentAccountSelected(FragmentActivity activity, Account account) {
            activity.startActivity(PaymentActivity.createIntent(activity.getResources().getInteger(R.integer.service_addQVV)));
            if(request != null) {
                Analytics.getInstance().logClick(activity, request.append(activity.getString(R.string.service_form_addCard)).build());
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The help item appears only in single-pane hosts, since two-pane hosts already show help
        // beside the list.
        if (!((FragmentHost) getActivity()).usesSecondaryContainer())
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, R.id.menuHelpBalance, Menu.FIRST, R.string.action_bar_title_help).setOnMenuItemClickListener
                            (this).
                            setIcon(R.drawable.ic_info_white_24dp),
                    MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Tapping a row opens the same popup as the row's menu anchor.
        cardsAdapter.onClick(v.findViewById(R.id.cardMenuPopup));
    }

    @Override
    public Loader<NetworkRequest> onCreateLoader(int id, Bundle args) {
        // The request is prepared before the loader is built, as in reloadFromNetwork and on first
        // load.
        prepareRequest();
        return new RequestLoader(getActivity(), new AccountRequest(getAccount(), getActivity()).init(new CardListRequest(), null, new CardListResponse()));
    }

    public void onCardsLoaded(Loader<NetworkRequest> loader, NetworkRequest data) {
        // The cast chain relies on the request shape built in onCreateLoader. Cards are read
        // before the error check, and they are used only when there is no error.
        List<CardListResponse.Card> cards = ((CardListResponse) ((CardListRequest) ((AccountRequest) data).getRequest()).getResponseVariables()).getCards();
        Exception error = data.getException();
        if (error == null) {
            // filterCards edits this list in place.
            cards = filterCards(cards);
            // When nothing is left, single-pane pushes help under the "temp" back stack entry.
            // Two-pane shows a message, since help already sits in the secondary container.
            if (cards == null || cards.isEmpty()) {
                if (!((FragmentHost) getActivity()).usesSecondaryContainer()) {
                    showHelpScreen(true);
                } else {
                    showMessageScreen(getString(R.string.message_no_cards));
                }
            } else {
                cardsAdapter.setItems(cards);
                cardsAdapter.notifyDataSetChanged();
                showListContent();
                // The options menu is enabled only once there are cards to show.
                setHasOptionsMenu(true);
                setMenuVisibility(true);
            }
            showState(SHOW_LIST);
        } else {
            onLoadError(error);
        }
    }

    // Cards of type "qvm" are left out of this list
    private List<CardListResponse.Card> filterCards(List<CardListResponse.Card> cards) {
        // Iterating backwards keeps unvisited indices stable when an element is removed. For
        // example, with [a, qvm, b]: i=2 keeps b, i=1 removes the qvm card, and i=0 keeps a.
        for (int i = cards.size() - 1; i >= 0; i--) {
            if ("qvm".equals(cards.get(i).getType())) {
                cards.remove(cards.get(i));
            }
        }
        return cards;
    }

    @Override
    public void onLoaderReset(Loader<NetworkRequest> loader) {

    }

    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuHelpBalance:
                showHelpScreen(false);
                return true;
        }
        return false;
    }

    @Override
    public void reloadFromNetwork() {
        // The force_network flag asks the loader to skip any cached result. reloadFromNetwork and
        // loadIfEmpty both use the actionBarReports id, so they restart the same loader and drop
        // its earlier result.
        prepareRequest();
        Bundle args = new Bundle();
        args.putBoolean("force_network", true);
        getLoaderManager().restartLoader(R.id.actionBarReports, args, new RequestLoaderCallbacksWrapper
                (getFragmentManager(), this));
    }

    @Override
    public void loadIfEmpty() {
        // A null adapter means nothing was loaded yet. A load starts only when the adapter has no
        // items; otherwise the retained cards are shown directly.
        if (cardsAdapter == null) {
            prepareRequest();
            cardsAdapter = new CardsAdapter();
        }
        getListView().setAdapter(cardsAdapter);
        if (cardsAdapter.isEmpty())
            getLoaderManager().restartLoader(R.id.actionBarReports, null, new RequestLoaderCallbacksWrapper(getFragmentManager(),
                    this));
        else
            showListContent();
    }

    /**
     * Rows are backed by items, which stays null until the first successful load. getCount reports
     * 0 until then.
     */
    public class CardsAdapter extends CardPopupAdapter {

        List<CardListResponse.Card> items;

        public void setItems(List<CardListResponse.Card> items) {
            this.items = items;
        }

        @Override
        public boolean isItemSelectable(int position) {
            return true;
        }

        @Override
        public View bindCardView(int position, View view, ViewGroup parent) {
            // A new row is inflated on every call, so the passed-in view is never reused.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_item, parent, false);
            CardListResponse.Card item = items.get(position);
            String card_number = CardNumberFormatter.format(item.getCardNumber());
            ((TextView) view.findViewById(R.id.cardDetails)).setText(card_number);
            ((TextView) view.findViewById(R.id.statusText)).setText(getString(R.string.nextCardSaleDate,
                    new SimpleDateFormat("MM/yy").format(item.getExpirationDate())));
            Money account = item.getBalance();
            TextView balance = (TextView) view.findViewById(R.id.balanceWithCurrency);
            balance.setText(Utils.formatMoney(account));
            balance.setTypeface(Fonts.getTypeface(Fonts.Family.NEW_ROBOTO));
            return view;
        }

        @Override
        public boolean onCardMenuItemSelected(MenuBuilder menu, MenuItem item, int position) {
            // The case values 0, 1 and 2 are the item ids added in onCreateCardMenu, so both
            // places must change together.
            final CardListResponse.Card card = items.get(position);
            switch (item.getItemId()) {
                case 0:
                    startActivity(ReportsActivity.createIntent(card.getCardNumber(), card.getClientId(), false));
                    return true;
                case 1:
                    // The reload request carries the client id, full card number and expiry.
                    // ProgressFragment runs it and reports back through the listener below.
                    AccountRequest loadRequest = new AccountRequest(getAccount(), getActivity());
                    loadRequest.init(new CardReloadRequest(), new CardReloadVariables(card.getClientId(),
                            card.getFullCardNumber(),
                            card.getExpirationDate()), null);
                    ProgressFragment fragment = ProgressFragment.newInstance(loadRequest);
                    fragment.setListener(new ProgressFragment.ResultListener() {
                        @Override
                        public void onSuccess(NetworkRequest data) {
                            // On success, a toast shows the current account's name.
                            Toast.makeText(getActivity(), getString(R.string.reloadCardSent, getAccount().name), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onError(NetworkRequest data, Exception error) {
                            ErrorDialog.newInstance(error).show(getFragmentManager());
                        }
                    });
                    fragment.show(getFragmentManager());
                    return true;
                case 2:
                    // These card fields are passed as the "values" extra, together with the
                    // replenishment fragment class, to the payment screen for the replenishment
                    // service.
                    Bundle params = new Bundle();
                    params.putString("clientid_rec", card.getClientId());
                    params.putString("card_num", card.getCardNumber());
                    params.putString("currency", card.getCurrency().toString());
                    params.putSerializable("exp_date", card.getExpirationDate());
                    params.putString("card_num_full", card.getFullCardNumber());
                    startActivity(PaymentActivity.createIntent(QVVReplenishmentFragment.SERVICE_ID)
                            .putExtra("values", params)
                            .putExtra("fragment_class", QVVReplenishmentFragment.class.getName()));
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onCreateCardMenu(int position, MenuBuilder menu) {
            // Each item gets its own group. Only the item id, the second argument, is checked when
            // a choice is handled.
            menu.add(0, 0, 0, R.string.cardReports);

            menu.add(1, 1, 0, R.string.cardReload);
            menu.add(2, 2, 0, R.string.cardSendMoney);
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {

        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            // Like bindCardView, this assumes items is set. getCount returns 0 before that, so the
            // list should not ask for an item.
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so row ids cannot tell cards apart.
            return 0;
        }
    }
}
