/*
 * Runs edit mode for a payment screen built from favourites. It switches the action bar between a
 * view menu with an edit item and an edit menu with a done item. Edit mode can start from the
 * menu, from an EditRequestEvent, or at attach when the launch URI asks for it. The mode is
 * tracked in the instance flag and in the static DefaultPaymentFragment.isEditing. Start, save and
 * exit are announced by pushing input events to the inherited observer, results come back through
 * onEvent, and a back press from the shared bus raises a save prompt while editing.
 */
package ru.mw.sinaprender.hack.favorites;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.favourites.mvi.view.FavouritesListActivity;
import ru.mw.payment.fragments.DefaultPaymentFragment;
import ru.mw.sinaprender.hack.favorites.events.DiscardEditsEvent;
import ru.mw.sinaprender.hack.favorites.events.EditRequestEvent;
import ru.mw.sinaprender.hack.favorites.events.ExitEditEvent;
import ru.mw.sinaprender.hack.favorites.events.PaymentRefreshEvent;
import ru.mw.sinaprender.hack.favorites.events.SaveEditsEvent;
import ru.mw.sinaprender.hack.favorites.events.SelectFavouriteEvent;
import ru.mw.sinaprender.hack.favorites.events.StartEditEvent;
import ru.mw.sinaprender.hack.favorites.events.TitleChangedEvent;
import ru.mw.sinaprender.model.delegates.BaseFragmentEventHandler;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.PaymentFragment;
import ru.mw.sinaprender.ui.PaymentFragmentBase;
import ru.mw.utils.SharedEventBus;
import ru.mw.utils.Utils;

import bus.BusEvent;

public class FavoritesEditDelegate extends BaseFragmentEventHandler {

    /**
     * Chooses which menu onCreateOptionsMenu inflates and gates the back-press prompt; it is per
     * instance, while DefaultPaymentFragment.isEditing is static and shared.
     */
    private boolean editing = false;
    /**
     * Raw value of the launch URI's edit query parameter, null when absent; any non-null value
     * sends a declined save prompt back to the favourites list.
     */
    private String editQuery;
    /**
     * Last title from a TitleChangedEvent, restored on DiscardEditsEvent; null until one arrives.
     */
    private String previousTitle;

