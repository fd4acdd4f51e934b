/*
 * Shows the premium card's information screen and its help page, with both reading their menu and
 * navigation from a host that must be a PremiumCardOrderActivity, since every such call casts
 * getActivity() to it. The main fragment reuses its parent's list and adapters. loadExchangeRates
 * reads currency-pair rows from a loader and hands six values to infoAdapter. bindCardInfo turns a
 * history item's error code into one of three states: loading, content with section headers, or
 * the host's non-VIP view. The nested help fragment adds help and info menu items. The two
 * ActionListener classes start a payment or a card activation from a help button.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import ru.mw.HelpActivity;
import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.cards.activation.view.CardActivationActivity;
import ru.mw.network.CurrencyLoader;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.network.variablesstorage.TransferHistoryStorage;
import ru.mw.premium.PremiumCardOrderActivity;

public class QVPremiumInfoFragment extends QVPCardInfoFragment{

    public static QVPremiumInfoFragment newInstance(){
        QVPremiumInfoFragment fragment = new QVPremiumInfoFragment();
        // Retaining the instance keeps this fragment and its inherited rate fields alive across
        // configuration changes instead of rebuilding them.
        fragment.setRetainInstance(true);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Turns off pull-to-refresh and asks for an options menu before the parent builds the
        // view.
        setHasOptionsMenu(true);
        setRefreshEnabled(false);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super so the view that shows the empty message already exists; the message
        // stays until bindCardInfo calls showContent.
        showEmptyMessage(getString(R.string.providerNameQVPremium));
        return view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Same routing as HelpFragmentQVPremium.onMenuItemClick: the info item asks the host to
        // show the premium info, and the help item opens the premium help URI.
        switch (item.getItemId()) {
            case R.id.ctxtConnectedCardsInformation:
                ((PremiumCardOrderActivity)getActivity()).showQvPremiumInfo();
                return true;
            case ru.mw.R.id.ctxtHelp:
                startActivity(new Intent(Intent.ACTION_VIEW).setData(HelpActivity.qvpremiumUri));
                return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null state means this is the first creation, so the presenter shows the selected
        // package once; the step is skipped when the view is rebuilt from saved state.
        if (savedInstanceState == null){
            ((PremiumCardOrderActivity)getActivity()).getPresenter().showSelectedPackage();
        }
    }

    public void loadExchangeRates() {
        // initLoader reuses an existing loader under this id, so a repeat call delivers the cached
        // cursor to onLoadFinished again rather than starting a new request.
        getLoaderManager().initLoader(R.id.loaderExchangeRates,
                null, new RequestLoaderCallbacksWrapper<>(
                        getFragmentManager(),
                        new LoaderManager.LoaderCallbacks<Cursor>() {
                            @Override
                            public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
                            }

                            @Override
                            public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {
                                // On an empty cursor moveToFirst leaves it after the last row, so
                                // the loop body never runs and no rate changes.
                                data.moveToFirst();
                                while (!data.isAfterLast()) {
                                    // Currency codes match case-insensitively, so a row with
                                    // alpha_from "rub" and alpha_to "eur" still fills rubToEurRate
                                    // from its rate_qvc column. If several rows match the same
                                    // pair, the last one wins.
                                    if ("RUB".equalsIgnoreCase(data.getString(data.getColumnIndex("alpha_from")))
                                            && "EUR".equalsIgnoreCase(data.getString(data.getColumnIndex("alpha_to")))) {
                                        eurName = getString(R.string.currencyEUR);
                                        rubToEurRate = data.getString(data.getColumnIndex("rate_qvc"));

                                    } else if ("RUB".equalsIgnoreCase(data.getString(data.getColumnIndex("alpha_from")))
                                            && "USD".equalsIgnoreCase(data.getString(data.getColumnIndex("alpha_to")))) {
                                        usdName = getString(R.string.currencyUSD);
                                        rubToUsdRate = data.getString(data.getColumnIndex("rate_qvc"));

                                    }else if ("EUR".equalsIgnoreCase(data.getString(data.getColumnIndex("alpha_from")))
                                            && "RUB".equalsIgnoreCase(data.getString(data.getColumnIndex("alpha_to")))) {
                                        eurToRubRate = data.getString(data.getColumnIndex("rate_qvc"));
                                    }else if ("USD".equalsIgnoreCase(data.getString(data.getColumnIndex("alpha_from")))
                                            && "RUB".equalsIgnoreCase(data.getString(data.getColumnIndex("alpha_to")))) {
                                        usdToRubRate = data.getString(data.getColumnIndex("rate_qvc"));
                                    }
                                    data.moveToNext();
                                }
                                // The adapter gets rates only when all six values are non-empty
                                // and it exists. The fields are never cleared here, so a pair
                                // missing from this load keeps whatever value an earlier load
                                // stored.
                                if (!TextUtils.isEmpty(eurName) && !TextUtils.isEmpty(rubToEurRate) &&
                                        !TextUtils.isEmpty(usdName) && !TextUtils.isEmpty(rubToUsdRate) &&
                                        !TextUtils.isEmpty(usdToRubRate) && !TextUtils.isEmpty(eurToRubRate) && infoAdapter != null){
                                    infoAdapter.setRates(usdName, rubToUsdRate, usdToRubRate,
                                            eurName, rubToEurRate, eurToRubRate);
                                }
                            }

                            @Override
                            public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
                                return new CurrencyLoader(getActivity(), getAccount());
                            }
                        }
                )
        );
    }

    /**
     * Help page for the premium card, built from a Bundle of content, button actions, an optional
     * layout and a menu flag.
     */
    public static class HelpFragmentQVPremium extends HelpFragment implements MenuItem.OnMenuItemClickListener{

        private static String KEY_CUSTOM_VIEW_ID = "extra_custom_view_id";
        private static String KEY_SHOW_MENU = "extra_show_menu";

        int layoutResId = R.layout.help_fragment_qvpremium;

        public static HelpFragmentQVPremium newInstance(int helpContent, int action1, int action2, ActionListener listener1, ActionListener listener2, int layoutResId, boolean hasMenu){
            HelpFragmentQVPremium fragment = new HelpFragmentQVPremium();
            fragment.setRetainInstance(true);
            Bundle arguments = new Bundle();
            arguments.putInt("help_content", helpContent);
            arguments.putInt("button_bar_action_1", action1);
            arguments.putInt("button_bar_action_2", action2);
            arguments.putSerializable("listener1", listener1);
            arguments.putSerializable("lestener2", listener2);
            arguments.putBoolean(KEY_SHOW_MENU, hasMenu);
            // A layoutResId of 0 stores no custom layout, so getLayoutResId2 falls back to
            // help_fragment_qvpremium.
            if (layoutResId != 0){
                arguments.putInt(KEY_CUSTOM_VIEW_ID, layoutResId);
            }
            // Each method that reads getArguments() depends on this Bundle, so instances must come
            // from newInstance or newInstanceWithArguments.
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * Takes a ready Bundle whose keys must match those written by newInstance. Without
         * KEY_SHOW_MENU, onCreateView leaves the menu settings at the parent's defaults.
         */
        public static HelpFragmentQVPremium newInstanceWithArguments(Bundle args){
            HelpFragmentQVPremium fragment = new HelpFragmentQVPremium();
            fragment.setRetainInstance(true);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getLayoutResId2() {
            if (getArguments().containsKey(KEY_CUSTOM_VIEW_ID)){
                return getArguments().getInt(KEY_CUSTOM_VIEW_ID);
            }
            return layoutResId;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

            // Each item is added only when no item with that id exists yet, so an options menu
            // rebuilt with them already present gets no duplicate help or info entries.
            if (menu.findItem(R.id.ctxtHelp) == null) {
                MenuItem item = menu.add(Menu.NONE, R.id.ctxtHelp, 1, R.string.btHelp);

                // Both items route clicks to this fragment's onMenuItemClick rather than to
                // onOptionsItemSelected.
                MenuItemCompat.setShowAsAction(item.setOnMenuItemClickListener(this)
                        .setIcon(R.drawable.ic_help_white_24dp), MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
            if (menu.findItem(R.id.ctxtConnectedCardsInformation) == null) {
                MenuItem item = menu.add(Menu.NONE, R.id.ctxtConnectedCardsInformation, 1, R.string.btInformation);

                MenuItemCompat.setShowAsAction(item.setOnMenuItemClickListener(this)
                        .setIcon(R.drawable.ic_info_white_24dp), MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }

            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // When the flag is present, it sets both whether the fragment contributes a menu and
            // whether that menu is visible, so false hides both items added in
            // onCreateOptionsMenu.
            if (getArguments().containsKey(KEY_SHOW_MENU)){
                setHasOptionsMenu(getArguments().getBoolean(KEY_SHOW_MENU));
                setMenuVisibility(getArguments().getBoolean(KEY_SHOW_MENU));
            }
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.ctxtConnectedCardsInformation:
                    ((PremiumCardOrderActivity)getActivity()).showQvPremiumInfo();
                    return true;
                case ru.mw.R.id.ctxtHelp:
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(HelpActivity.qvpremiumUri));
                    return true;
            }
            return false;
        }
    }

    /**
     * Button action for ordering the card. It is stored in a Bundle with putSerializable, so it
     * and its screenPath must stay serializable.
     */
    public static class PaymentClickListener implements HelpFragment.ActionListener {

        protected HierarchicalName screenPath;

        public PaymentClickListener(HierarchicalName screenPath){
            this.screenPath = screenPath;
        }
        @Override
        public void onAction(FragmentActivity activity, Account account) {
            // Logs two analytics events keyed by the account name before starting the payment for
            // the premium provider id. The host activity gets the result under request code 1810.
            AnalyticsDispatcher.getInstance().trackPremiumOrderButton(activity, account.name);
            AnalyticsDispatcher.getInstance().trackPairT(activity, "Заказ QIWI Visa Premium +", account.name);
            activity.startActivityForResult(
                    PaymentActivity.newProviderIntent(
                            activity.getResources().getInteger(R.integer.providerIdQVPremium)
                    ),
                    1810
            );
        }
    }

    public static class CardActivationClickListener extends PaymentClickListener{

        public CardActivationClickListener(HierarchicalName screenPath) {
            super(screenPath);
        }

        /**
         * Replaces the parent action entirely without calling super, so only the activation event
         * is logged. It opens CardActivationActivity for a result under request code 21 instead of
         * a payment.
         */
        @Override
        public void onAction(FragmentActivity activity, Account account) {
            AnalyticsDispatcher.getInstance().trackPremiumActivation(activity, account.name);
            activity.startActivityForResult(
                    new Intent(activity, CardActivationActivity.class),
                    21
            );
        }
    }

    public void bindCardInfo(TransferHistoryStorage.HistoryItem item) {
        switch (item.getErrorCode()) {
            // Codes 3 and 4 leave the list untouched and only show the host's loading state.
            case 3:
            case 4: {
                ((PremiumCardOrderActivity)getActivity()).showLoading();
            }
            break;

            case 1:
            case 2:
            case 10: {

                // Card data is set first because the header positions below are read from
                // infoAdapter's counts and indices after the update.
                infoAdapter.setCardData(item);
                // Clearing first keeps repeated binds from stacking duplicate section headers;
                // four headers are then placed at the adapter's section boundaries.
                listAdapter.clearHeaders();
                listAdapter.addHeader(infoAdapter.getInfoCount(), getString(R.string.qvcSectionCardInfo));
                listAdapter.addHeader(infoAdapter.getBankSectionIndex(), getString(R.string.qvcSectionBankNames));
                listAdapter.addHeader(infoAdapter.getRatesStart(), getString(R.string.qvcSectionWriteOffExchangeRates));
                listAdapter.addHeader(infoAdapter.getTotalCount(), getString(R.string.qvcSectionReplenishmentExchangeRates));
                showContent();
            }
            break;

            // Any code other than 1, 2, 3, 4 and 10 switches the host to its non-VIP state.
            default: {
                ((PremiumCardOrderActivity)getActivity()).showVipState(false);
            }
            break;
        }
    }
}
