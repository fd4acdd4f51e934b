/*
 * Returns the URI of whatever started the activity: the platform referrer on API 22 and later,
 * otherwise the referrer intent extras.
 */
package ru.mw.deeplinkhandler

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build

internal fun Activity.compatReferrer(): Uri? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        referrer
    } else {
        intent.getParcelableExtra(Intent.EXTRA_REFERRER)
                ?: intent.getStringExtra(Intent.EXTRA_REFERRER_NAME)?.let(Uri::parse)
    }
}
