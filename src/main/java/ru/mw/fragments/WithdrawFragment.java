/*
 * Shows a fixed menu of withdrawal options and opens the right screen for each. The adapter builds
 * five options: two name a provider by numeric id, and three are folders that name a provider
 * group by alias. It then queries the account's providers table for those ids and aliases and
 * copies each matching row's uri, and a short name when needed, into the option. Tapping a folder
 * swaps a ProvidersListFragment into one of the activity's panes. Tapping a provider opens its
 * uri, or a uri built from the row id, with ACTION_VIEW. Each tap also sends an analytics event
 * under the screen's path.
 */
package ru.mw.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;

import ru.mw.PaymentActivity;
import ru.mw.ProvidersListActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.database.ProvidersTable;
import ru.mw.error.ErrorResolver;
import ru.mw.generic.QiwiListFragment;
import ru.mw.utils.ResourceFlags;
import ru.mw.utils.Utils;

public class WithdrawFragment extends QiwiListFragment {

    private WithdrawOptionsAdapter optionsAdapter;

    public static final WithdrawFragment newInstance() {
        WithdrawFragment withdrawFragment = new WithdrawFragment();
        // Retaining the instance keeps optionsAdapter and the loaded uris across activity
        // recreation.
        withdrawFragment.setRetainInstance(true);
        withdrawFragment.setMenuVisibility(true);
        withdrawFragment.setHasOptionsMenu(true);
        return withdrawFragment;
    }

