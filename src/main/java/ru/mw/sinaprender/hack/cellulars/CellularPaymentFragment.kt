/*
 * Drives a cellular payment form attached to a payment fragment. It asks for the contacts
 * permission through confirmation dialogs, turns permission, settings-screen and contact-pick
 * results into events pushed to observer, opens the provider list for an entered phone, and shows
 * or hides menu items when terms appear. Bus events arrive through onEvent, and contact picks also
 * arrive through the "payment_bus" subscription made in initScreen. The dialogs call back into
 * onConfirmationConfirm with code 1 to request the permission or code 2 to open settings. State
 * shared across calls is limited to menuVisible and the stored dialog-shown counter.
 */
package ru.mw.sinaprender.hack.cellulars

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Menu
import bus.BusEvent
import terms.state.HasTermsState
import formevents.PhoneValueEvent
import ru.mw.ProvidersListActivity
import ru.mw.R
import ru.mw.analytics.AnalyticsDispatcher
import ru.mw.authentication.fragments.ConfirmationFragment
import ru.mw.authentication.fragments.ConfirmationFragment.ConfirmationListener
import ru.mw.fragments.ImagedConfirmationFragment
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.sinaprender.hack.favorites.events.ItemSelectedEvent
import ru.mw.sinaprender.model.P2P.P2PToggleEvent
import ru.mw.sinaprender.model.P2P.P2PUserEvent
import ru.mw.sinaprender.model.delegates.BaseFragmentEventHandler
import ru.mw.sinaprender.ui.PaymentFragmentBase
import ru.mw.utils.AppHolder
import ru.mw.utils.ContactsLoader
import ru.mw.utils.SharedEventBus
import ru.mw.utils.Utils
import ru.mw.utils.keyboardHacks.KeyboardHelper

/*
 * fragment with cellular content
 */
class CellularPaymentFragment : BaseFragmentEventHandler(), ConfirmationListener {

    /**
     * Set by updateMenuVisibility and read by onCreateOptionsMenu once the menu is invalidated.
     */
    private var menuVisible = false

