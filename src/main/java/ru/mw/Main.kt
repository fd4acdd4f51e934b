/*
 * Hosts the main screen: it injects its analytics and stories dependencies from the account scope,
 * places a MainFragment on first creation, and asks for notification permission on newer Android
 * versions. Each resume reads the current intent for a push message and either opens its deep link
 * or shows the text in a dialog. It then strips those extras so the message appears once. After
 * post-resume it may show a contacts prompt and, after a short delay, a combined location and
 * contacts dialog. Search events go to the analytics aggregator, and a picked search result opens
 * that provider's payment screen.
 */
package ru.mw

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import alert.dialog.AlertDialogBuilder
import alert.dialog.AlertDialogData
import alert.dialog.AlertDialogListData
import app.analytics6.MainScreenAnalytics
import app.di2.Bindable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.mw.analytics.analytics.PaymentFormAnalytics
import ru.mw.analytics.modern.Impl.AnalyticsHub
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.fragments.ConfirmationFragment
import ru.mw.database.ProvidersTable
import ru.mw.fragments.ImagedConfirmationFragment
import ru.mw.fragments.OncePermissionsDialog
import ru.mw.gcm.FirebaseTokenStorage
import ru.mw.main.view.MainFragment
import ru.mw.stories.model.StoriesRepository
import ru.mw.utils.Utils
import ru.mw.utils.asView.DialogContainer
import java.util.concurrent.TimeUnit

class Main : MainSearchActivity() {

    /**
     * Injected by accountScope.injectMain in onCreate; reading it before then throws, since it is
     * lateinit.
     */
    @Bindable
    lateinit var analyticAggregator: MainScreenAnalytics


    @Bindable
    lateinit var storiesModel: StoriesRepository

    /**
     * The extra is removed from a copy that then replaces the activity intent, so later reads of
     * intent, such as the next onResume, no longer see the key.
     */
    private fun removeIntentExtra(key: String) {
        val newIntent = Intent(this.intent)
        newIntent.removeExtra(key)
        intent = newIntent
    }

