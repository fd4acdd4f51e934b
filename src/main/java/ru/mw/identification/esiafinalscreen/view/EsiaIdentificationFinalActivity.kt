/*
 * Hosts the ESIA final-screen fragment and gives it the ESIA result, taken either from an intent
 * extra set by start or from the query of the link that opened the activity. The fragment is added
 * only on a fresh creation. Back presses are forwarded to the fragment so the presenter decides
 * what happens.
 */
package ru.mw.identification.esiafinalscreen.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import jalremex.ComponentCacheActivity
import ru.mw.R
import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult
import ru.mw.identification.esiafinalscreen.model.EsiaResult

// Ключ результата ESIA в extras интента
private const val ESIA_RESULT_KEY = "esia_result"

class EsiaIdentificationFinalActivity : ComponentCacheActivity() {

    override fun onBackPressed() {
        val phoneFragment: Fragment? = supportFragmentManager
                .findFragmentById(R.id.phone_number)
        // If the container holds an EsiaIdentificationFinalFragment, back goes to its onBackClick.
        // If the container is empty or holds another fragment, the expression yields null and the
        // default back handling runs.
        phoneFragment?.let {
            val esiaFragment: EsiaIdentificationFinalFragment? = it as? EsiaIdentificationFinalFragment
            esiaFragment?.onBackClick()
        } ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.putExtra("keepAliveActivity", true)
        setContentView(R.layout.fragment_container)
        actionBar?.hide()

        // After recreation the container already holds the restored fragment, so the result is
        // parsed and a fragment added only on first creation.
        if (supportFragmentManager.findFragmentById(R.id.phone_number) == null) {
            // Opened by the ESIA redirect's link (the intent filter, EsiaIdentificationFinalHandler),
            // the result is read from the link's query as the ESIA screen reads it; with neither,
            // this fails fast.
            val esiaResult: EsiaIdentificationResult = intent.getSerializableExtra(ESIA_RESULT_KEY)
                    as? EsiaIdentificationResult
                    ?: intent.data?.let { resultFromLink(it) }
                    ?: throw IllegalArgumentException("esiaResult must not be null")
            supportFragmentManager.beginTransaction()
                    .replace(R.id.phone_number,
                            EsiaIdentificationFinalFragment.newInstance(esiaResult))
                    .commit()

        }
    }

    /**
     * Only result=accepted maps to PendingResult; any other or missing value gives FailureResult.
     * For example, ?result=declined&id=7 gives a failure with id "7". A link never supplies a nav
     * source.
     */
    private fun resultFromLink(link: Uri) = EsiaIdentificationResult(
            esiaResult = if (link.getQueryParameter("result") == "accepted") EsiaResult.PendingResult else EsiaResult.FailureResult,
            esiaErrorMsg = link.getQueryParameter("msg"),
            navSource = null,
            id = link.getQueryParameter("id")
    )

    companion object {
        // Base link form; resultFromLink reads the result, msg and id query parameters from it.
        const val DEEP_LINK = "walletapp://identification/esia.result"

        @JvmStatic
        fun start(context: Context, result: EsiaIdentificationResult) {
            val intent = Intent(context, EsiaIdentificationFinalActivity::class.java)
            intent.putExtra(ESIA_RESULT_KEY, result)
            context.startActivity(intent)
        }
    }
}
