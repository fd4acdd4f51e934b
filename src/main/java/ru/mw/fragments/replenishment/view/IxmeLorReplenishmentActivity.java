/*
 * Hosts IxmeLorReplenishFragment in a container layout under an action bar that has a fixed title,
 * an up arrow and no elevation. Tapping the up arrow behaves like Back.
 */
package ru.mw.fragments.replenishment.view;

import android.os.Bundle;
import android.view.MenuItem;

import jalremex.ComponentCacheActivity;

import ru.mw.R;

public class IxmeLorReplenishmentActivity extends ComponentCacheActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar()
                    .setTitle("\u0427\u0435\u0440\u0435\u0437 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442-\u0431\u0430\u043d\u043a");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0F);
        }

        getIntent().putExtra("keepAliveActivity", true);
        setContentView(R.layout.fragment_container);
        // After recreation the fragment manager already holds the retained fragment, so a new one
        // is added only when the container is empty, which avoids a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.phone_number) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.phone_number,
                    IxmeLorReplenishFragment.newInstance()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the up arrow itself and leaves every other menu item to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