    @Override
    public void loadData() {
        // The adapter is built once; its constructor also starts loader 0.
        if (optionsAdapter == null) {
            this.optionsAdapter = new WithdrawOptionsAdapter();
        }
        // Setting both the divider and its height hides the dividers between option rows.
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setAdapter(optionsAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        HierarchicalName screenPath = getScreenPath();
        if (screenPath == null) {
            // With no screen path in the arguments, the path starts from this fragment's analytics
            // screen name.
            screenPath = new HierarchicalName(AnalyticsDispatcher.getScreenName(this));
        }
        String title = ((WithdrawOptionsAdapter.WithdrawOption) optionsAdapter.getItem(position)).getTitle();
        HierarchicalName childPath = screenPath.child(title);
        if (((WithdrawOptionsAdapter.WithdrawOption) optionsAdapter.getItem(position)).isFolder()) {
            // For a folder, id comes from getItemId, which resolves the option's alias to a
            // provider id.
            final Uri uri = ProvidersListActivity.buildListUri(id);
            final FragmentTransaction ft = getFragmentManager().beginTransaction();
            // When this fragment sits in the activity's third container and the second flag is
            // set, the list replaces the second container without a back-stack entry. Otherwise it
            // replaces the third container and can be popped with Back.
            if (getId() == ((ResourceFlags) getActivity()).getThirdResId() && ((ResourceFlags) getActivity()).isSecondFlag()) {
                final Fragment fragment = ProvidersListFragment.newInstanceForAccount(uri, getAccount());
                fragment.getArguments().putSerializable("screenPath", childPath);
                ft.replace(((ResourceFlags) getActivity()).getSecondResId(), fragment);
            } else {
                final Fragment fragment = ProvidersListFragment.newInstanceForAccount(uri, getAccount());
                // The arguments are changed before commit in both branches, so their order
                // relative to replace does not matter.
                ft.replace(((ResourceFlags) getActivity()).getThirdResId(), fragment);
                fragment.getArguments().putSerializable("screenPath", childPath);
                ft.addToBackStack(null);
            }
            AnalyticsDispatcher.getInstance().trackPlain(getActivity(), childPath.toPath());
            ft.commit();
        } else {
            WithdrawOptionsAdapter.WithdrawOption option = (WithdrawOptionsAdapter.WithdrawOption) optionsAdapter.getItem(position);
            String uriString = option.getUri();
            AnalyticsDispatcher.getInstance().trackPlain(
                getActivity(),
                screenPath.child(option.getProviderId() + "_" + title).toPath()
                      );
            Uri providerUri = null;
            // A uri read from the providers table takes priority. Without one, for example before
            // the cursor has loaded, a provider uri is built from the row id.
            if (!TextUtils.isEmpty(uriString)) {
                providerUri = Uri.parse(uriString);
            } else {
                providerUri = PaymentActivity.buildProviderUri(id);
            }
            if (null != providerUri) {
                Intent i = new Intent(Intent.ACTION_VIEW, providerUri);
                startActivity(i);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options are built locally; the base shows no progress view unless asked.
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);

        // On resume the adapter is linked to loader 0 again; an existing loader redelivers its
        // last cursor to onLoadFinished.
        if (optionsAdapter != null) {
            getLoaderManager().initLoader(0, null, optionsAdapter);
        }
    }

    /**
     * The adapter is also the callback for loader 0, so it both queries the providers and shows
     * the results.
     */
    private class WithdrawOptionsAdapter extends BaseAdapter implements LoaderManager.LoaderCallbacks<Cursor> {

        private ArrayList<WithdrawOption> options = new ArrayList<WithdrawOptionsAdapter.WithdrawOption>();

        public WithdrawOptionsAdapter() {
            // Provider options store a numeric id from an integer resource, and folder options
            // store an alias string. onCreateLoader later splits them by type.
            options.add(new ProviderOption(getString(R.string.withdrawItemCard), getString(R.string.withdrawItemCardComment), R.drawable.ic_withdraw_card,
                String.valueOf(getResources().getInteger(R.integer.providerIdAnyCardELMEVIK))));
            options.add(new FolderOption(getString(R.string.withdrawItemBank), getString(R.string.withdrawItemBankComment), R.drawable.ic_withdraw_bank,
                Utils.getStringRes(R.string.bank_transfer, getContext())));
            options.add(new FolderOption(getString(R.string.withdrawItemPhone), getString(R.string.withdrawItemPhoneComment), R.drawable.ic_withdraw_phone,
                Utils.getStringRes(R.string.mobile, getContext())));
            options.add(new FolderOption(getString(R.string.withdrawItemMoneyTransfer), getString(R.string.withdrawItemMoneyTransferComment), R.drawable.ic_withdraw_transfers,
                Utils.getStringRes(R.string.money_transfer, getContext())));
            options.add(new ProviderOption(getString(R.string.withdrawItemQvp), getString(R.string.withdrawItemQvpComment), R.drawable.ic_withdraw_term,
                String.valueOf(getResources().getInteger(R.integer.providerIdQiwiVisaPlastic))));
            // restartLoader makes the query run with this option set, even if an older loader 0
            // exists.
            getLoaderManager().restartLoader(0, null, this);
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // Builds one selection from both kinds of option. Ids 10 and 20 with aliases a, b and
            // c give "_id IN (10, 20) OR alias IN ('a', 'b', 'c')".
            StringBuilder idString = new StringBuilder();
            idString.append("_id IN (");
            StringBuilder aliasString = new StringBuilder();
            aliasString.append("alias IN (");

            boolean first = true;
            boolean firstAlias = true;
            for (WithdrawOption option : options) {
                if (option instanceof ProviderOption) {
                    if (!first) {
                        idString.append(", ");
                    }
                    idString.append(option.getProviderId());
                    first = false;
                } else {
                    if (!firstAlias) {
                        aliasString.append(", ");
                    }
                    aliasString.append("'" + option.getProviderId() + "'");
                    firstAlias = false;
                }
            }
            // The first ") OR " closes the id list, and the last ")" closes the alias list.
            idString.append(") OR " + aliasString.toString() + ")");
            // Queries the account's providers table with all columns, no selection arguments and
            // no sort order.
            return new CursorLoader(getActivity(), ProvidersTable.getUriForAccount(getAccount()), null, idString.toString(), null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // Each row is applied to every option whose stored id equals the row's alias or its
            // _id, so one row can update more than one option.
            while (data.moveToNext()) {
                for (WithdrawOption option : options) {
                    if (option.getProviderId().equals(data.getString(data.getColumnIndex("alias")))
                        || option.getProviderId().equals(data.getString(data.getColumnIndex("_id")))) {
                        option.applyCursor(data);
                    }
                }
            }
            // Once the cursor is applied, the list replaces the progress view.
            showContent();
            // the overridden notifyDataSetChanged would restart the loader
            super.notifyDataSetChanged();

        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            try {
                // A provider option's id is parsed as a long, and a folder's alias is turned into
                // a provider id. Any error is passed to the ErrorResolver, and -100 is returned.
                if (!((WithdrawOption) getItem(position)).isFolder()) {
                    return Long.valueOf(((WithdrawOption) getItem(position)).getProviderId());
                } else {
                    return Utils.getProviderIdByAlias(((WithdrawOption) getItem(position)).getProviderId(), getContext());
                }
            } catch (Throwable e) {
                ErrorResolver.ErrorResolverBuilder.create(getActivity()).build().resolveThrowable(e);
            }
            return -100;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_replenishment, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.title)).setText(((WithdrawOption) getItem(position)).getTitle());
            ((TextView) convertView.findViewById(R.id.summary)).setText(((WithdrawOption) getItem(position)).getSummary());
            // The icon is shown and the expiration and marked-summary views are hidden on every
            // bind, because recycled rows come from the same shared layout.
            convertView.findViewById(R.id.icon).setVisibility(View.VISIBLE);
            ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(((WithdrawOption) getItem(position)).getIconRes());
            convertView.findViewById(R.id.expirationDate).setVisibility(View.GONE);
            convertView.findViewById(R.id.markedSummary).setVisibility(View.GONE);
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Each change restarts loader 0 so the options get their data again. For this reason
            // onLoadFinished calls the superclass version directly.
            getLoaderManager().restartLoader(0, null, this);
            super.notifyDataSetChanged();
        }

        /**
         * Option that opens one provider; applying a row marks it as not a folder.
         */
        class ProviderOption extends WithdrawOption {

            private ProviderOption(String title, String summary, int iconRes, String providerId) {
                super(title, summary, iconRes, providerId);
            }

            @Override
            protected void applyCursor(Cursor data) {
                setFolder(false);
                super.applyCursor(data);
            }

        }

        /**
         * Option that opens a provider list. It is a folder from construction on and stays one
         * after a row is applied.
         */
        class FolderOption extends WithdrawOption {

            private FolderOption(String title, String summary, int iconRes, String providerIds) {
                super(title, summary, iconRes, providerIds);
                setFolder(true);
            }

            @Override
            protected void applyCursor(Cursor data) {
                setFolder(true);
                super.applyCursor(data);
            }
        }

        private abstract class WithdrawOption {

            /**
             * For a provider option this is a numeric id as text; for a folder it is an alias.
             */
            private String providerId;
            private int iconRes;
            private String summary;
            private String title;
            /**
             * Set by applyCursor; folder options also set it when they are constructed.
             */
            private boolean isFolder;
            /**
             * Null until a providers row is applied. While it is empty, a click falls back to
             * building a uri from the row id.
             */
            private String uri;

            public int getIconRes() {
                return iconRes;
            }

            public String getProviderId() {
                return providerId;
            }

            public String getSummary() {
                return summary;
            }

            public String getTitle() {
                return title;
            }

            public String getUri() {
                return uri;
            }

            /**
             * The row's uri always replaces the stored one. The row's short name is used only when
             * the title from resources is empty.
             */
            protected void applyCursor(Cursor data) {
                setUri(data.getString(data.getColumnIndex("uri")));
                if (TextUtils.isEmpty(getTitle())) {
                    setTitle(data.getString(data.getColumnIndex("short_name")));
                }
            }

            public boolean isFolder() {
                return isFolder;
            }

            public void setFolder(boolean isFolder) {
                this.isFolder = isFolder;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }

            private WithdrawOption(String title, String summary, int iconRes, String providerId) {
                this.title = title;
                this.summary = summary;
                this.iconRes = iconRes;
                this.providerId = providerId;
            }
        }

    }

    @Override
    public void onRefresh2() {

    }

}
