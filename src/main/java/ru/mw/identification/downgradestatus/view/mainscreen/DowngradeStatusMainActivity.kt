/*
 * Hosts the downgrade-status flow in one container. On a fresh start it drops any earlier scope,
 * binds a new one and places the loader fragment, which later replaces itself in that container.
 * Back presses are passed on only while the shown fragment is a LoadingStateHolder that is not
 * loading.
 */
package ru.mw.identification.downgradestatus.view.mainscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.downgrade.fragments.DowngradeStatusFragmentFactory
import ru.mw.downgradeidentification.R
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.identification.downgradestatus.di.DowngradeStatusScopeHolder

class DowngradeStatusMainActivity : QiwiFragmentActivityV2(){
    companion object{
        const val DOWNGRADE_INFO_KEY: String = "downgrade_info"

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    DowngradeStatusMainActivity::class.java
                )
            )
        }

        /**
         * Deep link address kept next to the start helper.
         */
        const val DEEP_LINK_URI = "walletapp://downgrade-identification"
    }

    private lateinit var identFragmentProvider: DowngradeStatusFragmentFactory

    override fun onBackPressed() {
        // Back is handled only while the shown fragment reports its loading state
        (supportFragmentManager.findFragmentById(R.id.downgradeStatusRoot) as? LoadingStateHolder)?.run {
            // While the fragment reports isLoading, the back press is consumed and nothing
            // happens.
            if (this.isLoading){
                return
            }
            super.onBackPressed()
        }
    }

    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_downgrade_status)

        supportActionBar?.hide()

        // Only a fresh start unbinds the scope. A recreated activity keeps its existing scope so
        // restored fragments reuse it.
        if (savedInstanceState == null){
            DowngradeStatusScopeHolder(applicationContext).unbind()
        }

        val holder = DowngradeStatusScopeHolder(applicationContext)
            .bind()
        identFragmentProvider = holder.navigator

        // On recreation the fragment manager restores the fragments itself, so adding the loader
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.downgradeStatusRoot, identFragmentProvider.getLoaderFragment())
                .commit()
        }
    }
}
