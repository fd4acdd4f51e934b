/*
 * Shows a fixed three-row menu of bill lists: unpaid, issued and incoming. Clicking a row records
 * an analytics event under the row's text and creates the matching list fragment. That fragment
 * gets the extended screen path as its "screenPath" argument and goes into a container the hosting
 * activity names through ResourceFlags. onCreateView also wires an optional help button that
 * records its own event and starts a payment with the default order intent. The hosting activity
 * must implement ResourceFlags and be an AppCompatActivity, since both casts are made without
 * checks.
 */
package ru.mw.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ru.mw.PaymentActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.generic.QiwiListFragment;
import ru.mw.history.ReportsFragment;
import ru.mw.objects.PaymentReport;
import ru.mw.utils.ResourceFlags;
import ru.mw.widget.ContextualBaseAdapter;

public class BillsMenuFragment extends QiwiListFragment {
    /**
     * Set on each row click to the current screen path plus that row's title. It is rebuilt from
     * getScreenPath() every time, so titles from earlier clicks do not pile up.
     */
    private HierarchicalName analyticsBuilder;

    //region Newinstance
    public static BillsMenuFragment newInstance() {

        BillsMenuFragment f = new BillsMenuFragment();
        // Retained, so the same fragment instance survives configuration changes instead of being
        // recreated.
        f.setRetainInstance(true);
        return f;
    }
    //endregion

    //region MenuListAdapter
    private static class MenuListAdapter extends ContextualBaseAdapter {

        /**
         * Row positions. onListItemClick switches on the same numbers 0, 1 and 2 written out
         * directly, so the two must change together.
         */
        private static final int unpayedTab = 0;
        private static final int issuedTab = 1;
        private static final int incomingTab = 2;

        @Override
        public int getCount() {
            return 3; // Unpayed, Issued,  incoming
        }

        @Override
        public Integer getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, and click handling goes by position, not id.
            return 0;
        }

        @Override
        public boolean canShowContextMenu(int position) {
            // Rows never offer a context menu, so the menu callbacks below do nothing.
            return false;
        }

        @Override
        public void populateContextMenu(int position, MenuBuilder menu) {
        }

        @Override
        public boolean onContextMenuItemSelected(MenuBuilder menu, MenuItem item, int position) {
            return false;
        }

        @Override
        public void onMenuModeChange(MenuBuilder menu) {
        }

        @Override
        public View bindContentView(int position, View view, ViewGroup parent) {

            if (view == null) {
                // Inflates only when no view is offered for reuse. A reused view keeps its type,
                // and only its text is replaced.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_1_small, parent, false);
            }

            // The casts require the inflated layout's root to be a TextView.
            switch (position) {
                case unpayedTab:
                    ((TextView) view).setText(R.string.extraNameBillUnpayed);
                    break;
                case issuedTab:
                    ((TextView) view).setText(R.string.extraNameBillIssued);
                    break;
                case incomingTab:
                    ((TextView) view).setText(R.string.extraNameBillIncoming);
                    break;
            }

            return view;
        }
    }
    //endregion

    @Override
    public void onRefresh2() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_bills_menu_list;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);

        // Reads the row's visible text from android.R.id.text1, so the row must contain a view
        // with that id. The text becomes the analytics name of the chosen list.
        String analyticsTitle = ((TextView) v.findViewById(android.R.id.text1)).getText().toString();
        //переопределяем текущее положение
        analyticsBuilder = getScreenPath();
        if (analyticsBuilder == null) {
            // Falls back to a path rooted at this fragment's screen name when no screen path was
            // passed in.
            analyticsBuilder = new HierarchicalName(AnalyticsDispatcher.getScreenName(this));
        }
        analyticsBuilder = analyticsBuilder.child(analyticsTitle);
        AnalyticsDispatcher.getInstance().trackPlain(getActivity(), analyticsBuilder.toPath());

        Fragment fragment = null;
        // twoPane is true when the activity's second flag is off, and it decides whether the title
        // changes, which container is used and whether the change goes on the back stack. For
        // example, with the flag off, clicking row 1 sets the issued-bills title and puts the
        // outgoing ReportsFragment into the third container with a back-stack entry.
        boolean twoPane = !((ResourceFlags) getActivity()).isSecondFlag();
        switch (position) {
            case 0:
                fragment = UnpayedBillsFragment.newInstance();
                if (twoPane) {
                    getActivity().setTitle(R.string.extraNameBillUnpayed);
                }
                break;
            case 1:
                fragment = ReportsFragment.newBillsInstance(PaymentReport.Destination.OUTGOING);
                if (twoPane) {
                    getActivity().setTitle(R.string.extraNameBillIssued);
                }
                break;
            case 2:
                fragment = ReportsFragment.newBillsInstance(PaymentReport.Destination.INCOMING);
                if (twoPane) {
                    getActivity().setTitle(R.string.extraNameBillIncoming);
                }
                break;
        }

        // Only positions 0 to 2 create a fragment. Any other position leaves it null, and the
        // click then only records analytics.
        if (fragment != null) {
            Bundle args = fragment.getArguments();
            // Arguments set by the fragment's factory method are kept, and the screen path is
            // added to them under "screenPath".
            if (args == null) {
                args = new Bundle();
            }
            args.putSerializable("screenPath", analyticsBuilder);
            fragment.setArguments(args);
            int containerRes = twoPane ? ((ResourceFlags) getActivity()).getThirdResId() : ((ResourceFlags) getActivity()).getSecondResId();

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(containerRes, fragment);
            // Only in the two-pane case can Back undo the replacement; otherwise the previous
            // fragment is not restored.
            if (twoPane) {
                fragmentTransaction.addToBackStack(null);
            }
            fragmentTransaction.commit();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(R.string.billTitle);
        // Inflate the layout for this fragment
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The help bar exists only in some layouts. When it is missing, the button setup is
        // skipped.
        if (view.findViewById(R.id.helpButtonsContainer) != null) {
            ((Button) view.findViewById(R.id.buttonBarAction1)).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds its path the same way as onListItemClick but in a local variable,
                    // leaving the analyticsBuilder field untouched.
                    HierarchicalName analyticsBuilder = getScreenPath();
                    if (analyticsBuilder == null) {
                        analyticsBuilder = new HierarchicalName(AnalyticsDispatcher.getScreenName(BillsMenuFragment.this));
                    }
                    AnalyticsDispatcher.getInstance().trackPlain(getActivity(), analyticsBuilder.child(getString(R.string.helpBillsActionTitle)).toPath());
                    startActivity(PaymentActivity.newDefaultOrderIntent());
                }
            }));
            // Only the first action is used, so the divider and second action are hidden.
            view.findViewById(R.id.buttonBarDivider).setVisibility(View.GONE);
            view.findViewById(R.id.buttonBarAction2).setVisibility(View.GONE);
            ((Button) view.findViewById(R.id.buttonBarAction1)).setText(R.string.helpBillsActionTitle);
        }
        // Set after super.onCreateView, which creates the view that getListView reads. showContent
        // is called at once because the rows are fixed and nothing is loaded.
        getListView().setAdapter(new MenuListAdapter());
        showContent();
        return view;

    }

    @Override
    public void loadData() {

    }
}
