/*
 * Hosts the card-blocking screen: hides the action bar, marks its intent with a keep-alive flag,
 * inflates a single container and places one CardBlockFragment in it.
 */
package ru.mw.cards.block.view;

import android.os.Bundle;

import ru.mw.R;
import ru.mw.generic.QiwiFragmentActivity;

public class CardBlockActivity extends QiwiFragmentActivity {
    @Override
    public void onFirstAccountAcquired() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Adds the extra to the launching intent; the fragment reads its own extras from this same
        // intent.
        getIntent().putExtra("keepAliveActivity", true);
        setContentView(R.layout.fragment_container);
        // Adds the fragment only when the container is empty, so a recreated activity does not
        // stack a second copy over the retained one.
        if (getSupportFragmentManager().findFragmentById(R.id.phone_number) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.phone_number, CardBlockFragment.newInstance()).commit();
        }
    }
}
