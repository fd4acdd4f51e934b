/*
 * Runs the contacts-permission and contact-selection flow for a payment screen, driven by bus
 * events and dialog callbacks. A non-explicit request shows a rationale dialog at most twice,
 * using a counter kept in the default shared preferences. Confirming that dialog triggers the
 * system request, and a grant emits a P2PUserEvent. An explicit request goes straight to the
 * system dialog. A denial there offers the app details settings, and returning from settings emits
 * a P2PUserEvent. The flags inFavourites and repeatMode are set from bus events and control the
 * save-to-favourites menu item and the keyboard behaviour.
 */
package ru.mw.sinaprender.hack.p2p;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import bus.BusEvent;
import paymentevents.PaymentUpdateEvent;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.fragments.ImagedConfirmationFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.sinaprender.hack.favorites.events.EnabledChangedEvent;
import ru.mw.sinaprender.hack.favorites.events.IndexEvent;
import ru.mw.sinaprender.hack.favorites.events.ItemSelectedEvent;
import ru.mw.sinaprender.model.P2P.P2PToggleEvent;
import ru.mw.sinaprender.model.P2P.P2PUserEvent;
import ru.mw.sinaprender.model.delegates.BaseFragmentEventHandler;
import ru.mw.sinaprender.ui.PaymentFragment;
import ru.mw.sinaprender.ui.PaymentFragmentBase;
import ru.mw.utils.ContactsLoader;
import ru.mw.utils.SharedEventBus;
import ru.mw.utils.Utils;
import ru.mw.utils.keyboardHacks.KeyboardHelper;

public class ContactPickerFragment extends BaseFragmentEventHandler implements ConfirmationFragment.ConfirmationListener {

    public static final int PERMISSION_CONFIRM_CODE = 1;

    public static final int APP_SETTINGS_REQUEST_CODE = 2;

    public static final int APP_DETAILS_REQUEST_CODE = 33;

    /**
     * Updated from EnabledChangedEvent.
     */
    private boolean inFavourites = false;

    /**
     * True while the last IndexEvent carried index 2.
     */
    private boolean repeatMode = false;

    private boolean isRepeatIntent() {
        Uri data = fragment.getActivity()
                .getIntent()
                .getData();
        // A launching intent counts as a repeat only when its data URI has a path segment equal to
        // "repeat". An intent with no data is not a repeat.
        return data != null && data.getPathSegments()
                .contains("repeat");
    }

    private void onPermissionConfirmed(String permission, int result) {
        // After a refused explicit request, offer to open the app's settings instead.
        if (result == PackageManager.PERMISSION_DENIED) {
            // The dialog uses APP_SETTINGS_REQUEST_CODE, so confirming it goes to the settings
            // branch of onConfirmationConfirm.
            ImagedConfirmationFragment
                    .createWithThemeIcon(fragment.getActivity(), APP_SETTINGS_REQUEST_CODE, fragment.getString(R.string.v6PhonebookDetail),
                            fragment.getString(R.string.v6SettingsButton), fragment.getString(R.string.v6LaterButton), R.attr.readContactsPermissionIcon, this)
                    .show(fragment.getFragmentManager());
        } else {
            observer.onNext(new P2PUserEvent());
        }
    }

    private void onContactsPermissionResult(String permission, int result) {
        // Only a grant triggers the user event.
        if (result == PackageManager.PERMISSION_GRANTED) {
            // A denial here does nothing, because the rationale dialog already gave the user a
            // choice.
            observer.onNext(new P2PUserEvent());
        }
    }

