/*
 * Runs the screen for creating a favourite, where the menu holds only a save item. Choosing save
 * moves focus and emits DoneEditFavouritesEvent. The save then completes through events: a
 * CommitEditFavouritesEvent calls saveFavourite on a PaymentFragment, and the later
 * FavouriteSavedEvent clears the static isEditingFavourite flag and closes the activity.
 */
package ru.mw.sinaprender.hack.favorites;

import android.view.Menu;
import android.view.MenuItem;

import ru.mw.R;
import ru.mw.payment.fragments.DefaultPaymentFragment;
import ru.mw.sinaprender.hack.favorites.events.CommitEditFavouritesEvent;
import ru.mw.sinaprender.hack.favorites.events.DoneEditFavouritesEvent;
import ru.mw.sinaprender.model.delegates.PaymentFragmentDelegateBase;
import ru.mw.sinaprender.model.events.Event;
import ru.mw.sinaprender.ui.PaymentFragment;

public class CreateFavouriteFragmentDelegate extends PaymentFragmentDelegateBase {

    @Override
    public void onCreateOptionsMenu(final Menu menu) {
        // Clearing first leaves only the items from this inflation in the menu.
        menu.clear();
        fragment.getActivity().getMenuInflater().inflate(2131886085, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_item_save_favourite);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_item_save_favourite:
                finishEditing();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void finishEditing() {
        fragment.holder.focusView.requestFocus();
        eventObserver.onNext(new DoneEditFavouritesEvent());
    }

    @Override
    public void onEvent(Event event) {
        if (event instanceof CommitEditFavouritesEvent) {
            // Only PaymentFragment has saveFavourite, so for any other fragment type the commit
            // does nothing.
            if (fragment instanceof PaymentFragment) {
                ((PaymentFragment) fragment).saveFavourite();
            }
        } else if (event instanceof PaymentFragment.FavouriteSavedEvent) {
            // Reset the flag shared through DefaultPaymentFragment before the screen closes.
            DefaultPaymentFragment.isEditingFavourite = false;
            fragment.getActivity().finish();
        }
    }
}
