/*
 * Hosts the unbinding flow. The companion builds the launch intent with the card id, masked PAN
 * and alias, and both fragments read these straight from this activity's intent. onCreate puts
 * LandaZaUnbindingFragment into the content container, and onDestroy releases the unbinding scope
 * that both fragments bind.
 */
package ru.mw.landaza.unbinding.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import landaza.R
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.landaza.unbinding.di.LandaZaUnbindingScopeHolder

class LandaZaUnbindingActivity : QiwiFragmentActivityV2() {

    companion object {

        @JvmStatic
        fun createIntent(
            context: FragmentActivity,
            cardId: Long,
            maskedPan: String,
            cardAlias: String
        ): Intent =
            Intent(context, LandaZaUnbindingActivity::class.java)
                .apply {
                    // These keys must match the ones LandaZaUnbindingFragment reads in onResume. If
                    // either side is renamed, the fragment gets -1 and empty strings.
                    putExtra("id", cardId)
                    putExtra("masked_pan", maskedPan)
                    putExtra("card_alias", cardAlias)
                }

        @JvmStatic
        fun start(
            context: FragmentActivity,
            cardId: Long,
            maskedPan: String,
            cardAlias: String
        ) {
            // Uses plain startActivity, so the RESULT_OK set by LandaZaUnbindingResultFragment
            // reaches only callers that launch createIntent for a result.
            context.startActivity(createIntent(context, cardId, maskedPan, cardAlias))
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mir_pay_unbinding)
        supportActionBar?.hide()
        // LandaZaUnbindingFragment later swaps this same container id to the result fragment, so
        // the id must stay shared.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.contentLandaZaUnbinding, LandaZaUnbindingFragment.newInstance(),
                "landaZaUnbinding"
            )
            .commit()
    }

    override fun getDefaultThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    override fun onDestroy() {
        super.onDestroy()
        // Only the unbinding scope is unbound here; the parent LandaZa scope that createComponent
        // binds is not released by this call.
        LandaZaUnbindingScopeHolder(applicationContext).unbind()
    }
}
