/*
 * Hosts the card-order router screen. On creation it sets a title and layout, then places a router
 * fragment in the container, passing the "alias" query parameter from the launching intent's URI.
 * The activity stays open until a local broadcast with action "event_card_result_ok" arrives, and
 * then it finishes itself. The receiver is registered in onCreate and unregistered in onDestroy,
 * so those two calls must stay paired.
 */
package ru.mw.cards.qvc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class QVCRouterActivity : QiwiFragmentActivity() {

    /**
     * Built lazily and held in a field, so register and unregister get the same receiver instance;
     * LocalBroadcastManager matches receivers by instance.
     */
    private val cardOrderedReceiver: BroadcastReceiver by lazy {
        object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                finish()
            }
        }
    }

    public override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    private fun showRouterFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        val uri = intent.data
        // Null when the intent has no URI or the URI lacks the parameter; the fragment then falls
        // back to its default alias.
        val alias = uri?.getQueryParameter("alias")
        transaction.replace(R.id.qvc_router_fragment_container, QVCRouterFragment.newInstance(alias))
        transaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)

        supportActionBar?.setTitle("Заказ карты")

        setContentView(R.layout.qvc_router_activity)
        showRouterFragment()

        // Registered only after the fragment is shown. Any broadcast with this action sent while
        // the activity is alive closes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(cardOrderedReceiver, IntentFilter("event_card_result_ok"))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cardOrderedReceiver)
    }

    override fun onFirstAccountAcquired() {
        // Intentionally does nothing
    }
}
