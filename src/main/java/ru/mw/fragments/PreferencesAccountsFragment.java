/*
 * Shows a two-row settings list, for changing the PIN and the password, for the current account.
 * The view starts in a progress state. In onResume, a retained account and adapter are reused if
 * both are present; otherwise the account loader is subscribed to, and the first account delivered
 * builds the adapter and shows the list. A load error is treated like having no accounts and
 * restarts the app at its main screen. A tap logs an analytics path built from the screen path and
 * the row title, then starts an intent action for that option.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import accounts2.AccountLoaderHolder;
import ru.mw.analytics.Analytics;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.authentication.AccountLoader;
import ru.mw.qiwiwallet.networking.network.api.xml.UserTypeRequest;
import ru.mw.utils.ResourceFlags;

import ru.mw.R;
import ru.mw.analytics.custom.QCAListFragment;
import ru.mw.generic.QiwiApplication;
import ru.mw.utils.Utils;

public class PreferencesAccountsFragment extends QCAListFragment implements AccountLoader.AccountCallback {

    /**
     * Option codes; the order in ITEMS, not these values, decides row order, so PIN is shown above
     * password.
     */
    private static final int ITEM_PASSWORD = 1;

    private static final int ITEM_PIN = 2;

    private static final int ITEMS[] = {
            ITEM_PIN,
            ITEM_PASSWORD
    };

    /**
     * The account and adapter outlive view recreation because the fragment is retained. The three
     * view fields are refilled in every onCreateView.
     */
    private Account account;
    private OptionsAdapter adapter;
    private View emptyView;
    private View progressView;
    private ListView listView;

    public static PreferencesAccountsFragment newInstance() {
        PreferencesAccountsFragment fragment = new PreferencesAccountsFragment();
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The title is set only when the fragment sits in the container id that the host activity
        // reports as its second one.
        if (getId() == ((ResourceFlags) getActivity()).getSecondResId()) {
            getActivity().setTitle(R.string.preferences_accounts);
        }
        View contentView = inflater.inflate(R.layout.preferences_accounts_fragment, container, false);
        contentView.findViewById(R.id.refresh).setEnabled(false);
        emptyView = contentView.findViewById(R.id.text_empty_list);
        progressView = contentView.findViewById(R.id.progress_container);
        listView = ((ListView) contentView.findViewById(android.R.id.list));
        // Progress stays visible until onResume either reuses the adapter or an account arrives.
        showProgress();

        return contentView;

    }

    /**
     * Each of the three show methods makes exactly one of list, empty text and progress visible.
     */
    private void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    private void showProgress() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        HierarchicalName basePath;
        // The "screenPath" argument is used when present; otherwise the screen name becomes the
        // root. The row's title text is appended as a child, giving a path like root then "title".
        if (getArguments() == null) {
            basePath = null;
        } else {
            basePath = (HierarchicalName) getArguments().getSerializable("screenPath");
        }
        if (basePath == null) {
            basePath = new HierarchicalName(Analytics.getScreenName(this));
        }
        String componentId = ((TextView) v.findViewById(R.id.title)).getText().toString();

        AnalyticsDispatcher.getInstance().trackPlain(getActivity(), basePath.child(componentId).toPath());

        // Options are resolved by position through the adapter, so rows map to ITEMS in the same
        // order.
        switch (((OptionsAdapter) l.getAdapter()).getOption(position)) {
            case ITEM_PASSWORD:
                Intent passwordIntent = new Intent("ru.mw.CHANGE_PASSWORD");
                startActivity(passwordIntent);
                break;
            case ITEM_PIN:
                // The PIN screen gets the user type, the loaded account and an approval flag, all
                // read from the application object at tap time.
                Intent pinIntent = new Intent("ru.mw.action.CHANGE_PIN");
                UserTypeRequest.UserType userType = ((QiwiApplication) getActivity().getApplication()).getUserType();
                boolean megafonApproved = ((QiwiApplication) getActivity().getApplication()).isMegafonAccepted();
                startActivity(pinIntent.putExtra("user_type", userType).putExtra("account", account)
                        .putExtra("megafon_approved", megafonApproved));
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens if either value is missing; only with both retained is the list shown
        // at once, with no request.
        if (account == null || adapter == null) {
            AccountLoaderHolder.getAccountLoader().observeAccounts().subscribe(this::onAccountSelected, error -> handleLoadError(this, error));
        } else {
            listView.setAdapter(adapter);
            showList();
        }
    }

    /**
     * The error is ignored and handled exactly like an empty account list.
     */
    public static void handleLoadError(PreferencesAccountsFragment preferencesAccountsFragment, Throwable ignored) {
        preferencesAccountsFragment.onAccountsEmpty();
    }

    @Override
    public void onAccountSelected(Account account) {
        this.account = account;
        adapter = new OptionsAdapter();
        listView.setAdapter(adapter);
        showList();
    }

    @Override
    public void onAccountsEmpty() {
        Utils.restartToMain(getActivity());
    }

    class OptionsAdapter extends BaseAdapter {

        private OptionsAdapter() {
            super();
        }

        @Override
        public Object getItem(int position) {
            return getOption(position);
        }

        @Override
        public int getCount() {
            return ITEMS.length;
        }

        public Integer getOption(int position) {
            return ITEMS[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row identity comes from position alone.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused as they are; the switch below rewrites both texts, so no
            // stale content carries over.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.preferences_list_item, parent, false);
            }

            // Each case sets a summary text and then hides it, so only the title is visible.
            switch (getOption(position)) {
                case ITEM_PASSWORD: {
                    ((TextView) convertView.findViewById(R.id.title)).setText(R.string.preferences_item_password);
                    ((TextView) convertView.findViewById(R.id.summary)).setText(R.string.password_change_description);
                    ((TextView) convertView.findViewById(R.id.summary)).setVisibility(View.GONE);
                    break;
                }
                case ITEM_PIN: {
                    ((TextView) convertView.findViewById(R.id.title)).setText(R.string.preferences_item_pin);
                    ((TextView) convertView.findViewById(R.id.summary)).setText(R.string.pin_change_description);
                    ((TextView) convertView.findViewById(R.id.summary)).setVisibility(View.GONE);
                    break;
                }
            }

            return convertView;
        }

    }

}
