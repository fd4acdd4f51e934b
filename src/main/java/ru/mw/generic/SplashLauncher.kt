/*
 * Opens SplashScreenActivity on the locker route, passing along the caller's intent and account.
 */
package ru.mw.generic

import app.account.AccountHolder
import android.accounts.Account
import android.app.Activity
import android.content.Intent
import ru.mw.splashScreen.view.SplashScreenActivity
import splash.SplashRoute

object SplashLauncher {

    private const val REQUEST_CODE = 500

    @JvmStatic
    fun launchSplash(activity: Activity, isCheckResult: Boolean) {
        // The caller must implement AccountHolder, and the account may be null.
        val account: Account? = (activity as AccountHolder).account
        // Extras are written into the caller's intent before it is nested below, so the splash
        // receives them.
        activity.intent.putExtra("flag_internal", true)
        if (!isCheckResult) activity.intent.putExtra("skipPromo", true)
        val splashScreenIntent =
                Intent(activity, SplashScreenActivity::class.java)
                        .putExtra("SPLASH_ROUTE", SplashRoute.LOCKER)
                        .putExtra("intent_key", activity.intent)
                        .putExtra("account", account)
                        .putExtra("fragment", "3")
        // For a check result, the caller is finished and replaced. Otherwise the splash is started
        // for result code 500 and the caller stays.
        if (isCheckResult) {
            activity.startActivity(splashScreenIntent)
            activity.finish()
        } else {
            activity.startActivityForResult(splashScreenIntent, REQUEST_CODE)
        }
    }

}
