/*
 * Hosts the favourites list, in a master-detail layout when a detail pane exists and in a single
 * container otherwise. A search suggestion arrives through handleIntent. The favourite's provider
 * and title are then looked up for analytics, and the payment screen is opened for that
 * favourite's numeric id. Search expand and collapse callbacks toggle the add-favourite menu item
 * and the spinner. On phones they also switch the action bar between list navigation and a plain
 * title.
 */
package ru.mw;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import ru.mw.analytics.Analytics;
import ru.mw.analytics.Path;
import ru.mw.database.FavouritesTable;
import ru.mw.fragments.FavouriteCategories;
import ru.mw.fragments.FavouritesFragment;
import ru.mw.utils.StackActivity;
import ru.mw.utils.Utils;

public class FavouritesActivity extends QiwiSearchFragmentActivity implements StackActivity, QiwiSearchFragmentActivity.OnSearchViewExpandedListener {

    public static final Uri favouritesUri = Uri.parse("qiwi://payment/favorite.action");

    @Override protected void onCreateActivity(Bundle savedInstanceState) {
        setTitle(R.string.favouritesTitle);

        // On non-tablets FLAG_SECURE blocks screenshots and keeps the window off non-secure
        // displays.
        if (!Utils.isTablet()) getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_master_detail);

        setSearchListener(this);
    }

    @Override protected void handleIntent(Intent intent) {
        if (intent.hasExtra("intent_extra_data_key")) {
            // Only the first space-separated token is used as the id. For example, "42 Mobile"
            // gives "42".
            String favouriteId = (intent.getStringExtra("intent_extra_data_key").split(" "))[0];

            String providerId = "";
            String providerName = "";
            String favouriteTitle = "";

            // Any lookup failure is ignored, leaving the three values as empty strings.
            try {
                final Cursor cursor = getContentResolver().query(
                        Uri.withAppendedPath(FavouritesTable.getContentUri(getUserId()), favouriteId),
                        new String[] {"provider_id", "provider_name", "title"},
                        null,
                        null,
                        null
                );

                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            providerName = cursor.getString(cursor.getColumnIndex("provider_name"));
                            providerId = cursor.getString(cursor.getColumnIndex("provider_id"));
                            favouriteTitle = cursor.getString(cursor.getColumnIndex("title"));
                        }
                    }
                    finally {
                        cursor.close();
                    }
                }
            }
            catch (Exception e) {
            }

            // The last segment joins providerId, providerName and title with underscores. If the
            // row was not found, it is just "__".
            Path borderPath = new Path(getString(R.string.ru_mw_fragments_FavouritesFragment))
                    .addSegment(getString(R.string.menuSearch))
                    .addSegment(new StringBuilder()
                            .append(providerId)
                            .append("_")
                            .append(providerName)
                            .append("_")
                            .append(favouriteTitle)
                            .toString());
            Analytics.getInstance().sendEvent(this, borderPath.build());

            // A token that is not numeric is logged, and no payment screen opens. The analytics
            // event has already been sent by this point.
            Long paymentId = null;
            try {
                paymentId = Long.valueOf(favouriteId);
            }
            catch (NumberFormatException e) {
                Utils.logError(e);
            }
            if (paymentId != null)
                startActivity(PaymentActivity.createIntent(paymentId));
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // The check stops the add item from being added twice when the menu is created again.
        if (menu.findItem(R.id.menuAddFavourite) == null)
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, R.id.menuAddFavourite, 1, R.string.btAddFavourite).setIcon(ru.mw.styles.R.drawable.ic_add_white_24dp), MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        if (menu.findItem(R.id.menuAddFavourite) != null)
            menu.findItem(R.id.menuAddFavourite).setVisible(!isSearchExpanded());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override public boolean hasDetailPane() {
        return findViewById(R.id.detailHolder) != null;
    }

    @Override public boolean shouldShowHomeUp() {
        return false;
    }

    @Override public int getDetailContainerId() {
        return R.id.detailHolder;
    }

    @Override public int getDefaultPosition() {
        return 0;
    }

    @Override public int getMasterContainerId() {
        return R.id.masterHolder;
    }

    @Override public void showContent() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // In two-pane mode the favourites list goes into the detail pane and categories fill the
        // master. In single-pane mode the list takes the master container.
        transaction.replace(hasDetailPane() ? getDetailContainerId() : getMasterContainerId(), FavouritesFragment.newInstance());
        if (hasDetailPane()) {
            transaction.replace(getMasterContainerId(), new FavouriteCategories());
        }
        transaction.commitAllowingStateLoss();
    }

    @Override public void onSearchViewExpanded() {
        // This relies on the menu field and on menuAddFavourite already existing, which
        // onCreateOptionsMenu ensures.
        menu.findItem(R.id.menuAddFavourite).setVisible(false);
        findViewById(R.id.menuSpinner).setEnabled(false);

        // On phones, list navigation is replaced by the title while searching.
        // onSearchViewCollapsed restores it.
        if (!hasDetailPane()) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        }
    }

    @Override public void onSearchViewCollapsed() {
        menu.findItem(R.id.menuAddFavourite).setVisible(true);
        findViewById(R.id.menuSpinner).setEnabled(true);

        if (!hasDetailPane()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        }
    }
}
