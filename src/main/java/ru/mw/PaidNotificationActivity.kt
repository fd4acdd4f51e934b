package ru.mw

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ru.mw.jalvanex.SmsNotificationSettings

/**
 * Details of the paid SMS notifications: the description of the settings passed in the "bundle"
 * extra, shown with its offer link.
 */
class PaidNotificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settings = intent.getBundleExtra("bundle")
            ?.getSerializable(SmsNotificationSettings.KEY) as? SmsNotificationSettings
        setContentView(TextView(this).apply {
            text = Html.fromHtml(settings?.description?.detailText ?: "", Html.FROM_HTML_MODE_LEGACY)
            movementMethod = LinkMovementMethod.getInstance()
        })
    }
}
