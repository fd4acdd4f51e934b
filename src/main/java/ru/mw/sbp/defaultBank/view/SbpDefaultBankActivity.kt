/*
 * Hosts the default-bank SBP flow full-screen with the action bar hidden. Its layout holds a
 * container fragment that does all the work, and the system back press is passed to that fragment
 * instead of finishing the activity.
 */
package ru.mw.sbp.defaultBank.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.mw.R
import ru.mw.databinding.ActivitySbpDefaultBankBinding
import ru.mw.generic.QiwiFragmentActivity

class SbpDefaultBankActivity : QiwiFragmentActivity() {

    private val binding by viewBinding<ActivitySbpDefaultBankBinding>(CreateMethod.INFLATE)

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SbpDefaultBankActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(binding.root)
        supportActionBar?.hide()
    }

    override fun onFirstAccountAcquired() {

    }

    /**
     * This expects an SbpDefaultBankFragment to be attached in rootLayout; the presenter then
     * decides whether back navigates or closes the screen.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(binding.rootLayout.id) as SbpDefaultBankFragment).sendBackPressed()
    }


    override fun getThemeResId(): Int {
        return R.style.QiwiLightTheme
    }
}