    private void pickContact(Object contact) {
        // The cast assumes every object published for contact picking is a Contact2. Anything else
        // throws ClassCastException.
        observer.onNext(new ItemSelectedEvent((ContactsLoader.Contact2) contact));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case APP_SETTINGS_REQUEST_CODE:
                // A non-OK result is ignored.
                if (resultCode == Activity.RESULT_OK) {
                    handleContactPicked(data);
                }
                break;
            case APP_DETAILS_REQUEST_CODE:
                // The permission may have changed in settings, so the user event is sent whatever
                // resultCode says.
                observer.onNext(new P2PUserEvent());
                break;
            default:
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.ctxtSaveToFavourites);
        if (menuItem != null) {
            // The item shows only in repeat mode when the payment is not already in favourites.
            menuItem.setVisible(repeatMode && !inFavourites);
        }
    }

    @Override
    protected void onAttachFragment(PaymentFragmentBase fragment) {
        super.onAttachFragment(fragment);

        if (!Utils.hasPermission(Manifest.permission.READ_CONTACTS)) {
            // The call is non-explicit, so it can only show the limited rationale dialog and never
            // goes straight to the system prompt.
            requestContactsPermission(false);
        }
    }

    @Override
    protected void initScreen() {
        super.initScreen();

        // Objects published on this topic are routed into pickContact.
        SharedEventBus.getInstance("payment_bus")
                .subscribe("PICK_CONTACT_FROM_LIST", object -> {
                    pickContact(object);
                });
    }

    @Override
    public void onConfirmationConfirm(int id, ConfirmationFragment dialogFragment) {
        switch (id) {
            case PERMISSION_CONFIRM_CODE:
                // The dialog is dismissed before the system permission prompt appears.
                dialogFragment.dismiss();
                ((QiwiFragmentActivity) fragment.getActivity())
                        .requestPermission(Manifest.permission.READ_CONTACTS, this::onContactsPermissionResult);
                break;
            case APP_SETTINGS_REQUEST_CODE:
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // This URI makes the settings screen open the details page for the app's package.
                intent.setData(Uri.parse("package:ru.mw"));
                // The result comes back to onActivityResult under APP_DETAILS_REQUEST_CODE.
                fragment.startActivityForResult(intent, APP_DETAILS_REQUEST_CODE);
                break;
            default:
        }
    }

    @Override
    public void onEvent(BusEvent ev) {
        if (ev instanceof EnabledChangedEvent) {
            inFavourites = ((EnabledChangedEvent) ev).getEnabled();
            if (fragment instanceof PaymentFragment) {
                // The menu is rebuilt only for PaymentFragment hosts, so that onCreateOptionsMenu
                // picks up the new flags.
                fragment.getActivity().invalidateOptionsMenu();
            }
        } else if (ev instanceof IndexEvent) {
            // Each index change scrolls the list back to the top.
            fragment.binding.list.smoothScrollToPosition(0);

            repeatMode = ((IndexEvent) ev).getIndex() == 2;

            // Repeat mode turns the keyboard helper off, and every other index turns it on.
            setKeyboardHackEnabled(!repeatMode);

            if (fragment instanceof PaymentFragment) {
                fragment.getActivity().invalidateOptionsMenu();
            }
        } else if (ev instanceof P2PToggleEvent) {
            P2PToggleEvent p2pEvent = ((P2PToggleEvent) ev);
            requestContactsPermission(p2pEvent.getEnabled());
        } else if (ev instanceof PaymentUpdateEvent) {
            // A payment update turns the keyboard helper back on only outside both the repeat
            // intent and repeat mode.
            if (!isRepeatIntent() && !repeatMode) {
                setKeyboardHackEnabled(true);
            }
        }
    }

    protected void requestContactsPermission(boolean explicit_request) {
        // Nothing happens when the permission is already held or when the screen was opened as a
        // repeat.
        if (!((QiwiFragmentActivity) fragment.getActivity()).hasPermission(Manifest.permission.READ_CONTACTS) && !isRepeatIntent()) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity());

            // The count starts at 0, so the rationale dialog appears on the first two non-explicit
            // requests and never after that.
            if (prefs.getInt("KEY_PERMISSION_SHOWN_COUNT", 0) < 2 && !explicit_request) {
                prefs.edit().putInt("KEY_PERMISSION_SHOWN_COUNT", prefs.getInt("KEY_PERMISSION_SHOWN_COUNT", 0) + 1).apply();
                ImagedConfirmationFragment
                        .createWithThemeIcon(fragment.getActivity(), PERMISSION_CONFIRM_CODE, fragment.getString(R.string.v6PhonebookMessage),
                                fragment.getString(R.string.v6AcceptButton), fragment.getString(R.string.v6LaterButton),
                                R.attr.readContactsPermissionIcon, this)
                        .show(fragment.getFragmentManager());
            } else if (explicit_request) {
                //if it was explicit request -> show permission dialog right away
                ((QiwiFragmentActivity) fragment.getActivity())
                        .requestPermission(Manifest.permission.READ_CONTACTS, this::onPermissionConfirmed);
            }
        }
    }

    public void handleContactPicked(Intent data) {
        AnalyticsDispatcher.getInstance()
                .trackEntry(fragment.getActivity(), "Имя или номер телефона");


        // The contact is built from the returned data URI, and the result is emitted as a
        // selection.
        observer.onNext(new ItemSelectedEvent(ContactsLoader.Contact2.fromContactUri(data.getData(), -1613, fragment.getContext(), 0)));
    }

    @Override
    public void onConfirmationCancel(int id, ConfirmationFragment dialogFragment) {
        dialogFragment.dismiss();
    }

    /**
     * When enabled is true the helper asks for the keyboard to be visible on the list, and when
     * false it asks for it to be hidden.
     */
    protected void setKeyboardHackEnabled(boolean enabled) {
        new KeyboardHelper(fragment.getContext()).setKeyboardVisible(fragment.binding.list, enabled);
    }
}