    /**
     * Passed to the confirmation dialogs and echoed back to onConfirmationConfirm to tell the two
     * dialogs apart.
     */
    val confirmCode: Int = 1
    val settingsCode: Int = 2
    /**
     * Request code used when starting the settings screen, so its return can be recognised in
     * onActivityResult.
     */
    val settingsRequestCode: Int = 33

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 2 is handled as a contact pick, and its data is used only when the result
        // is RESULT_OK.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                handlePickedContact(data)
            }
        } else if (requestCode == settingsRequestCode) {
            // The return from settings emits P2PUserEvent whatever the result code is.
            observer.onNext(P2PUserEvent())
        }

    }

    override fun onCreateOptionsMenu(menu: Menu) {
        menu.findItem(R.id.ctxtSaveToFavourites)?.isVisible = menuVisible
        menu.findItem(R.id.done)?.isVisible = menuVisible
    }

    override fun onAttachFragment(paymentFragment: PaymentFragmentBase) {
        // If READ_CONTACTS is missing, the call passes request=false, so at most the explanation
        // dialog appears here.
        setKeyboardVisible(true)
        if (!Utils.hasPermission(android.Manifest.permission.READ_CONTACTS)) {
            requestContactsPermission(false)
        }
    }

    override fun onConfirmationConfirm(code: Int, confirmationFragment: ConfirmationFragment) {
        if (code == confirmCode) {
            // The dialog is closed before the system prompt, and that prompt's result goes to
            // handleContactsPermissionGranted.
            confirmationFragment.dismiss()
            val activity = fragment.activity as QiwiFragmentActivity?
            activity?.requestPermission(Manifest.permission.READ_CONTACTS) { permission, grantResult -> handleContactsPermissionGranted(permission, grantResult) }
        } else if (code == settingsCode) {
            // Opens the system app-details settings page. Its return reaches onActivityResult
            // under settingsRequestCode.
            val intent = Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse("package:ru.mw")
            fragment.startActivityForResult(intent, settingsRequestCode)
        }
    }

    override fun onConfirmationCancel(code: Int, confirmationFragment: ConfirmationFragment) {
        // Cancelling either dialog only closes it and emits no event.
        confirmationFragment.dismiss()
    }

    override fun onEvent(event: BusEvent) {
        // Any other event type is ignored.
        when (event) {
            is P2PToggleEvent -> requestContactsPermission(event.getEnabled())
            is PhoneValueEvent -> openProvidersList(event.getPhoneValue())
            is HasTermsState -> updateMenuVisibility(event.hasTerms)
        }

    }

    override fun getScreenTitle(): String? {
        return "cellular_payment_form_1:B"
    }

    override fun initScreen() {
        // Every payload published under this key goes to handleContactSelected.
        SharedEventBus.getInstance("payment_bus").subscribe("PICK_CONTACT_FROM_LIST") { this.handleContactSelected(it) }
    }

    private fun requestContactsPermission(request: Boolean) {
        val activity = fragment.activity as QiwiFragmentActivity?
        if (activity?.hasPermission("android.permission.READ_CONTACTS") != true) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
            // The explanation dialog is shown on at most two such calls: with the counter at 0 it
            // shows and stores 1, at 1 it shows and stores 2, and from 2 on nothing happens when
            // request is false.
            if (prefs.getInt("KEY_PERMISSION_SHOWN_COUNT", 0) < 2 && !request) {
                // The count is saved before the dialog is shown, so a showing counts even if the
                // user dismisses it.
                prefs.edit().putInt("KEY_PERMISSION_SHOWN_COUNT", prefs.getInt("KEY_PERMISSION_SHOWN_COUNT", 0) + 1).apply()
                ImagedConfirmationFragment.createWithThemeIcon(
                        fragment.activity,
                        confirmCode,
                        fragment.getString(R.string.v6PhonebookMessage),
                        fragment.getString(R.string.v6AcceptButton),
                        fragment.getString(R.string.v6LaterButton),
                        R.attr.readContactsPermissionIcon,
                        this).show(fragment.fragmentManager)
            } else {
                if (request) {
                    // An explicit request skips the dialog and asks the system directly. Its
                    // result goes to handlePermissionResult, which offers settings on denial.
                    activity?.requestPermission("android.permission.READ_CONTACTS") { permission, grantResult -> handlePermissionResult(permission, grantResult) }
                }
            }
        }
    }

    // A denied permission offers to open the app settings
    private fun handlePermissionResult(permission: String, grantResult: Int) {
        if (grantResult == PackageManager.PERMISSION_DENIED) {
            ImagedConfirmationFragment.createWithThemeIcon(
                    fragment.activity,
                    settingsCode,
                    fragment.getString(R.string.v6PhonebookDetail),
                    fragment.getString(R.string.v6SettingsButton),
                    fragment.getString(R.string.v6LaterButton),
                    R.attr.readContactsPermissionIcon,
                    this).show(fragment.fragmentManager)
        } else {
            // Any result that is not a denial emits P2PUserEvent.
            observer.onNext(P2PUserEvent())
        }
    }

    private fun handleContactsPermissionGranted(permission: String, grantResult: Int) {
        // Any result other than a grant is ignored.
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            observer.onNext(P2PUserEvent())
        }
    }

    private fun handlePickedContact(intent: Intent?) {
        AnalyticsDispatcher.getInstance().trackEntry(fragment.requireContext(),
                "Имя или номер телефона")
        if (intent != null) {
            // A null intent produces no event.
            observer.onNext(ItemSelectedEvent(ContactsLoader.Contact2.fromContactUri(intent.data, -1613, fragment.context, 0)))
        }
    }

    private fun openProvidersList(phone: String) {
        var phone = phone
        // A "+7" prefix is dropped and then everything but digits and dots is removed, so "+7
        // (912) 345-67-89" becomes "9123456789". Other input is passed on unchanged.
        if (phone.length > 2 && phone.startsWith("+7")) {
            phone = phone.substring(2)
            phone = phone.replace("[^\\d.]".toRegex(), "")
        }
        // The phone goes both into the list URI as the "account" query parameter and into the
        // "value" extra.
        val intent = Intent(Intent.ACTION_VIEW)
                .setData(ProvidersListActivity.buildListUriFromString("mobile", AppHolder.getApplication()).buildUpon()
                        .appendQueryParameter("account", phone)
                        .build())
                .putExtra("value", phone)
        val bundle = Bundle()
        bundle.putString("overridden_title", AppHolder.getApplication().getString(R.string.btChooseOperator))
        bundle.putBoolean("send_click_analytic", true)
        intent.putExtra("values", bundle)
        fragment.startActivity(intent)
    }

    private fun updateMenuVisibility(visible: Boolean) {
        // Scrolling to the top and hiding the keyboard happen only on a change from hidden to
        // visible, so repeated true events do not scroll again.
        if (menuVisible != visible && visible) {
            fragment.binding.list.smoothScrollToPosition(0)
            setKeyboardVisible(false)
        }
        menuVisible = visible

        val activity = fragment.activity
        // Invalidating the menu makes onCreateOptionsMenu run again and apply the new menuVisible.
        activity?.invalidateOptionsMenu()
    }

    private fun setKeyboardVisible(visible: Boolean) {
        KeyboardHelper(fragment.requireContext()).setKeyboardVisible(fragment.view, visible)
    }

    private fun handleContactSelected(payload: Any?) {
        // The bus payload must be a ContactsLoader.Contact2; any other value, including null,
        // throws ClassCastException.
        val contact = payload as ContactsLoader.Contact2
        observer.onNext(ItemSelectedEvent(contact))
    }

    companion object {

        /**
         * These hold the same values as confirmCode, settingsCode and settingsRequestCode.
         */
        const val PERMISSION_CONFIRM_ID = 1
        const val PERMISSION_SETTINGS_ID = 2
        const val ACTIVITY_REQUEST_CODE = 33
    }
}
