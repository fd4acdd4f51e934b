/*
 * Hosts KzSbpReplenishFragment in a single fragment container with the action bar hidden and a
 * white theme without separator. Callers open it through the static start helper.
 */
package ru.mw.sbp.metomepull.kzSbpReplenish.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlin.jvm.JvmStatic
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.sbp.metomepull.replenish.di.SbpReplenishScopeHolder
import res.R

class KzSbpReplenishActivity : QiwiFragmentActivityV2() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        supportActionBar?.hide()
        // A fresh start drops any replenish scope left from an earlier session
        if (savedInstanceState == null) SbpReplenishScopeHolder(applicationContext).unbind()
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, KzSbpReplenishFragment())
                .commit()
    }

    /**
     * Theme hook read by the QiwiFragmentActivityV2 base class.
     */
    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, KzSbpReplenishActivity::class.java))
        }
    }
}
