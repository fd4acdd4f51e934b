/*
 * Manages viewing and editing a saved favourite payment on a payment screen. The instance flag
 * editing and the static DefaultPaymentFragment.isEditingFavourite track edit mode together:
 * startEditing sets both and FavouriteSavedEvent clears both. Each change invalidates the options
 * menu, so onCreateOptionsMenu switches between the view menu and the save menu. Editing starts
 * from an edit=true query parameter, the edit menu item, or a ForceEditFavourite event. Saving
 * goes DoneEditFavouritesEvent out, CommitEditFavouritesEvent in, saveFavourite, then
 * FavouriteSavedEvent in. A back press during editing asks whether to save.
 */
package ru.mw.sinaprender.hack.favorites;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.database.DashboardItems;
import ru.mw.database.FavouritesTable;
import ru.mw.favourites.FavouritesActivity;
import ru.mw.favourites.fragments.FavouritesFragment;
import ru.mw.payment.fragments.DefaultPaymentFragment;
import ru.mw.sinaprender.hack.bydefault.ProviderNameChangedEvent;
import ru.mw.sinaprender.hack.favorites.events.CommitEditFavouritesEvent;
import ru.mw.sinaprender.hack.favorites.events.DoneEditFavouritesEvent;
import ru.mw.sinaprender.hack.favorites.events.EditFavouritesEvent;
import ru.mw.sinaprender.hack.favorites.events.FavouriteNameChangedEvent;
import ru.mw.sinaprender.hack.favorites.events.ForceEditFavourite;
import ru.mw.sinaprender.model.delegates.PaymentFragmentDelegateBase;
import ru.mw.sinaprender.model.events.Event;
import ru.mw.sinaprender.model.events.userinput.FieldsProviderInputEvent;
import ru.mw.sinaprender.ui.PaymentFragment;
import ru.mw.sinaprender.ui.PaymentFragmentBase;
import ru.mw.utils.TinyEventBus;

public class FavouritesFragmentDelegate extends PaymentFragmentDelegateBase {
    /**
     * Package-private; true from startEditing until the next FavouriteSavedEvent, and it selects
     * which menu is inflated.
     */
    boolean editing = false;
    /**
     * Raw value of the edit query parameter; when it is non-null, cancelling returns to
     * FavouritesActivity instead of only closing.
     */
    private String editParam;
    private String favouriteName;

