/*
 * Lists egg reports and opens a detail view for a tapped entry. The reports come either from the
 * network for a date range or from a ready list passed in the arguments. newInstanceForPeriod
 * stores date_from and date_to, so loadData starts a RequestLoader and handleResult feeds the
 * response to the adapter. newInstanceForItems stores the list and a selected position, which
 * loadData shows at once. On a click, the activity's ResourceFlags decide which container gets the
 * detail fragment and whether this list is copied into another container.
 */
package ru.mw.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.appcompat.view.menu.MenuBuilder;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.history.ReportsDetailsFragment;
import ru.mw.generic.QiwiListFragment;
import ru.mw.network.RequestLoaderCallbacksWrapper;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.QiwiEggsHistoryRequestVariablesStorage;
import ru.mw.network.variablesstorage.QiwiEggsHistoryResponseVariablesStorage;
import ru.mw.objects.EggReport;
import ru.mw.qiwiwallet.networking.network.api.xml.QiwiEggsHistoryRequest;
import ru.mw.reports.AbstractReport;
import ru.mw.utils.ResourceFlags;
import ru.mw.widget.ContextualBaseAdapter;
import ru.ixvimex.android.requestloaders.IRequest;
import ru.ixvimex.android.requestloaders.RequestLoader;

public class EggsManagementFragment extends QiwiListFragment implements LoaderManager.LoaderCallbacks {

    /**
     * Adapter over EggReport objects; its context-menu hooks are stubs, and canShowContextMenu
     * returns false for every row, so no row offers a context menu.
     */
    private class EggsAdapter extends ContextualBaseAdapter {

        private ArrayList<EggReport> items = new ArrayList<>();
        /**
         * getCount and getReport read this list; setItems points it and items at the same list, so
         * no filtering happens here.
         */
        private ArrayList<EggReport> visibleItems = new ArrayList<>();
        private final DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance();
        private int selectedPosition = 0;

        public EggsAdapter() {
        }

        public ArrayList<EggReport> getItems() {
            return items;
        }

        /**
         * Keeps the given list by reference and notifies the list view; the list must not be null,
         * because getCount calls size() on it.
         */
        public void setItems(ArrayList<EggReport> items) {
            this.selectedPosition = 0;
            this.items = items;
            visibleItems = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public Object getItem(int position) {
            return getReport(position);
        }

        public AbstractReport getReport(int position) {
            return visibleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids are not stable across setItems calls.
            return position;
        }

        @Override
        public View bindContentView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null)
                v = LayoutInflater.from(parent.getContext()).inflate(2130968896, parent, false);

            TextView line1 = (TextView) v.findViewById(R.id.line_1);
            TextView line2 = (TextView) v.findViewById(R.id.line_2);
            TextView line3 = (TextView) v.findViewById(R.id.line_3);

            TypedValue t = new TypedValue();
            // ERROR and IN_PROGRESS rows use the theme's secondary text color and DONE rows the
            // primary one; any other state leaves the TypedValue empty.
            switch (getReport(position).getState()) {
                case ERROR:
                    parent.getContext().getTheme().resolveAttribute(android.R.attr.textColorSecondary, t, true);
                    break;
                case IN_PROGRESS:
                    parent.getContext().getTheme().resolveAttribute(android.R.attr.textColorSecondary, t, true);
                    break;
                case DONE:
                    parent.getContext().getTheme().resolveAttribute(android.R.attr.textColorPrimary, t, true);
                    break;
            }

            // A theme color attribute resolves either to a color-state-list resource (resourceId
            // nonzero) or to a packed color literal in t.data, so both cases are handled.
            ColorStateList colors = t.resourceId != 0
                    ? parent.getContext().getResources().getColorStateList(t.resourceId)
                    : ColorStateList.valueOf(t.data);
            line1.setTextColor(colors);
            line2.setTextColor(colors);
            line3.setTextColor(colors);

            // Only the third line gets the state icon, placed in the end (right) slot of its
            // compound drawables.
            line3.setCompoundDrawablesWithIntrinsicBounds(0, 0, getReport(position).getIcon(), 0);

            line1.setText(getReport(position).getListFirstLine(parent.getContext()));
            line2.setText(getReport(position).getListSecondLine(parent.getContext()));
            line3.setText(getReport(position).getListThirdLine(parent.getContext()));

            return v;
        }

        @Override
        public void onMenuModeChange(MenuBuilder builder) {

        }

        @Override
        public boolean onContextMenuItemSelected(MenuBuilder builder, MenuItem item, int type) {
            return false;
        }

        @Override
        public boolean canShowContextMenu(int i) {
            return false;
        }

