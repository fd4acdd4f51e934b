/*
 * Shows a three-row menu for buying, managing and activating eggs, and routes each tap. Rows 0 and
 * 2 start PaymentActivity with a fragment-class extra. Row 1 opens a period picker, and the chosen
 * dates go to an EggsManagementFragment. The dates stay in fields of this retained fragment, so
 * onResume shows the report list again. An info menu item, added only when the activity's second
 * flag is off, opens a help fragment in the third container.
 */
package ru.mw.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.view.menu.MenuBuilder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

import ru.mw.PaymentActivity;
import ru.mw.payment.fragments.EggActivatePaymentFragment;
import ru.mw.payment.fragments.NewEggPaymentFragment;
import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.analytics.HierarchicalName;
import ru.mw.generic.QiwiListFragment;
import ru.mw.utils.ResourceFlags;
import ru.mw.widget.ContextualBaseAdapter;

public class EggsMenuFragment extends QiwiListFragment {

    /**
     * Static adapter over a fixed array of codes; each code is both the switch case in
     * bindContentView and the item id that onListItemClick compares.
     */
    private static class EggsMenuAdapter extends ContextualBaseAdapter {

        private static final int[] MENU_ITEMS = {
                0,
                1,
                2
        };

        public EggsMenuAdapter() {
        }

        @Override
        public int getCount() {
            return MENU_ITEMS.length;
        }

        @Override
        public Object getItem(int location) {
            return getMenuItem(location);
        }

        public Integer getMenuItem(int location) {
            return MENU_ITEMS[location];
        }

        @Override
        public long getItemId(int position) {
            // Returns the code, not the position, so the click handler stays correct if MENU_ITEMS
            // is reordered.
            return MENU_ITEMS[position];
        }

        @Override
        public View bindContentView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null)
                v = LayoutInflater.from(parent.getContext()).inflate(2130968795, parent, false);

            TextView line1 = (TextView) v.findViewById(com.google.android.material.R.id.title);
            TextView subline1 = (TextView) v.findViewById(R.id.subline_1);

            // A code outside 0 to 2 matches no case, so a recycled row would keep the texts of
            // whatever row it showed before.
            switch(getMenuItem(position)) {
                case 0: {
                    line1.setText(R.string.eggsMenuBuyTitle);
                    subline1.setText(R.string.eggsMenuBuySubtitle);
                    break;
                }
                case 1: {
                    line1.setText(R.string.eggsMenuManageTitle);
                    subline1.setText(R.string.eggsMenuManageSubtitle);
                    break;
                }
                case 2: {
                    line1.setText(R.string.eggsMenuActivateTitle);
                    subline1.setText(R.string.eggsMenuActivateSubtitle);
                    break;
                }
            }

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

    private Date dateTo;
    private Date dateFrom;
    private HierarchicalName path;

    public EggsMenuFragment() {
        // Set in the constructor, so every instance gets an options menu, not only those made by
        // newInstance.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The help item appears only when the second flag is false; its id 100 is the one
        // onOptionsItemSelected matches.
        if (!((ResourceFlags) getActivity()).isSecondFlag())
        MenuItemCompat.setShowAsAction(menu.add(0, 100, 0, R.string.btInformation)
                        .setIcon(R.drawable.ic_info_white_24dp),
                MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 100: {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(((ResourceFlags) getActivity()).getThirdResId(), HelpFragment.newInstanceByResId(R.string.helpEggsBody, 0, 0, null, null));
                transaction.addToBackStack(null);
                // Plain commit throws IllegalStateException if it runs after the activity saved
                // its state.
                transaction.commit();

                // The analytics path is the screen name followed by the tapped item's title.
                HierarchicalName helpPath = new HierarchicalName(AnalyticsDispatcher.getScreenName(this)).child(item.getTitle().toString());
                AnalyticsDispatcher.getInstance().trackPlain(getActivity(), helpPath.toPath());
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    public static final EggsMenuFragment newInstance() {
        EggsMenuFragment f = new EggsMenuFragment();
        f.setRetainInstance(true);
        return f;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Kept in a field because showReports later puts it into the management fragment's
        // arguments.
        path = new HierarchicalName(AnalyticsDispatcher.getScreenName(this)).child(((TextView) v.findViewById(com.google.android.material.R.id.title)).getText().toString());
        AnalyticsDispatcher.getInstance().trackPlain(getActivity(), path.toPath());

        // The branches test the adapter's item id, that is the MENU_ITEMS value, not the row
        // position.
        if (id == 2) {
            // Row 2 starts from PaymentActivity.buildIntent(null) and row 0 from
            // createPaymentIntent; both pass the target fragment class and the analytics path.
            Intent i = new Intent(PaymentActivity.buildIntent(null)).putExtra(PaymentActivity.FRAGMENT_CLASS_EXTRA, EggActivatePaymentFragment.class.getName());
            i.putExtra("screenPath", path);
            startActivity(i);
        }
        else if (id == 0) {
            Intent i = PaymentActivity.createPaymentIntent().putExtra(PaymentActivity.FRAGMENT_CLASS_EXTRA, NewEggPaymentFragment.class.getName());
            i.putExtra("screenPath", path);
            startActivity(i);
        }
        else
        if (id == 1){
            // The picker gets no initial bundle; cancel and dismiss do nothing, so any earlier
            // dates stay in place.
            DatePeriodPickerDialog dialog = DatePeriodPickerDialog.newInstance((Bundle) null);
            dialog.setListener(new DatePeriodPickerDialog.PeriodListener() {
                @Override
                public void onCancelled() {

                }

                @Override
                public void onDismissed(Bundle bundle) {

                }

                @Override
                public void onPeriodSelected(FragmentManager fm, Date dateFrom, Date dateTo, Bundle bundle) {
                    // Stored so that onResume can show the same period again after the fragment
                    // comes back.
                    EggsMenuFragment.this.dateFrom = dateFrom;
                    EggsMenuFragment.this.dateTo = dateTo;
                    showReports(false);
                }
            });
            dialog.show(getFragmentManager());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container != null)
            container.removeAllViews();
        View v = super.onCreateView(inflater, container, savedInstanceState);

        getListView().setAdapter(new EggsMenuAdapter());
        showContent();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both dates must be set, so resumes before the first period selection show only the menu.
        if (dateTo != null && dateFrom != null)
            showReports(true);
    }

    /**
     * With the second flag set, the report list replaces the second container every time.
     * Otherwise only a user selection (fromResume false) puts it in the third container with a
     * back-stack entry. On resume, the transaction is committed with no operations.
     */
    private void showReports(boolean fromResume) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        EggsManagementFragment f = EggsManagementFragment.newInstanceForPeriod(dateFrom, dateTo);
        // Adds the analytics path to the new fragment's arguments under screenPath.
        f.getArguments().putSerializable("screenPath", path);
        if (((ResourceFlags) getActivity()).isSecondFlag()) {
            transaction.replace(((ResourceFlags) getActivity()).getSecondResId(), f);
        } else if (!fromResume) {
            transaction.replace(((ResourceFlags) getActivity()).getThirdResId(), f);
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRefresh2() {

    }

    @Override
    public void loadData() {

    }


}
