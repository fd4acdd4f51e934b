/*
 * Hosts the post-payment fragment in a plain frame with the action bar hidden, and hands it the
 * tracking value from the launch intent. The same value tags a screen-open analytics event sent
 * during creation. Payment form analytics are unregistered once the activity finishes for good.
 */
package ru.mw.postpay.mvi.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.mw.R
import ru.mw.analytics.analytics.PaymentFormAnalytics
import ru.mw.analytics.custom.TrackingParam
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.generic.QiwiFragmentActivity

class PostPayActivityMVI: QiwiFragmentActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            // No extras are added here, so onCreate finds a null extras bundle and both tracking
            // reads fall back to "undefined".
            val intent = Intent(context, PostPayActivityMVI::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setFinishOnPostResume(false)
        setContentView(R.layout.activity_frame)

        supportActionBar?.hide()

        val fragment = PostPayFragmentMVI.newInstance()

        // The fallback applies both when the extras bundle is missing and when the key is absent.
        fragment.arguments = android.os.Bundle().apply {
            putString(TrackingParam.CS.name,
                intent.extras?.getString(TrackingParam.CS.name, "undefined") ?: "undefined"
            )
        }

        AnalyticsHolder.getTracker().trackWithContext(this,
            ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder
                .createExpandedWithContext(this)
                .setThreadId(intent.extras?.getString(TrackingParam.CS.name, "undefined") ?: "undefined")
                .setActivityClassName(PostPayActivityMVI::class.java.simpleName)
                .build())

        // replace drops any fragment the frame already holds, including one restored after
        // recreation, and commitNow completes the swap before onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.contentFrame, fragment)
            .commitNow()
    }

    override fun onFirstAccountAcquired() {
    }

    override fun getThemeResId(): Int = R.style.QiwiLightTheme

    override fun onDestroy() {
        super.onDestroy()
        // This is skipped when the activity is destroyed only to be recreated.
        if (isFinishing) {
            AnalyticsHolder.getTracker().unregister(PaymentFormAnalytics::class.java)
        }
    }
}
