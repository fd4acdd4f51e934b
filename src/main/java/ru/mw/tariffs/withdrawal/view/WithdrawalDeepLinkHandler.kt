/*
 * Routes a deep link to WithdrawalPackageActivity, carrying over the incoming data URI and extras.
 * It then lets the WithdrawalLimitsPolicy feature prepare the final launch target.
 */
package ru.mw.tariffs.withdrawal.view

import android.content.Context
import android.content.Intent
import com.valrilix.featuretoggle.FeatureManager
import javax.inject.Inject
import limits.warning.WithdrawalLimitsPolicy
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.generic.QiwiApplication

class WithdrawalDeepLinkHandler : DeepLinkHandler() {

    @Inject
    lateinit var featureManager: FeatureManager

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {

        val app = QiwiApplication.getInstance(context)
        // Injection has to run first: featureManager is lateinit, so reading it below without
        // injection would throw.
        app.accountComponent.inject(this)

        val deepNavIntent = Intent(context, WithdrawalPackageActivity::class.java).apply {
            data = intent.data
            copyExtras(intent)
        }

        return featureManager.getFeature(WithdrawalLimitsPolicy::class.java)
            .prepareDeeplink(LaunchTarget(deepNavIntent, WithdrawalPackageActivity::class.java))

    }
}
