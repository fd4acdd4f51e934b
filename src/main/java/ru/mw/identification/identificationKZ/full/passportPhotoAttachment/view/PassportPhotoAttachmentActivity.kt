/*
 * Hosts the passport photo attachment fragment in a bare container with the action bar hidden, and
 * is opened through the static start helper.
 */
package ru.mw.identification.identificationKZ.full.passportPhotoAttachment.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import ru.mw.downgradeidentification.R
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.identification.identificationKZ.full.passportPhotoAttachment.di.PassportPhotoAttachmentScopeHolder

class PassportPhotoAttachmentActivity : QiwiFragmentActivityV2() {

    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        supportActionBar?.hide()

        // On a fresh start, drop any scope left over from an earlier session
        if (savedInstanceState == null) {
            PassportPhotoAttachmentScopeHolder(applicationContext).unbind()
        }

        // Uses replace rather than add, so after recreation the restored fragment is swapped for a
        // new instance instead of being stacked under it.
        supportFragmentManager.beginTransaction().replace(R.id.container, PassportPhotoAttachmentFragment()).commit()
    }

    companion object {
        @JvmStatic
        fun start(context: Context)
         {
            val intent = Intent(context, PassportPhotoAttachmentActivity::class.java)
            // No extras or flags are set, so the screen takes no launch arguments.
            context.startActivity(intent)
        }
    }
}
