/*
 * Hosts ContactCenterFragment and exposes an intent for opening the call screen. onCreate replaces
 * the container with a fresh fragment each time and commits while allowing state loss. Once the
 * first account is acquired, that fragment is told to show its chat button. createIntent builds an
 * ACTION_VIEW intent whose URI carries the scheme, authority and screen=call query parameter.
 */
package ru.mw.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity

class SupportCallActivity : QiwiFragmentActivity() {

    /**
     * Assigned in onCreate, so onFirstAccountAcquired must run after onCreate or this access
     * throws.
     */
    private lateinit var contactCenterFragment: ContactCenterFragment

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_support_call)
        setTitle(R.string.qiwi_support)
        val actionBar = supportActionBar
        actionBar?.elevation = 0f

        contactCenterFragment = ContactCenterFragment.create()
        supportFragmentManager
                .beginTransaction()
                .replace(
                        R.id.call_fragment_container,
                        contactCenterFragment
                )
                .commitAllowingStateLoss()
    }


    override fun onFirstAccountAcquired() {
        contactCenterFragment.showChatButton()
    }

    override fun navigateToAuth() {
        // do nothing
    }

    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }

    companion object {

        const val SCREEN_KEY = "screen"
        const val CALL_SCREEN_VALUE = "call"
        const val PHONE_NUMBER_KEY = "phonenumber"
        const val TEXT_KEY = "text"
        const val ADDITIONAL_HIDDEN_DATA_KEY = "additional_hidden_data"
        const val ACCOUNT_CHAT_WITH_KEY = "account_chat_with"
        private const val AUTHORITY: String = "support.action"

        @JvmStatic
        fun createIntent(): Intent {
            return Intent(Intent.ACTION_VIEW).also {
                val uriBuilder = Uri.Builder()
                uriBuilder.scheme("qiwi")
                uriBuilder.authority(AUTHORITY)
                uriBuilder.appendQueryParameter(SCREEN_KEY, CALL_SCREEN_VALUE)
                it.data = uriBuilder.build()
            }
        }
    }
}
