/*
 * Adds a share action to the report-details menu only while the report is in progress and has
 * non-empty share text. Checking for an existing item with id 10 keeps the action from being added
 * twice when the menu is rebuilt.
 */
package ru.mw.fragments;

import androidx.core.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import ru.mw.R;
import ru.mw.history.ReportsDetailsFragment;
import ru.mw.objects.PaymentReport;

public class EggReportFragment extends ReportsDetailsFragment {

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menu.findItem(10) == null
                && !TextUtils.isEmpty(getReport().compileShareText(getActivity()))
                && (getReport().getState() == PaymentReport.State.IN_PROGRESS))
            MenuItemCompat.setShowAsAction(
                    menu.add(0, 10, 0, R.string.btShare)
                            .setIcon(2130838094),
                    MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
    }
}