    private void startEditing() {
        fragment.holder.focusView.requestFocus();
        fragment.setToolbarTitle(fragment.getString(R.string.editing));
        eventObserver.onNext(new EditFavouritesEvent());
        editing = true;
        DefaultPaymentFragment.isEditingFavourite = true;
        // Rebuilds the menu so onCreateOptionsMenu now inflates the save menu.
        fragment.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    protected void onAttached(PaymentFragmentBase fragment) {
        super.onAttached(fragment);
        // The value must equal the literal "true"; any other value, such as "1", leaves the screen
        // in view mode.
        editParam = fragment.getActivity().getIntent().getData().getQueryParameter("edit");
        if (editParam != null && editParam.equals("true")) {
            startEditing();
        }

        // Back presses arrive on the "payment_bus" channel under "on_back"; outside edit mode this
        // handler ignores them.
        TinyEventBus.getInstance("payment_bus").subscribe(
                "on_back",
                o -> {
                    if (editing) {
                        confirmSaveChanges();
                    }
                }
        );
    }

    /**
     * Shows a yes/no dialog with request code 101: yes runs finishEditing to save, and no drops
     * the edits and leaves the screen.
     */
    public void confirmSaveChanges() {
         ConfirmationFragment.newInstance(
                101,
                "Сохранить изменения ?",
                "Да",
                "Нет",
                new ConfirmationFragment.ConfirmationListener() {
                    @Override
                    public void onConfirmationConfirm(int i, ConfirmationFragment fragment) {
                        finishEditing();
                    }

                    @Override
                    public void onConfirmationCancel(int i, ConfirmationFragment fragment) {
                        DefaultPaymentFragment.isEditingFavourite = false;
                        // When the screen was opened with an edit parameter, cancelling reopens
                        // FavouritesActivity in EDIT state, with CLEAR_TOP removing the screens
                        // above it, then finishes this one.
                        if (editParam != null) {
                            Intent intent = new Intent(FavouritesFragmentDelegate.this.fragment.getActivity(), FavouritesActivity.class);
                            intent.putExtra("fromCreatingNewFavourite", FavouritesFragment.FavState.EDIT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            FavouritesFragmentDelegate.this.fragment.startActivity(intent);
                            FavouritesFragmentDelegate.this.fragment.getActivity().finish();
                        } else {
                            FavouritesFragmentDelegate.this.fragment.getActivity().finish();
                        }
                    }
                }
        ).show(fragment.getFragmentManager());
    }

    /**
     * Pins the current favourite to the dashboard, but only when the favourites query returns at
     * least one row; a null or empty cursor shows an error toast instead.
     */
    private void addToDashboard() {
        Cursor favs = fragment.getContext().getContentResolver().query(
                FavouritesTable.uriForAccount(fragment.getAccount()),
                FavouritesTable.columns,
                null,
                null,
                null
        );
        if (favs == null || !favs.moveToFirst()) {
            if (favs != null) {
                favs.close();
            }
            Toast.makeText(fragment.getContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show();
        } else {
            ContentValues cv = new ContentValues();
            // Requires the fragment to be a PaymentFragment; any other type throws
            // ClassCastException at this cast.
            cv.put("extra_id", ((PaymentFragment) fragment).getFavouriteId());
            cv.put("sortorder", 0);
            cv.put("type", fragment.getContext().getResources().getInteger(2131492898));
            fragment.getContext().getContentResolver().insert(DashboardItems.uriForAccount(fragment.getAccount()), cv);
            // Notifies observers of both the favourites and the dashboard item URIs so content
            // bound to either reloads.
            fragment.getContext().getContentResolver().notifyChange(Uri.parse("content://ru.mw/favourites"), null, false);
            fragment.getContext().getContentResolver().notifyChange(Uri.parse("content://ru.mw/dashboard_items"), null, false);
            favs.close();
            Toast.makeText(fragment.getContext(), R.string.pinFavouritePaymentToDashboard, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // Outside edit mode one menu resource is inflated; in edit mode another one is, and its
        // save item is forced onto the action bar.
        if (!editing) {
            fragment.getActivity().getMenuInflater().inflate(2131886084, menu);
        } else {
            fragment.getActivity().getMenuInflater().inflate(2131886085, menu);
            MenuItem menuItem = menu.findItem(R.id.menu_item_save_favourite);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_item_add_to_dashboard:
                addToDashboard();
                return true;

            case R.id.menu_item_edit:
                startEditing();
                return true;

            case R.id.menu_item_save_favourite:
                finishEditing();
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saving happens only after a CommitEditFavouritesEvent comes back through onEvent.
     */
    protected void finishEditing() {
        fragment.holder.focusView.requestFocus();
        eventObserver.onNext(new DoneEditFavouritesEvent());
    }

    @Override
    public void onEvent(Event event) {
        if (event instanceof CommitEditFavouritesEvent) {
            if (fragment instanceof PaymentFragment) {
                ((PaymentFragment) fragment).saveFavourite();
            }
        } else if (event instanceof ProviderNameChangedEvent) {
            // This delegate marks provider name changes as handled and takes no other action on
            // them.
            event.markHandled();
        } else if (event instanceof FavouriteNameChangedEvent) {
            favouriteName = ((FavouriteNameChangedEvent) event).getName();
            fragment.setToolbarTitle(favouriteName);
        } else if (event instanceof PaymentFragment.FavouriteSavedEvent) {
            // Leaving edit mode: clear the flag, rebuild the menu for viewing, and title the
            // screen with the saved payment's name.
            editing = false;
            fragment.getActivity().supportInvalidateOptionsMenu();
            fragment.holder.focusView.requestFocus();
            if (fragment instanceof PaymentFragment) {
                fragment.setToolbarTitle(((PaymentFragment.FavouriteSavedEvent) event).getPayment().getName());
            }
            // Forwards the saved event to eventObserver as an input event; the cast requires
            // FavouriteSavedEvent to be a FieldsProviderInputEvent.
            eventObserver.onNext((FieldsProviderInputEvent) event);
            DefaultPaymentFragment.isEditingFavourite = false;
        } else if (event instanceof ForceEditFavourite) {
            startEditing();
        }
    }
}