    /**
     * Moves focus to the root, sets the editing title and pushes StartEditEvent; both flags are
     * set before the menu is invalidated, so the rebuilt menu takes the edit layout.
     */
    private void startEditing() {
        fragment.binding.rootView.requestFocus();

        fragment.setTitle(fragment.getString(R.string.editing));
        observer.onNext(new StartEditEvent());
        editing = true;
        DefaultPaymentFragment.isEditing = true;
        fragment.getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Back presses arrive from the shared bus; outside edit mode this does nothing.
     */
    private void onBack(Object value) {
        if (editing) {
            showSaveConfirmation();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        // Clearing first stops each rebuild from stacking items on the previous menu.
        menu.clear();
        if (!editing) {
            fragment.getActivity().getMenuInflater().inflate(R.menu.from_fav_menu, menu);
            menu.findItem(R.id.edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            fragment.getActivity().getMenuInflater().inflate(R.menu.from_fav_menu_edit, menu);
            menu.findItem(R.id.done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit:
                startEditing();
                return true;

            case R.id.done:
                saveEdits();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onAttachFragment(PaymentFragmentBase fragment) {
        super.onAttachFragment(fragment);
        // Requires the activity intent to carry a data URI, since getData() is dereferenced
        // directly.
        editQuery = fragment.getActivity().getIntent().getData().getQueryParameter("edit");
        // Enters edit mode when the URI has edit=true, or when the static flag is still true
        // because a delegate entered edit mode and nothing has reset it.
        if ((editQuery != null && editQuery.equals("true")) || DefaultPaymentFragment.isEditing == true) {
            startEditing();
        }
    }

    @Override
    protected void initScreen() {
        super.initScreen();
        // Subscribes on the named payment_bus so that back presses reach onBack.
        SharedEventBus.getInstance("payment_bus").subscribe("on_back", value -> onBack(value));
    }

    @Override
    public void onEvent(BusEvent event) {
        if (event instanceof PaymentRefreshEvent) {
            // Only a PaymentFragment handles the refresh; other fragment types ignore it.
            if (fragment instanceof PaymentFragment) {
                ((PaymentFragment) fragment).onSaveToFavouritesClicked();
            }
        } else if (event instanceof TitleChangedEvent) {
            previousTitle = ((TitleChangedEvent) event).getTitle();
            fragment.setTitle(previousTitle);
        } else if (event instanceof PaymentFragment.FavouritePaymentEvent) {
            // Leaves edit mode after a saved favourite: rebuilds the menu, hides the keyboard,
            // takes the title from the payment and forwards the event, which must be a
            // UserInputEvent for the cast to succeed.
            editing = false;
            fragment.getActivity().supportInvalidateOptionsMenu();
            fragment.binding.rootView.requestFocus();
            Utils.hideKeyboard(fragment.getContext(), fragment.binding.rootView.getWindowToken());
            if (fragment instanceof PaymentFragment) {
                fragment.setTitle(((PaymentFragment.FavouritePaymentEvent) event).getPayment().getTitle());
            }
            observer.onNext((UserInputEvent) event);
            DefaultPaymentFragment.isEditing = false;
        } else if (event instanceof EditRequestEvent) {
            startEditing();
        } else if (event instanceof DiscardEditsEvent) {
            editing = false;
            fragment.getActivity().supportInvalidateOptionsMenu();
            fragment.binding.rootView.requestFocus();
            Utils.hideKeyboard(fragment.getContext(), fragment.binding.rootView.getWindowToken());
            if (fragment instanceof PaymentFragment) {
                // Restores the title kept from the last TitleChangedEvent, which may be null if
                // none came.
                fragment.setTitle(previousTitle);
            }
            DefaultPaymentFragment.isEditing = false;
        } else if (event instanceof SelectFavouriteEvent) {
            fragment.getPresenter().storeFavourite(((SelectFavouriteEvent) event).getPayment());
        }
    }

    public void showSaveConfirmation() {
        // Asks whether to save, with request code 101 tagging the dialog; both answers clear the
        // static flag.
        ConfirmationFragment.newTwoButtonInstance(
                101,//code
                "Сохранить изменения ?",
                "Да",//confirmButtonText
                "Нет",//cancelButtonText
                new ConfirmationFragment.ConfirmationListener() {
                    @Override
                    public void onConfirmationCancel(int requestCode, ConfirmationFragment dialog) {
                        DefaultPaymentFragment.isEditing = false;
                        // When the screen was opened with any edit parameter, returns to the
                        // favourites list, clearing activities above it and finishing this one;
                        // otherwise editing ends in place through ExitEditEvent.
                        if (editQuery != null) {
                            Intent intent = new Intent(fragment.getActivity(), FavouritesListActivity.class);
                            intent.putExtra("fromCreatingNewFavourite", FavouritesListActivity.CreationResult.EDIT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            fragment.startActivity(intent);
                            fragment.getActivity().finish();
                        } else {
                            fragment.binding.rootView.requestFocus();
                            observer.onNext(new ExitEditEvent());
                        }
                    }

                    @Override
                    public void onConfirmationConfirm(int requestCode, ConfirmationFragment dialog) {
                        DefaultPaymentFragment.isEditing = false;
                        saveEdits();
                    }
                })
                .show(fragment.getFragmentManager());
    }

    /**
     * Only emits SaveEditsEvent; edit mode is left later, when a FavouritePaymentEvent or
     * DiscardEditsEvent reaches onEvent.
     */
    protected void saveEdits() {
        fragment.binding.rootView.requestFocus();
        observer.onNext(new SaveEditsEvent());
    }
}
