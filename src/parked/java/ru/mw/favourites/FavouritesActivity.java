/*
 * Hosts the favourites screen in one or two panes, depending on whether the inflated layout has a
 * details pane. It answers its fragments' pane and search queries and opens a favourite payment
 * picked from a search suggestion. When told that a favourite was just created, it swaps in a
 * FavouritesFragment in the mode given by the intent. Payment screen results come back here and,
 * for some result codes, are forwarded to the fragment tagged FavFragment.
 */
package ru.mw.favourites;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.mw.PaymentActivity;
import ru.mw.QiwiSearchFragmentActivity;
import ru.mw.R;
import ru.mw.analytics.AnalyticsManager;
import ru.mw.analytics.ScreenPath;
import ru.mw.database.FavouriteUris;
import ru.mw.favourites.fragments.FavouritesFragment;
import ru.mw.favourites.view.FavouritesView;
import ru.mw.fragments.FavouriteCategories;
import ru.mw.utils.PaneHost;
import ru.mw.utils.Utils;

public class FavouritesActivity extends QiwiSearchFragmentActivity implements PaneHost, QiwiSearchFragmentActivity.SearchStateCallback {

    /**
     * Request code for payments started by this activity, so their result arrives in this
     * activity's onActivityResult rather than in the fragment.
     */
    public static final int PAYMENT_REQUEST_CODE = 2017;
    public static final String EXTRA_FROM_CREATING_NEW_FAVOURITE = "fromCreatingNewFavourite";
    public static final Uri FAVOURITE_URI = Uri.parse("qiwi://payment/favorite.action");
    /**
     * Custom result codes; they differ from RESULT_OK (-1) and RESULT_CANCELED (0), so the
     * branches in onActivityResult never overlap.
     */
    public static int RESULT_DELETED = 5;
    public static int RESULT_REFRESH = 6;
    private final String FAVOURITES_FRAGMENT_TAG = "FavFragment";
    /**
     * Extra put on a handled intent, so a new-favourite intent replaces the fragment only once.
     */
    private String extraHandled = "handled";

    @Override
    public void disableSwipeRefresh() {
        findViewById(R.id.swipe_refresh_layout).setEnabled(false);
        if (!hasDetailsPane()) {
            // In single-pane mode the action bar returns to standard navigation (0) while refresh
            // is disabled; refreshFavourites lets the fragment set it again.
            getSupportActionBar().setNavigationMode(0);
        }
    }

    @Override
    public int getSlotCount() {
        return 0;
    }

    @Override
    public boolean hasDetailsPane() {
        // True only when the inflated layout contains a view with the details pane id.
        return findViewById(R.id.detailsPane) != null;
    }

    @Override
    public int getDetailsPaneId() {
        return R.id.detailsPane;
    }

    @Override
    public int getContentPaneId() {
        return R.id.contentPane;
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setTitle(R.string.favouritesTitle);
        setContentView(R.layout.two_fragment_activity_if_tablet);
        setSearchStateCallback(this);
    }

