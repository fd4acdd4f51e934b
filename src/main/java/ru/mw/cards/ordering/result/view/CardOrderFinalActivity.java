/*
 * Activity that hosts the card order final fragment in a plain container with the action bar
 * hidden. Leaving with back returns to the card list host and clears the activities above it.
 */
package ru.mw.cards.ordering.result.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jalremex.ComponentCacheActivity;

import ru.mw.R;
import ru.mw.analytics.analytics.CardTypeAnalytics;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.cards.newlist.view.CardListHostActivity;

public class CardOrderFinalActivity extends ComponentCacheActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        final Intent intent = new Intent(this, CardListHostActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above an existing card list host
        // instead of adding a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CardOrderFinalActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().putExtra("keepAliveActivity", true);
        setContentView(ru.mw.R.layout.fragment_container);
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        // The fragment and the analytics subscription are set up only when no fragment is in the
        // container yet. After recreation the fragment manager already holds the restored
        // fragment, so both are skipped.
        if (getSupportFragmentManager().findFragmentById(R.id.phone_number) == null) {
            AnalyticsHolder.getTracker().observeEvents(CardTypeAnalytics.class).subscribe(CardTypeAnalytics::trackPlastikCard);
            getSupportFragmentManager().beginTransaction().replace(R.id.phone_number, new CardOrderFinalFragment()).commit();
        }
    }
}
