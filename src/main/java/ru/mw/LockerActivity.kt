package ru.mw

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import jalremex.ComponentCacheActivity
import ru.mw.authentication.fragments.LockerV3Fragment

/**
 * The lock screen: hosts [LockerV3Fragment], which reads this activity's intent ("account",
 * "intent_key") and finishes it once the PIN is accepted. Written from its users: the static
 * calls of the screens (start/open/startNonBackLocker), the pause/lock bookkeeping of
 * QiwiSherlockFragmentActivity and AccountLoader, and LockerInSameTaskActivity, which extends it.
 */
open class LockerActivity : ComponentCacheActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, LockerV3Fragment.newInstance())
                .commit()
        }
        // The lock screen now covers the app: the pause that required it is used up.
        resetLock()
    }

    /** Back leaves the app rather than uncovering the screens under the lock. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    companion object {
        /** How long the app may stay in the background before the lock screen is required. */
        private const val LOCK_TIMEOUT_MS = 5 * 60 * 1000L

        /** When a screen last paused (elapsed realtime), 0 when none has since the last unlock. */
        @Volatile
        private var pausedAt = 0L

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, LockerActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Opens the lock screen over [activity], returning to its intent afterwards. */
        @JvmStatic
        fun open(activity: Activity) {
            activity.startActivity(
                Intent(activity, LockerActivity::class.java).putExtra("intent_key", activity.intent)
            )
        }

        /**
         * Opens the lock screen as the only screen of a new task, so back cannot skip it. Its callers are
         * sign-in steps (NEED_PIN), which the PIN does not go back to: the lock screen then opens Main.
         */
        @JvmStatic
        fun startNonBackLocker(context: Context, activity: Activity?) {
            val intent = Intent(context, LockerActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
            activity?.finish()
        }

        /**
         * The PIN kept in the account's user data, or null. Callers only test it for emptiness,
         * beside the account's "token_encrypt".
         */
        @JvmStatic
        fun getStoredPin(context: Context, account: Account?): String? =
            if (account == null) null else AccountManager.get(context).getUserData(account, "pin")

        /** True when a screen paused more than [LOCK_TIMEOUT_MS] ago and no unlock came since. */
        @JvmStatic
        fun isLockRequired(): Boolean {
            val at = pausedAt
            return at != 0L && SystemClock.elapsedRealtime() - at > LOCK_TIMEOUT_MS
        }

        /** A screen went to the background; the lock timeout counts from now. */
        @JvmStatic
        fun markPaused() {
            pausedAt = SystemClock.elapsedRealtime()
        }

        /** Forgets the pause, so no lock is required until the next one. */
        @JvmStatic
        fun resetLock() {
            pausedAt = 0L
        }
    }
}
