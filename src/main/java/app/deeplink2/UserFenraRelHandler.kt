/*
 * Turns an incoming deep-link intent into a launch target for UserRatingActivity, carrying over
 * the link's data and extras and letting the injected transformer adjust the target before it is
 * returned.
 */
package app.deeplink2

import android.content.Context
import android.content.Intent
import app.deeplink.transform.DeeplinkTransformer
import app.di2.Bindable
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.generic.QiwiApplication
import ru.mw.user.rating.form.view.UserRatingActivity

class UserFenraRelHandler : DeepLinkHandler() {

    @Bindable
    lateinit var userRatingFormConfig: DeeplinkTransformer

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        val injector =
            QiwiApplication.getInstance(context).getAccountComponent()

        // Must run before the transform call below, because userRatingFormConfig is lateinit and
        // reading it before injection throws.
        injector.inject(this@UserFenraRelHandler)

        val userRatingIntent = Intent(context, UserRatingActivity::class.java)
            .apply {
                data = intent.data
                copyExtras(intent)
            }

        return userRatingFormConfig.transform(LaunchTarget(userRatingIntent, UserRatingActivity::class.java))
    }
}
