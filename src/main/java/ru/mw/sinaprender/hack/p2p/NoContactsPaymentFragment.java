/*
 * A contact picker variant that never asks for the contacts permission, drops the
 * save-to-favourites item and leaves the keyboard alone.
 */
package ru.mw.sinaprender.hack.p2p;

import android.view.Menu;

import ru.mw.R;

public class NoContactsPaymentFragment extends ContactPickerFragment {

    @Override
    protected void requestContactsPermission(boolean explicit_request) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.removeItem(R.id.ctxtSaveToFavourites);
    }

    @Override
    protected void setKeyboardHackEnabled(boolean enabled) {
    }

}
