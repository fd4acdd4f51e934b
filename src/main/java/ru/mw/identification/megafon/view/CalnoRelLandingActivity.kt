/*
 * Shows a landing web page for the identification flow and watches the URLs it navigates to. When
 * a URL is the HTTPS auth callback on the expected host and path, all of its query parameters plus
 * a fixed flow-type entry are copied into intent extras. Those extras are used to open
 * CalnoRelHostActivity, and the landing screen then closes.
 */
package ru.mw.identification.megafon.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import ru.mw.R
import ru.mw.widget.webview.LandingWebViewActivity

class CalnoRelLandingActivity : LandingWebViewActivity() {


    /**
     * Parameters without a value are skipped, and a repeated key keeps its first value; the fixed
     * flow-type entry is set last, so it overrides a query parameter of the same name.
     */
    private fun parseQueryParams(url: String) : Map<String, String> {
        val uri = Uri.parse(url)

        val params = HashMap<String, String>()
        uri.queryParameterNames.forEach { key ->
            uri.getQueryParameter(key)?.let { params[key] = it }
        }
        params["MOBILE_IDENT_FLOW_TYPE_KEY"] = "Megafon"
        return params
    }

    private fun isAuthCallback(url: String): Boolean {
        val uri = Uri.parse(url)
        // Trailing slashes are trimmed, so ".../auth-callback/" matches as well; scheme and host
        // compare case-insensitively, the path does not.
        return "https".equals(uri.scheme, ignoreCase = true)
                && "wallet.example".equals(uri.host, ignoreCase = true)
                && uri.path?.trimEnd('/') == "/mobile-ident/v1/auth-callback"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
    }

    override fun handleUrl(url: String?): Boolean {

        // The click parameter is tracked for every URL, callback or not; a null URL tracks null.
        trackLinkClick(url?.let { Uri.parse(it).getQueryParameter("click") })

        if (url != null && isAuthCallback(url)) {

            val intent = Intent(this, CalnoRelHostActivity::class.java)
            parseQueryParams(url).forEach {
                intent.putExtra(it.key, it.value)
            }
            startActivity(intent)
            finish()

            return true
        }
        // Any other URL is left for the web view to handle.
        return false
    }

    /**
     * The argument is ignored, so the title is always the same fixed text.
     */
    override fun setTitle(titleId: CharSequence?) {
        super.setTitle("Идентификация")
    }
}
