/*
 * Hosts the card binding screen. It inflates the layout, hides the action bar, places
 * LandaZaBindingFragment in the content container and unbinds the binding scope when destroyed.
 * Callers use start or createIntent, which write the card id and alias into the extras that the
 * fragment reads back.
 */
package ru.mw.landaza.binding.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import landaza.R
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.landaza.binding.di.LandaZaBindingScopeHolder

class LandaZaBindingActivity : QiwiFragmentActivityV2() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_mir_binding)

        supportActionBar?.hide()

        // Runs only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and replacing it again would build a second one.
        if (bundle == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(
                            R.id.contentLandaZaBinding,
                            LandaZaBindingFragment(),
                            "landaZaBinding")
                    .commit()
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Unbind goes through a new holder over the application context, built the same way the
        // fragment builds one before calling bind().
        LandaZaBindingScopeHolder(applicationContext).unbind()
    }

    override fun getDefaultThemeResId(): Int = R.style.QiwiWhiteTheme_NoSeparator

    companion object {

        @JvmStatic
        fun start(activity: FragmentActivity, cardId: Long, cardAlias: String) {
            activity.startActivity(createIntent(activity, cardId, cardAlias))
        }

        @JvmStatic
        fun createIntent(activity: FragmentActivity, cardId: Long, cardAlias: String): Intent {
            return Intent(activity, LandaZaBindingActivity::class.java).apply {
                // These keys must stay equal to the ones the fragment's lazy cardId and cardAlias
                // read.
                putExtra("id", cardId)
                putExtra("card_alias", cardAlias)
            }
        }

    }

}
