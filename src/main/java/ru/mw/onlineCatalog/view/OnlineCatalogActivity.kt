/*
 * Hosts the online catalog fragment in a plain container and lets its fragments intercept back
 * navigation. onCreate resets the catalog scope on a fresh start and then places the fragment.
 * Back presses, including the toolbar home button, reach the default handling only when no
 * Activatable fragment reports itself active.
 */
package ru.mw.onlineCatalog.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import ru.mw.R
import ru.mw.di.OnlineCatalogScopeHolder
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.utils.Activatable

class OnlineCatalogActivity : QiwiFragmentActivityV2() {

    override fun onBackPressed() {
        // an active fragment consumes the back press
        var stopHandling = false

        for (fragment in supportFragmentManager.fragments) {
            // Fragments that are not Activatable never block. With no fragments at all, the loop
            // ends and the default back handling runs.
            if (fragment !is Activatable) continue

            if (fragment.isActive) {
                stopHandling = true
                break
            }
        }

        if (!stopHandling) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        supportActionBar?.apply {
            elevation = 0f
        }

        // The scope is unbound only on a fresh start. After recreation savedInstanceState is
        // non-null, so the existing scope is kept.
        if (savedInstanceState == null) {
            OnlineCatalogScopeHolder(applicationContext).unbind()
        }

        // This runs on every creation, so a restored fragment in the container is replaced by a
        // new one.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, OnlineCatalogFragment())
                .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun getDefaultThemeResId() = R.style.QiwiWhiteTheme_NoSeparator


    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, OnlineCatalogActivity::class.java)
            context.startActivity(intent)
        }
    }
}
