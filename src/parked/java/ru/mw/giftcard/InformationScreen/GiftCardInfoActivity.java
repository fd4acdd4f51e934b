/*
 * Hosts the gift card information screen. It sets up the action bar, layout and title, and adds
 * one GiftCardInfoFragment in onStart. It reports Open in onStart and Close in onStop as analytics
 * events named after the screen, and the Up button behaves like Back.
 */
package ru.mw.giftcard.InformationScreen;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.MenuItem;

import jalremex.ComponentCacheActivity;

import ru.mw.R;
import ru.mw.analytics.custom.Event;
import ru.mw.analytics.custom.QCA;

public class GiftCardInfoActivity extends ComponentCacheActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null)
            getSupportActionBar().setElevation(0);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(2130968608);
        setTitle(R.string.giftcardInfoTitle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because tracking happens in onStart and onStop, each time the screen is shown or hidden
        // produces a pair of events, not only creation and destruction.
        Event.track(this, "Open", QCA.getScreenName(this, null), null, null);

        // A fragment is added only when none has this tag, since onStart repeats and the retained
        // fragment survives recreation.
        if (getSupportFragmentManager().findFragmentByTag(GiftCardInfoFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, GiftCardInfoFragment.newInstance(), GiftCardInfoFragment.class.getSimpleName()).commit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Event.track(this, "Close", QCA.getScreenName(this, null), null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
