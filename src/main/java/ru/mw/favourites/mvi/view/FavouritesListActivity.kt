/*
 * Activity that hosts the favourites list layout, with a titled action bar and up navigation. When
 * it is opened with the creation extra, it shows a snackbar for a new or edited favourite, sends a
 * local "event_favourite_created" broadcast and then removes the extra. The companion object holds
 * a start helper, request codes, a favourites URI and the extra key.
 */
package ru.mw.favourites.mvi.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.snackbar.Snackbar
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.utils.AppHolder

class FavouritesListActivity : QiwiFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(R.layout.activity_favourites_list)

        supportActionBar?.setElevation(0f)
        supportActionBar?.run {
            setTitle(getString(R.string.title_activity_favourites_list))
            setDisplayHomeAsUpEnabled(true)
        }
        // This runs after setContentView because the snackbar attaches to android.R.id.content.
        handleCreatedResult(intent)
    }

    override fun onFirstAccountAcquired() {}

    override fun getThemeResId() = R.style.QiwiLightTheme

    private fun handleCreatedResult(intent: Intent) {
        if (intent.hasExtra(FavouritesListActivity.EXTRA_FROM_CREATING_NEW_FAVOURITE)) {
            // The value is compared with the enum constants, and OPENING, any other value or null
            // goes to else, which shows no snackbar.
            when (intent.getSerializableExtra(EXTRA_FROM_CREATING_NEW_FAVOURITE)) {
                CreationResult.NEW ->
                    Snackbar.make(window.decorView.findViewById(android.R.id.content)
                            , R.string.paymentFavouriteSuccess, Snackbar.LENGTH_LONG).show()
                CreationResult.EDIT ->
                    Snackbar.make(window.decorView.findViewById(android.R.id.content),
                            R.string.oldFavPaymentWasEdited, Snackbar.LENGTH_LONG).show()
                else -> {}
            }
            // The broadcast is sent whenever the extra is present, whatever its value.
            LocalBroadcastManager.getInstance(AppHolder.getApplication()).sendBroadcast(Intent("event_favourite_created"))
            // The extra is removed so that later reads of this intent no longer see it.
            intent.removeExtra(EXTRA_FROM_CREATING_NEW_FAVOURITE)
        }
    }

    /**
     * These values are passed as the serializable extra, but only NEW and EDIT produce a message.
     */
    enum class CreationResult {
        NEW, EDIT, OPENING
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, FavouritesListActivity::class.java))
        }

        const val REQUEST_EDIT = 6

        @JvmField
        val FAVOURITES_URI: Uri = Uri.parse("qiwi://payment/favorite.action")

        const val REQUEST_NEW = 5

        const val REQUEST_YEAR = 2017

        const val REQUEST_CREATE = 101
        const val EXTRA_FROM_CREATING_NEW_FAVOURITE = "fromCreatingNewFavourite"
    }
}
