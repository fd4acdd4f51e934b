/*
 * Shows a list dialog with two fixed entries, a QR scanner and a map, and launches the chosen
 * entry's intent. onCreateDialog refills the nested adapter and gives it to an AlertDialog
 * builder, with the fragment as click listener. The clicked position indexes straight into the
 * adapter's item list. Its intent is started from the activity before the dialog is dismissed.
 */
package ru.mw.fragments;

import android.accounts.Account;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.R;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.mw.analytics.custom.QCADialogFragment;

/**
 * Диалог с дополнительными пунктами меню: сканер QR и карта
 */
public class TerminalsMenuListFragment extends QCADialogFragment implements DialogInterface.OnClickListener {

    static class TerminalsMenuAdapter extends BaseAdapter {

        /**
         * Pairs a title string resource, an icon resource and the intent to launch for one row.
         */
        public class MenuItem {

            private int titleResId;
            private int iconResId;
            private Intent intent;

            public MenuItem(int titleResId, int iconResId, Intent intent) {
                this.titleResId = titleResId;
                this.iconResId = iconResId;
                this.intent = intent;
            }

            public int getTitleResId() {
                return titleResId;
            }

            public int getIconResId() {
                return iconResId;
            }

            public Intent getIntent() {
                return intent;
            }
        }

        /**
         * Row order is click order: onClick uses the dialog position as the index into this list.
         */
        final ArrayList<MenuItem> items = new ArrayList<>();


        /**
         * Private, so only the enclosing fragment creates the adapter.
         */
        private TerminalsMenuAdapter() {
        }

        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        public void loadItems(Account account) {
            // Clearing first keeps a rebuilt dialog from doubling the rows; afterwards the list
            // holds exactly two items, QR at position 0 and map at 1.
            items.clear();

            Bundle extras = new Bundle();
            extras.putLong("system_payment_method", -1L);

            // --- QR ---
            items.add(new MenuItem(
                    2131362898,
                    2130838036, new Intent("ru.mw.QRReader")
            ));

            // --- map ---
            items.add(new MenuItem(
                    2131362022,
                    2130837990,
                    new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://ru.mw/map"), "vnd.android.cursor.dir/ru.mw.map")
            ));

        }

        @Override
        public int getCount() {
            return items.size();
        }

        public MenuItem getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Items have no stable ids, so the row id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the list offers one and inflates a new row
            // otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(2130968776, parent, false);
            }
            // Resource 0 removes any background, including one left on a recycled row.
            convertView.setBackgroundResource(0);
            final TextView titleView = (TextView) convertView.findViewById(R.id.title);
            titleView.setText(getItemAt(position).getTitleResId());
            // The icon is made visible on every bind, whatever state the recycled view was in.
            convertView.findViewById(com.rengwuxian.materialedittext.R.id.icon).setVisibility(View.VISIBLE);
            ((ImageView) convertView.findViewById(com.rengwuxian.materialedittext.R.id.icon)).setImageResource(getItemAt(position).getIconResId());
            return convertView;
        }
    }

    private final TerminalsMenuAdapter adapter = new TerminalsMenuAdapter();

    private Account account;

    public TerminalsMenuListFragment() {
        super();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Position i maps directly to the item list; for example, tapping the second row starts
        // the map's ACTION_VIEW intent.
        getActivity().startActivity(adapter.getItemAt(i).getIntent());
        dialogInterface.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Items are rebuilt each time the dialog is created, so recreating the dialog shows the
        // same two rows.
        adapter.loadItems(getAccount());
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(adapter, this);
        return builder.create();
    }

    private Account getAccount() {
        return account;
    }
}
