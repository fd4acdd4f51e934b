/*
 * Hosts the insurance information screen. It flattens the action bar, sets the layout and title,
 * and then puts a single InsuranceInformationFragment in the container, with the Up button acting
 * as Back.
 */
package ru.mw.insurance.InformationScreen;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.MenuItem;

import jalremex.ComponentCacheActivity;

import ru.mw.R;

public class InsuranceInformationActivity extends ComponentCacheActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar returns null when the activity has no action bar, so both calls are
        // guarded. Elevation 0 removes the bar's shadow over the content.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(2130968608);
        setTitle(R.string.preferenceInsurance);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen returns to the foreground, and the retained fragment
        // survives recreation. A new fragment is therefore added only when none carries the
        // class-name tag.
        if (getSupportFragmentManager().findFragmentByTag(InsuranceInformationFragment.class.getSimpleName()) == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.container, InsuranceInformationFragment.newInstance(), InsuranceInformationFragment.class.getSimpleName()).commit();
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