        @Override
        public void populateContextMenu(int i, MenuBuilder builder) {

        }
    }

    /**
     * Created with the fragment instance, so the list survives configuration changes along with
     * the retained fragment.
     */
    private EggsAdapter adapter = new EggsAdapter();

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        // The raw LoaderCallbacks signature forces these casts; the loader built in onCreateLoader
        // delivers an IRequest.
        handleResult((Loader<IRequest>) loader, (IRequest) o);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    /**
     * Both factories retain the instance and enable the options menu; setting both dates here
     * makes loadData take the network path.
     */
    public static EggsManagementFragment newInstanceForPeriod(Date dateFrom, Date dateTo) {
        Bundle args = new Bundle();
        args.putSerializable("date_from", dateFrom);
        args.putSerializable("date_to", dateTo);

        EggsManagementFragment f = new EggsManagementFragment();
        f.setRetainInstance(true);
        f.setHasOptionsMenu(true);
        f.setArguments(args);
        return f;
    }

    public static EggsManagementFragment newInstanceForItems(ArrayList<EggReport> items, int position) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("items", items);
        // Stored as a boxed Integer via putSerializable, which getInt in loadData still reads back
        // as an int.
        args.putSerializable("position", position);

        EggsManagementFragment f = new EggsManagementFragment();
        f.setRetainInstance(true);
        f.setHasOptionsMenu(true);
        f.setArguments(args);
        return f;
    }

    /**
     * Returns null for fragments built by newInstanceForItems, and loadData uses that to tell the
     * two modes apart.
     */
    private Date getDateTo() {
        return (Date) getArguments().getSerializable("date_to");
    }

    private Date getDateFrom() {
        return (Date) getArguments().getSerializable("date_from");
    }

    @Override
    public void onRefresh2() {
        // restartLoader discards any earlier result and runs the history request again, with the
        // wrapper registered as the callbacks.
        getLoaderManager().restartLoader(R.id.request_code_eggs_history, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears whatever views the container already holds before this list is inflated into it.
        if (container != null)
            container.removeAllViews();
        View v = super.onCreateView(inflater, container, savedInstanceState);

        getListView().setAdapter(adapter);

        return v;
    }

    @Override
    public void loadData() {
        // Network mode needs both dates; if either one is missing, the fragment falls back to the
        // items argument.
        if (getDateFrom() != null && getDateTo() != null)
            getLoaderManager().initLoader(R.id.request_code_eggs_history, null, new RequestLoaderCallbacksWrapper(getFragmentManager(), this));
        else {
            adapter.setItems(getArguments().<EggReport>getParcelableArrayList("items"));
            // Restores the highlighted row from the position argument, which onListItemClick keeps
            // up to date.
            adapter.setSingleChecked(getArguments().getInt("position"));
            showContent();
        }
    }

    @Override
    public Loader<IRequest> onCreateLoader(int id, Bundle args) {
        Loader<IRequest> loader = null;
        // Only the eggs history id creates a loader; any other id returns null.
        switch (id) {
            case R.id.request_code_eggs_history: {
                XmlNetworkExecutor executor = new XmlNetworkExecutor(getAccount(), getActivity());
                // The request, the input storage holding the period and the output storage are set
                // together; handleResult later reads the output storage back.
                executor.setRequest(new QiwiEggsHistoryRequest(),
                        new QiwiEggsHistoryRequestVariablesStorage(getDateFrom(), getDateTo()),
                        new QiwiEggsHistoryResponseVariablesStorage());
                loader = new RequestLoader(getActivity(), executor);
                break;
            }
        }
        return loader;
    }

    public void handleResult(Loader<IRequest> loader, IRequest request) {
        switch (loader.getId()) {
            case R.id.request_code_eggs_history:
            {
                // On success, content is shown and the adapter is refilled; on failure, the
                // exception goes to showError and the adapter keeps its previous items.
                if (request.getException() == null){
                    showContent();
                    // This cast chain works because the IRequest is the XmlNetworkExecutor built
                    // in onCreateLoader, with the response storage set there.
                    adapter.setItems(((QiwiEggsHistoryResponseVariablesStorage) ((XmlNetworkExecutor) request).getRequest().getResponseData()).getEggReports());
                }
                else
                {
                    showError(request.getException());
                }
                break;
            }
        }
    }

    public EggsManagementFragment createFragmentAt(int position){
       // Builds a list-mode fragment from the adapter's current items, with the given row
       // preselected.
       return newInstanceForItems(adapter.getItems(), position);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        HierarchicalName screenPath = getScreenPath();
        HierarchicalName path = screenPath == null ? new HierarchicalName() : screenPath;

        // Tracks a path made of the screen path (or an empty root) plus the text of the tapped
        // row's first line.
        AnalyticsDispatcher.getInstance().trackPlain(getActivity(), path.child(((TextView) v.findViewById(R.id.line_1)).getText().toString()).toPath());

        // There are three layouts. If this list is in the third container and the second flag is
        // set, details go to the second container and the list stays with the row highlighted. If
        // the list is in the second container, a copy moves to the third and details go to the
        // second. Otherwise, details replace the list in the third container.
        if (getId() == ((ResourceFlags) getActivity()).getThirdResId() && ((ResourceFlags) getActivity()).isSecondFlag()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(((ResourceFlags) getActivity()).getSecondResId(), ReportsDetailsFragment.newInstance(adapter.getReport(position)));
            // commitAllowingStateLoss runs even after the activity saved its state, but the change
            // can be lost if that state is restored.
            transaction.commitAllowingStateLoss();

            adapter.clearChecked();
            adapter.setSingleChecked(position);
            // Saved so that loadData reselects this row when the view is rebuilt.
            getArguments().putSerializable("position", position);
            getListView().setItemChecked(position, true);
        }
        else if (getId() == ((ResourceFlags) getActivity()).getSecondResId()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(((ResourceFlags) getActivity()).getThirdResId(), createFragmentAt(position));
            transaction.replace(((ResourceFlags) getActivity()).getSecondResId(), ReportsDetailsFragment.newInstance(adapter.getReport(position)));
            // Both replacements share one back-stack entry, so Back restores both containers
            // together.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(((ResourceFlags) getActivity()).getThirdResId(), ReportsDetailsFragment.newInstance(adapter.getReport(position)));
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }
}
