/*
 * Hosts MyDataConfirmationFragment in the identification-ways root container with the action bar
 * hidden, and start launches it with a plain intent from any context.
 */
package ru.mw.identification.identificationKZ.full.mydata.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.downgradeidentification.R
import ru.mw.generic.QiwiFragmentActivityV2
import ru.mw.identification.identificationKZ.full.mydata.di.IdentificationDataConfirmationScopeHolder

class MyDataConfirmationActivity : QiwiFragmentActivityV2() {

    private val fragmentTag = "MyDataConfirmationFragmentTag"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identification_ways)
        supportActionBar?.hide()
        // The scope holder is unbound only on a first creation, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            IdentificationDataConfirmationScopeHolder(applicationContext).unbind()
        }
        // This runs on recreation too, so a restored fragment under the same tag is replaced by a
        // new instance.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.identificationWaysRoot, MyDataConfirmationFragment(), fragmentTag)
                .commit()
    }

    override fun getDefaultThemeResId(): Int {
        return R.style.QiwiWhiteTheme_NoSeparator
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, MyDataConfirmationActivity::class.java)
            context.startActivity(intent)
        }
    }
}