    /**
     * Shows the prompt only when the stored flag equals 1 and contacts are still not granted.
     * Writing 2 before showing keeps it from appearing on later resumes, and a flag of 0 or 2
     * skips it. Cancel does nothing, while confirm starts the system permission request.
     */
    private fun requestContactsPermissionIfNeeded() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val permissionRequested = preferences.getInt("keycontactrequestonce", 0) == 1
        if (permissionRequested && !hasPermission(Manifest.permission.READ_CONTACTS)) {
            preferences.edit().putInt("keycontactrequestonce", 2).apply()
            ImagedConfirmationFragment.createWithThemeIcon(this,
                    1, getString(R.string.v6BillsMessage),
                    getString(R.string.v6AcceptButton),
                    getString(R.string.v6LaterButton), R.attr.readContactsPermissionIcon, object : ConfirmationFragment.ConfirmationListener {
                override fun onConfirmationCancel(id: Int, confirmationFragment: ConfirmationFragment) {

                }

                override fun onConfirmationConfirm(id: Int, confirmationFragment: ConfirmationFragment) {
                    requestPermission(Manifest.permission.READ_CONTACTS, null)
                }
            }).show(supportFragmentManager)
        }
    }

    private fun showOncePermissionsDialogIfNeeded() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val permissionDialogShowed = preferences.getBoolean("KEY_ONCE_DIALOG_SHOWED", false)
        // Nothing happens once the flag is true or when both location and contacts are already
        // granted.
        if (!permissionDialogShowed && (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || !hasPermission(Manifest.permission.READ_CONTACTS))) {
            // The dialog is shown from the completion callback, 500 ms later on the main thread;
            // the tick and error handlers do nothing.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ Main.onTimerTick(it) }, { Main.onTimerError(it) }, { Main.showOncePermissionsDialog(this) })
        }
    }

    /**
     * Runs on every resume. A deep-link URI takes priority over the text. Otherwise the text is
     * shown only when it is non-empty and the caller is this package or the qp extra is true.
     */
    fun handleGcmIntent() {
        val message = intent.getStringExtra("gcm_body")
        val uriData = intent.getParcelableExtra<Parcelable>("gcm_uri") as Uri?
        val deepIntent = Intent(Intent.ACTION_VIEW, uriData)
        if (Utils.isAppDeepLink(deepIntent)) {
            startActivity(deepIntent)
        } else if (!message.isNullOrEmpty() &&
                (callingPackage == "ru.mw" || intent.getBooleanExtra("qp", false))) {
            // With no URI the dialog gets a single right button. With a URI, the left button
            // closes and the right button opens the link. Every button hides the dialog and sets
            // the favourites refresh back to false.
            val dialogBuilder = AlertDialogBuilder(
                    AlertDialogData(listData = AlertDialogListData(setOf(message))))
            if (uriData == null) {
                dialogBuilder.setRightButton("ЗАКРЫТЬ") { _, dialog ->
                    dialog.hide()
                    updateMainFragment(false)
                }
            } else {
                dialogBuilder.setLeftButton("ЗАКРЫТЬ") { _, dialog ->
                    dialog.hide()
                    updateMainFragment(false)
                }
                dialogBuilder.setRightButton("ПОДРОБНЕЕ") { _, dialog ->
                    startActivity(deepIntent)
                    dialog.hide()
                    updateMainFragment(false)
                }
            }
            // Switched on before the dialog appears and off again by whichever button is pressed.
            updateMainFragment(showFavouritesFragment = true)
            DialogContainer(this, R.layout.dialog_container_layout_no_backdrop)
                    .show(dialogBuilder)
        }
        // Removed on every path, whether or not anything was shown, so a later resume does not
        // replay the same push.
        removeIntentExtra("gcm_intent")
        removeIntentExtra("gcm_body")
        removeIntentExtra("gcm_uri")
    }

    private fun createGcmDialogDismissListener(): DialogInterface.OnDismissListener {
        return DialogInterface.OnDismissListener { onGcmDialogDismissed(this, it) }
    }

    /**
     * Does nothing if no MainFragment with that tag is attached yet.
     */
    private fun updateMainFragment(showFavouritesFragment: Boolean) {
        (supportFragmentManager.findFragmentByTag(MainFragment.TAG) as? MainFragment)
                ?.setFavouritesRefresh(showFavouritesFragment)
    }

    private fun showMainFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.main_container, MainFragment(), MainFragment.TAG)
        transaction.commit()
    }

    override fun onClose(): Boolean {
        analyticAggregator.trackSearchDelete()
        return super.onClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFinishOnPostResume(false)

        val accountScope = (application as AuthenticatedApplication).accountScopeHolder
                .mainComponent()
        accountScope.injectMain(this)

        setContentView(R.layout.activity_main)
        // On recreation the fragment manager restores the existing MainFragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            showMainFragment()
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33 on, so older versions skip
        // the request; onPermissionResult ignores the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onFirstAccountAcquired() {
        // Queues the push token work only for an account with a non-empty name.
        if (account != null && !TextUtils.isEmpty(account!!.name)) {
            FirebaseTokenStorage.queueTokenAction(account!!.name)
        }
    }

    override fun handleSearchIntent(intent: Intent) {
        // Index 2 of the stack trace is the caller of this method, used only for the log line.
        val methodName = Thread.currentThread().stackTrace[2].methodName
        Utils.log(Main::class.java, "MAIN : NEW ACTIVITY $methodName")
        if (intent.hasExtra("intent_extra_data_key")) {
            // Extra holds the provider id, optionally followed by a mime type
            val extraData = intent.getStringExtra("intent_extra_data_key")
                    ?: throw IllegalStateException("intent_extra_data_key not present")
            // For example "1234 text/plain" gives provider id 1234 and that mime type, while
            // "1234" alone gives an empty mime type. A provider id that is not a number makes
            // toLong throw.
            val parts = extraData.split(" ")
            val providerId = parts[0]
            val mimeType = if (parts.size > 1) parts[1] else ""
            var shortName = ""
            // Any failure of the provider lookup is swallowed, so the payment screen still opens.
            try {
                val cursor: Cursor? = contentResolver.query(
                        Uri.withAppendedPath(ProvidersTable.getUriForAccount(account), providerId),
                        arrayOf("short_name"), null, null, null)
                cursor?.use {
                    if (it.moveToFirst()) {
                        shortName = it.getString(0)
                    }
                }
            } catch (e: Exception) {
            }
            val viewIntent = Intent(Intent.ACTION_VIEW)
            // An empty mime type sets only the data URI and leaves the type unset.
            if (mimeType.isNotEmpty()) {
                viewIntent.setDataAndType(PaymentActivity.buildProviderUri(providerId.toLong()), mimeType)
            } else {
                viewIntent.data = PaymentActivity.buildProviderUri(providerId.toLong())
            }
            startActivity(viewIntent)
            // Each search-started payment adds a subscription that tags later PaymentFormAnalytics
            // events with the "search main" source.
            AnalyticsHub.getInstance().register(PaymentFormAnalytics::class.java)
            AnalyticsHub.getInstance().observeEvents(PaymentFormAnalytics::class.java).subscribe { trackSearchMain(it) }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the next onResume handle push extras from the new
        // intent, not from the one that started the activity.
        setIntent(intent)
    }

    override fun onPostResume() {
        super.onPostResume()
        requestContactsPermissionIfNeeded()
        showOncePermissionsDialogIfNeeded()
    }

    override fun onQueryTextChange(newText: String): Boolean {
        analyticAggregator.trackSearchFill(newText)
        return super.onQueryTextChange(newText)
    }

    override fun onResume() {
        super.onResume()
        handleGcmIntent()
    }

    override fun onSuggestionPicked(name: String, position: Int, section: Int, providerId: String) {
        analyticAggregator.trackSearchChoose(name, position, section, providerId)
    }

    /**
     * Registered in a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val permissionRequest: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)

    companion object {
        private fun onGcmDialogDismissed(context: Main, dialog: DialogInterface) {
            context.removeIntentExtra("gcm_body")
        }

        private fun trackSearchMain(event: PaymentFormAnalytics) {
            event.setSource("search main")
        }

        private fun onPermissionResult(granted: Boolean?) {

        }

        private fun onTimerTick(aLong: Long) {

        }

        private fun onTimerError(throwable: Throwable) {

        }

        // The tag lookup keeps a second dialog from being added while one is already shown.
        // Accepting asks for fine location, coarse location and contacts with request code 123.
        private fun showOncePermissionsDialog(main: Main) {
            if (main.supportFragmentManager.findFragmentByTag("KEY_ONCE_DIALOG_SHOWED") == null) {
                OncePermissionsDialog.createWithAcceptListener(View.OnClickListener { v ->
                    ActivityCompat.requestPermissions(main,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS), 123)
                }).show(main.supportFragmentManager, "KEY_ONCE_DIALOG_SHOWED")
            }
        }
    }
}
