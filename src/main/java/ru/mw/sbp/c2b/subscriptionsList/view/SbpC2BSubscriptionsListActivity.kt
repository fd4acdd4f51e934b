/*
 * Hosts the subscriptions list fragment and ties the feature scope's lifetime to this screen: a
 * fresh launch drops any scope left from before, and finishing drops it again.
 */
package ru.mw.sbp.c2b.subscriptionsList.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.sbp.c2b.subscriptionsList.di.SbpSubscriptionsListScopeHolder
import app.R

class SbpC2BSubscriptionsListActivity : QiwiFragmentActivityV2() {
    companion object {
        fun start(context: Context) =
            context.startActivity(Intent(context, SbpC2BSubscriptionsListActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        supportActionBar?.hide()
        // При новом запуске экрана сбрасываем скоуп, оставшийся от прошлого запуска
        if (savedInstanceState == null) {
            SbpSubscriptionsListScopeHolder(applicationContext).unbind()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SbpC2BSubscriptionsListFragment())
            .commit()
    }

    override fun onDestroy() {
        // Unbinding only when finishing keeps the scope, and the view models in it, across
        // configuration changes where the activity is recreated.
        if (isFinishing) {
            SbpSubscriptionsListScopeHolder(applicationContext).unbind()
        }
        super.onDestroy()
    }

    override fun getDefaultThemeResId() = R.style.QiwiWhiteTheme_NoSeparator
}
