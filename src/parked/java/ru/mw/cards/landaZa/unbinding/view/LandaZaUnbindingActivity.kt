/*
 * Hosts the unbinding screen: it places the unbinding fragment in its container, hides the action
 * bar, and releases the unbinding scope when destroyed. Callers start it through the companion
 * helpers, which put the card id, masked number and alias into extras that the fragment reads back
 * on every resume.
 */
package ru.mw.cards.landaZa.unbinding.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.cards.landaZa.unbinding.di.LandaZaUnbindingScopeHolder
import ru.mw.generic.QiwiFragmentActivity

class LandaZaUnbindingActivity : QiwiFragmentActivity() {

    override fun getThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mir_pay_unbinding)
        supportActionBar?.hide()
        supportFragmentManager.beginTransaction()
                .replace(R.id.contentLandaZaUnbinding, LandaZaUnbindingFragment.newInstance(), "landaZaUnbinding")
                .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        val application = AuthenticatedApplication.get(baseContext)
        // Releases the unbinding scope that both fragments bind to get their view-model factories.
        LandaZaUnbindingScopeHolder(application).unbind()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: FragmentActivity, cardId: Long, maskedPan: String, cardAlias: String): Intent {
            return Intent(context, LandaZaUnbindingActivity::class.java).apply {
                putExtra("id", cardId)
                putExtra("masked_pan", maskedPan)
                putExtra("card_alias", cardAlias)
            }
        }

        @JvmStatic
        fun start(context: FragmentActivity, cardId: Long, maskedPan: String, cardAlias: String) {
            context.startActivity(createIntent(context, cardId, maskedPan, cardAlias))
        }
    }
}
