/*
 * Clears every menu item before the base handler builds the options menu, so the screen starts
 * from an empty menu.
 */
package ru.mw.cards.ordering.view;

import android.view.Menu;

import ru.mw.sinaprender.model.delegates.BaseFragmentEventHandler;

public class WelraRixMenuDelegate extends BaseFragmentEventHandler {
    @Override
    public void onCreateOptionsMenu(Menu menu) {
        menu.clear();
        super.onCreateOptionsMenu(menu);
    }
}
