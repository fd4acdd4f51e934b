/*
 * Hosts the payments-and-transfers screen. setUpLayout reads the "is_new_favourite" extra and an
 * optional category name from the launching intent, titles the action bar and shows
 * PaymentsAndTransfersFragment. It also registers a local broadcast receiver for
 * "event_favourite_created" that closes the screen, and onDestroy unregisters it.
 * handleSearchIntent takes a search suggestion, looks up the provider's short name for analytics
 * and opens a payment view for the chosen provider id. The newFavourite flag is passed to the
 * DatasetProvider once an account is acquired and carried into payment URIs.
 */
package ru.mw.providerslist.view

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.mw.PaymentActivity
import ru.mw.QiwiSearchFragmentActivity
import ru.mw.R
import ru.mw.analytics.AnalyticsDispatcher
import ru.mw.analytics.HierarchicalName
import ru.mw.analytics.analytics.PaymentFormAnalytics
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.contentproviders.DatasetProvider
import ru.mw.database.ProvidersTable
import ru.mw.providerslist.ProviderClickTracker

class PaymentsAndTransfersActivity : QiwiSearchFragmentActivity() {
    /**
     * Built lazily, so the instance registered in setUpLayout is the same one onDestroy
     * unregisters.
     */
    private val favouriteCreatedReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                finish()
            }
        }
    }

    /**
     * Stays false unless the launching intent carries "is_new_favourite" = true.
     */
    var newFavourite = false

    private fun addPaymentsFragment() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Uses replace, so the container ends up holding only this one fragment instance.
        ft.replace(R.id.p_t_fragment_container, PaymentsAndTransfersFragment())
        ft.commit()
    }

    @SuppressLint("Recycle")
    override fun onFirstAccountAcquired() {
        if (contentResolver != null) {
            // The client is found by the package name used as the provider authority, and it is
            // released as soon as the flag has been set.
            contentResolver.acquireContentProviderClient(packageName)?.let { client ->
                val provider = client.localContentProvider as DatasetProvider
                provider.setCanBeFavourite(newFavourite)
                client.release()
            }
        }
    }

    override fun handleSearchIntent(intent: Intent?) {
        if (intent?.hasExtra(SearchManager.EXTRA_DATA_KEY) == true) {
            val searchData = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY)
                    ?: throw IllegalStateException("intent_extra_data_key not present")
            // Search data holds the provider id, optionally followed by a MIME type
            val values = searchData.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val id = values[0]
            val csn = if (values.size > 1) {
                values[1]
            } else {
                null
            }
            // Stays empty when the query fails or finds no row, which gives an analytics path
            // ending in "123_".
            var providerName = ""
            try {
                val cursor = contentResolver.query(
                        Uri.withAppendedPath(ProvidersTable.getUriForAccount(getAccount()), id),
                        arrayOf("short_name"), null, null, null)
                cursor?.use {
                    if (it.moveToFirst()) {
                        providerName = it.getString(0)
                    }
                }
            } catch (e: Exception) {
            }
            val path = HierarchicalName(getString(R.string.ru_mw_fragments_ProvidersListFragment))
                    .child(getString(R.string.menuSearch))
                    .child(id + "_" + providerName)
            // Tracking runs before the id is parsed, so even a non-numeric id is recorded.
            AnalyticsDispatcher.getInstance().trackPlain(this, path.toPath())
            try {
                // A non-numeric id throws NumberFormatException here; the catch below swallows it
                // and no activity is started.
                val providerId = java.lang.Long.parseLong(id)

                val startIntent = Intent(Intent.ACTION_VIEW)
                // When a MIME type is present it is set along with the URI. Otherwise the
                // favourite flag goes both into an extra and, only when true, into the URI query.
                if (!TextUtils.isEmpty(csn)) {
                    startIntent.setDataAndType(PaymentActivity.buildProviderUri(providerId), csn)
                } else {
                    startIntent.putExtra("is_new_favourite", newFavourite)
                    startIntent.data = buildPaymentsUri(newFavourite, PaymentActivity.buildProviderUri(providerId))
                }
                startActivity(startIntent)
                // Each later PaymentFormAnalytics event has its source set to "search catalog".
                AnalyticsHolder.getTracker().register(PaymentFormAnalytics::class.java)
                AnalyticsHolder.getTracker().observeEvents(PaymentFormAnalytics::class.java)
                        .subscribe { paymentFormAnalytics -> paymentFormAnalytics.setSource("search catalog") }
            } catch (e: NumberFormatException) {
            }

        }
    }

    override fun setUpLayout(savedInstanceState: Bundle?) {
        setFinishOnPostResume(false)
        newFavourite = intent.getBooleanExtra("is_new_favourite", false)
        supportActionBar?.elevation = 0f
        // Reads the query parameter that buildCategoryUri writes. When it is absent, the default
        // title is used.
        val categoryName = intent?.data?.getQueryParameter(CATEGORY_NAME)
        if (categoryName == null) {
            supportActionBar?.setTitle(R.string.payments_and_transfers_title)
        } else {
            supportActionBar?.title = categoryName
        }
        setContentView(R.layout.p_t_activity)
        addPaymentsFragment()
        LocalBroadcastManager.getInstance(this).registerReceiver(favouriteCreatedReceiver, IntentFilter("event_favourite_created"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(favouriteCreatedReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The back tap is counted only when search is not active.
                if (!isSearchActive) ProviderClickTracker.trackBackClick()
            }
            R.id.search -> ProviderClickTracker.trackSearchClick()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getSearchMenuResource(): Int = R.menu.search_menu_black

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    companion object {

        const val CATEGORY_ALIAS = "categoryAlias"
        const val CATEGORY_NAME = "categoryName"

        @JvmStatic
        fun buildCategoryUri(categoryAlias: String?, isNewFavourite: Boolean, categoryName: String?): Uri? {
            val builder = Uri.Builder()
            builder.scheme("qiwi")
            builder.authority("payments_and_transfers")
            if (categoryAlias != null) {
                builder.appendQueryParameter(CATEGORY_ALIAS, categoryAlias)
            }
            if(categoryName != null) {
                builder.appendQueryParameter(CATEGORY_NAME, categoryName)
            }
            builder.appendQueryParameter("is_new_favourite", isNewFavourite.toString())
            return builder.build()
        }

        @JvmStatic
        fun buildPaymentsUri(isNewFavourite: Boolean, uri: Uri): Uri {
            // When the flag is false, the original URI is returned unchanged.
            if (isNewFavourite) {
                return uri.buildUpon().appendQueryParameter("is_new_favourite", "true").build()
            }
            return uri
        }
    }
}