    @Override
    public boolean isSearchVisible() {
        return false;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The suggestion data holds the payment id as its first space-separated token; for example
        // "123 rest" gives paymentId "123".
        if (intent.hasExtra("intent_extra_data_key")) {
            String data = intent.getStringExtra("intent_extra_data_key");
            String[] dataArray = data.split(" ");
            String paymentId = dataArray[0];
            String providerName = "";
            String title = "";
            String providerId = "";

            Cursor c = null;
            // Provider id, provider name and title are read only for the analytics path; any query
            // failure is swallowed and those parts stay empty strings.
            try {
                c = getContentResolver().query(Uri.withAppendedPath(FavouriteUris.getUri(getAccount()), paymentId), new String[]{"provider_id", "provider_name", "title"}, null, null, null);
                if (c != null && c.moveToFirst()) {
                    providerName = c.getString(c.getColumnIndex("provider_name"));
                    providerId = c.getString(c.getColumnIndex("provider_id"));
                    title = c.getString(c.getColumnIndex("title"));
                }
            } catch (Exception ignored) {
            } finally {
                if (c != null) {
                    try {
                        c.close();
                    } catch (Exception ignored) {
                    }
                }
            }


            ScreenPath screenPath = new ScreenPath(getString(R.string.ru_mw_fragments_FavouritesFragment)).append(getString(R.string.menuSearch)).append(providerId + "_" + providerName + "_" + title);
            AnalyticsManager.getInstance().logClick(this, screenPath.getPath());
            Long pid = null;

            // A non-numeric id is logged and no payment screen is opened.
            try {
                pid = Long.valueOf(paymentId);
            } catch (NumberFormatException e) {
                Utils.logException(e);
            }

            if (pid != null) {
                startActivityForResult(PaymentActivity.getFavouriteIntent(Long.valueOf(paymentId)), PAYMENT_REQUEST_CODE);
            }
        } else if (intent.hasExtra(EXTRA_FROM_CREATING_NEW_FAVOURITE) &&
                !intent.getBooleanExtra(extraHandled, false)) {

            // Mark the intent so a redelivered intent does not replace the fragment again
            intent.putExtra(extraHandled, true);
            // With a details pane the fragment goes there, otherwise into the content pane, in the
            // FavouriteMode carried by the extra.
            getSupportFragmentManager().beginTransaction()
                    .replace(hasDetailsPane() ? getDetailsPaneId() : getContentPaneId(),
                            FavouritesFragment.newInstance((FavouritesFragment.FavouriteMode) intent
                                    .getSerializableExtra(EXTRA_FROM_CREATING_NEW_FAVOURITE)),
                            FAVOURITES_FRAGMENT_TAG)
                    .commit();

            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("event_favourite_created"));
        }
    }

    @Override
    public boolean isTwoPane() {
        return true;
    }

    @Override
    public void showFavouritesFragment() {
        // A fragment already in the pane, for example after recreation, is kept, so the list is
        // not replaced twice. With two panes the categories list also fills the content pane
        // beside the favourites in the details pane.
        int paneId = (hasDetailsPane() ? getDetailsPaneId() : getContentPaneId());
        if (getSupportFragmentManager().findFragmentById(paneId) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(hasDetailsPane() ? getDetailsPaneId() : getContentPaneId(),
                    FavouritesFragment.newInstance(FavouritesFragment.FavouriteMode.OPENING),
                    "FavFragment");
            if (this.hasDetailsPane()) {
                ft.replace(getContentPaneId(), new FavouriteCategories());
            }
            ft.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Deleted, canceled and refresh results all run t0 first. A deletion from a payment opened
        // here is forwarded to the favourites fragment, because the activity itself started that
        // payment; refresh results are forwarded only when that fragment exists. RESULT_OK closes
        // the screen.
        if (resultCode == RESULT_DELETED) {
            t0();
            if (requestCode == PAYMENT_REQUEST_CODE) {
                getSupportFragmentManager().findFragmentByTag(FAVOURITES_FRAGMENT_TAG).onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == RESULT_OK) {
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            t0();
        } else if (resultCode == RESULT_REFRESH){
            t0();
            if (getSupportFragmentManager().findFragmentByTag(FAVOURITES_FRAGMENT_TAG) != null) {
                getSupportFragmentManager().findFragmentByTag(FAVOURITES_FRAGMENT_TAG).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void refreshFavourites() {
        // Re-enables pull to refresh; in single-pane mode the fragment then picks the action bar
        // navigation mode from its message state.
        findViewById(R.id.swipe_refresh_layout).setEnabled(true);
        if (!hasDetailsPane()) {
            ((FavouritesView) getSupportFragmentManager().findFragmentByTag(FAVOURITES_FRAGMENT_TAG)).updateActionBarNavigation();
        }
    }
}
