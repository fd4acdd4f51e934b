/*
 * Replaces the fragment's options menu with an edit menu whose done item always shows. Pressing
 * done moves focus to the root view and posts SaveEditsEvent. When the fields validate,
 * FavouritesDelegate answers with PaymentRefreshEvent, which makes a PaymentFragment run its
 * save-to-favourites action. A PaymentFragment.FavouritePaymentEvent then clears the global
 * editing flag and finishes the activity.
 */
package ru.mw.sinaprender.hack.favorites;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;

import bus.BusEvent;

import ru.mw.R;
import ru.mw.payment.fragments.DefaultPaymentFragment;
import ru.mw.sinaprender.hack.favorites.events.PaymentRefreshEvent;
import ru.mw.sinaprender.hack.favorites.events.SaveEditsEvent;
import ru.mw.sinaprender.model.delegates.BaseFragmentEventHandler;
import ru.mw.sinaprender.ui.PaymentFragment;
import ru.mw.utils.Utils;

public class FavouritesMenuDelegate extends BaseFragmentEventHandler {
    @Override
    public void onCreateOptionsMenu(Menu menu) {
        // Clears the existing items so only the edit menu remains.
        menu.clear();
        fragment.getActivity().getMenuInflater().inflate(R.menu.from_fav_menu_edit, menu);
        menu.findItem(R.id.done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            saveFavourite();
            return true;
        }
        // Any other item goes to the base handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEvent(BusEvent event) {
        if (event instanceof PaymentRefreshEvent) {
            // Only a PaymentFragment can perform the save.
            if (this.fragment instanceof PaymentFragment) {
                ((PaymentFragment) this.fragment).onSaveToFavouritesClicked();
            }
        } else if (event instanceof PaymentFragment.FavouritePaymentEvent) {
            // The static flag is cleared before the activity closes.
            DefaultPaymentFragment.isEditing=false;
            this.fragment.getActivity().finish();
        }
    }

    /**
     * Both click handlers only dismiss the dialog.
     */
    private static void onNegativeClick(AlertDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }

    private static void onPositiveClick(AlertDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }

    private void showEditDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this.fragment.getActivity()).create();
        dialog.setTitle("Title");
        dialog.setMessage("Message");

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Button 1", (v1, v2) -> onPositiveClick(dialog, v1, v2));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Button 2", (v1, v2) -> onNegativeClick(dialog, v1, v2));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // Runs after show().
        Utils.wrapDialogContent(dialog);
    }

    protected void saveFavourite() {
        // Focus goes to the root view before the save event, so no input field still has focus
        // when the fields are checked.
        this.fragment.binding.rootView.requestFocus();
        observer.onNext(new SaveEditsEvent());
    }
}
