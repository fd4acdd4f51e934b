/*
 * Shows the captcha layout without the action bar and offers a static launcher.
 */
package ru.mw.qiwiCaptcha.ui.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import jalremex.ComponentCacheActivity
import ru.mw.R

/**
 * Qiwi captcha activity.
 */
class QiwiCaptchaActivity : ComponentCacheActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.activity_qiwi_captcha)

		supportActionBar?.hide()
	}

	companion object {
		/**
		 * Launch activity of [QiwiCaptchaActivity].
		 *
		 * @param context Context
		 */
		@JvmStatic
		fun start(context: Context) {
			val intent = Intent(context, QiwiCaptchaActivity::class.java)
			// NEW_TASK lets this be started from a context that is not an Activity, such as the
			// application context.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
			context.startActivity(intent)
		}
	}
}
