/*
 * Hosts one of two popup fragments, chosen from its intent. Callers build the intent with
 * createInstallIntent or createSuccessIntent, which tag it with a PopUpType and attach the
 * matching Parcelable payload. onCreate reads the tag back, pulls that payload, builds the
 * fragment and puts it in contentFrame with the action bar hidden. The extra key constants also
 * serve as the fragments' argument keys.
 */
package ru.mw.pelnelin.popup.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.mw.R
import ru.mw.generic.QiwiFragmentActivity
import ru.mw.pelnelin.data.entity.PelneLinInstallPopUp
import ru.mw.pelnelin.data.entity.PelneLinSuccessPopUp

class PelneLinPopupActivity : QiwiFragmentActivity() {

    companion object {
        const val POP_UP_TYPE_EXTRA = "POP_UP_TYPE"
        const val PACKAGE_NAME_EXTRA = "PACKAGE_NAME"
        const val INSTALL_POP_UP_EXTRA = "INSTALL_POP_UP"
        const val SUCCESS_POP_UP_EXTRA = "SUCCESS_POP_UP"

        fun createInstallIntent(
            context: Context,
            installPopUp: PelneLinInstallPopUp,
            packageName: String,
        ) = Intent(context, PelneLinPopupActivity::class.java).apply {
            // The enum is stored as a Serializable, so onCreate reads it back with
            // getSerializableExtra.
            putExtra(POP_UP_TYPE_EXTRA, PopUpType.Install)
            putExtra(INSTALL_POP_UP_EXTRA, installPopUp)
            putExtra(PACKAGE_NAME_EXTRA, packageName)
        }

        fun createSuccessIntent(
            context: Context,
            successPopUp: PelneLinSuccessPopUp,
        ) = Intent(context, PelneLinPopupActivity::class.java).apply {
            putExtra(POP_UP_TYPE_EXTRA, PopUpType.Success)
            putExtra(SUCCESS_POP_UP_EXTRA, successPopUp)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_frame)
        supportActionBar?.elevation = 0F
        supportActionBar?.hide()
        // Null when the extra is absent, which falls to the else branch and throws
        // IllegalStateException.
        val popUpType = intent?.getSerializableExtra(POP_UP_TYPE_EXTRA)
        val popUpFragment = when(popUpType) {
            PopUpType.Install -> {
                // The type tag does not guarantee the payload; a missing payload fails here with
                // NullPointerException.
                val installPopUp = intent?.getParcelableExtra<PelneLinInstallPopUp>(INSTALL_POP_UP_EXTRA)!!
                val packageName = intent?.getStringExtra(PACKAGE_NAME_EXTRA)!!
                PelneLinInstallFragment.newInstance(installPopUp, packageName)
            }
            PopUpType.Success -> {
                val successPopUp = intent?.getParcelableExtra<PelneLinSuccessPopUp>(SUCCESS_POP_UP_EXTRA)!!
                PelneLinSuccessFragment.newInstance(successPopUp)
            }
            else -> throw IllegalStateException("wrong POP_UP_TYPE")
        }
        // savedInstanceState is not checked, so after recreation the restored fragment is replaced
        // by a new one built from the same intent.
        showFragment(popUpFragment)
    }

    /**
     * Deliberately a no-op for this screen.
     */
    override fun onFirstAccountAcquired() = Unit

    override fun getThemeResId() = R.style.QiwiWhiteTheme_NoSeparator

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.contentFrame, fragment)
            .commit()
    }
}
