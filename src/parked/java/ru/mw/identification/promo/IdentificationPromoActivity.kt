/*
 * Shows an identification promo screen filled from the PromoData extra that createIntent stores.
 * onCreate sets the title, body and both button texts, also using them as content descriptions.
 * Each button click is logged with its text. Confirm opens Main with IdentificationActivity on top
 * and then finishes this screen. Cancel and back both exit through Utils.onExitFlowWithSkipIntent.
 */
package ru.mw.identification.promo

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import com.valrilix.kit.ui.widget.text.BodyText
import jalremex.ComponentCacheActivity
import ru.mw.Main
import ru.mw.R
import ru.mw.authentication.data.promo.model.PromoData
import ru.mw.identification.view.IdentificationActivity
import ru.mw.utils.AppContextHolder
import ru.mw.utils.Utils

class IdentificationPromoActivity : ComponentCacheActivity() {
    val analytics = PromoAnalytics()

    override fun onBackPressed() {
        onExitFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identification_landing)

        supportActionBar?.t()

        (intent.getSerializableExtra(IDENT_POMO_DATA) as? PromoData)?.run {
            findViewById<TextView>(R.id.title).run {
                text = title
                contentDescription = title
            }
            findViewById<TextView>(R.id.body).run {
                text = body
                contentDescription = body
            }
            findViewById<BrandButton>(R.id.ok).run {
                setText(okButtonText)
                setOnClickListener {
                    onConfirmClick()
                    analytics.logButtonClick(okButtonText)
                }
                contentDescription = okButtonText
            }
            findViewById<BodyText>(R.id.cancel).run {
                text = cancelButtonText
                setOnClickListener {
                    onExitFlow()
                    analytics.logButtonClick(cancelButtonText)
                }
                contentDescription = cancelButtonText
            }
        }

        // This runs even when the PromoData extra is absent. In that case the views keep their
        // layout defaults and get no click listeners.
        analytics.logScreenShown()
    }

    private fun onConfirmClick() {

        val identificationIntent = Intent(this, IdentificationActivity::class.java).apply {
            // Tags the identification launch with the screen it came from.
            putExtra("IDENTIFICATION_NAV_SOURCE", "identification promo auth")
        }

        // Starting both activities builds a back stack, so leaving IdentificationActivity returns
        // to Main. finish removes this promo screen from that stack.
        ContextCompat.startActivities(this, arrayOf(Intent(this, Main::class.java), identificationIntent))

        finish()
    }

    private fun onExitFlow() {
        Utils.onExitFlowWithSkipIntent(this)
    }

    companion object {
        /**
         * Key shared by createIntent, which stores the promo, and onCreate, which reads it back.
         */
        private const val IDENT_POMO_DATA = "ident_pomo_data"

        fun createIntent(promo: PromoData) = Intent(AppContextHolder.getContext(),
                IdentificationPromoActivity::class.java).apply {
            putExtra(IDENT_POMO_DATA, promo)
        }
    }
}
