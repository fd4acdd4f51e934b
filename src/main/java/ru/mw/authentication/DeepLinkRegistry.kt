/*
 * Holds one fixed map from section key strings to navigation objects. A caller looks up a key and
 * calls navigate with the current activity and an optional bundle. Each entry takes one of three
 * routes: it starts an explicit activity class, it fires an ACTION_VIEW intent with a
 * custom-scheme URI that the system resolves through intent filters, or it delegates to a static
 * start helper on the target screen. Only a few entries read the bundle; the rest ignore it. The
 * map is built once, when the object is first used, and looking up an unknown key yields null.
 */
package ru.mw.authentication

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import ru.mw.HistoryActivity
import ru.mw.ReplenishmentActivity
import ru.mw.ReportsActivity
import ru.mw.cards.newlist.view.CardListHostActivity
import ru.mw.credit.loanInfo.faq.view.LoanFaqActivity
import ru.mw.identification.esia.view.EsiaIdentificationActivity
import ru.mw.identification.megafon.view.CalnoRelHostActivity
import ru.mw.identification.megafon.view.CalnoRelLandingActivity
import ru.mw.identification.view.IdentificationActivity
import ru.mw.identificationshowcase.view.IdentificationStatusActivity
import ru.mw.mydata.view.MyDataActivity
import ru.mw.navigation.ActivityNavigator
import ru.mw.navigation.NavigationCommand
import ru.mw.velteFen.view.VelteFenActivity
import ru.mw.providerslist.view.PaymentsAndTransfersActivity
import ru.mw.qr.UniversalQrScannerActivity
import ru.mw.rating.faq.view.RatingFaqActivity
import ru.mw.support.SupportCallActivity
import ru.mw.utils.Utils

/**
 * Registry for linking application sections with deeplinks
 */
object DeepLinkRegistry {

    /**
     * Maps section keys to navigation strategies
     */
    val routes: Map<String, NavigationCommand> = mapOf(
            "MAIN" to object : ActivityNavigator {
                // Does not open a screen: it restarts the whole app through Utils.restartApp,
                // which returns the user to the start.
                override fun navigate(activity: Activity, args: Bundle?) {
                    Utils.restartApp(activity)
                }
            },
            "PERSONAL_LIMITS" to object : ActivityNavigator {
                // Opens the screen by explicit class; the bundle is ignored.
                override fun navigate(activity: Activity, args: Bundle?) {
                    activity.startActivity(Intent(activity, VelteFenActivity::class.java))
                }
            },
            "HISTORY" to object : ActivityNavigator {
                // Leaves the intent setup to HistoryActivity's own launch helper.
                override fun navigate(activity: Activity, args: Bundle?) {
                    HistoryActivity.launch(activity)
                }
            },
            "PAYMENT_AND_TRANSFERS" to object : ActivityNavigator {
                // Opens the screen by explicit class, with no extras.
                override fun navigate(activity: Activity, args: Bundle?) {
                    activity.startActivity(Intent(activity, PaymentsAndTransfersActivity::class.java))
                }
            },
            "REPLENISHMENT_RUB" to object : ActivityNavigator {
                // Uses the activity's own startReplenishment helper rather than building an intent
                // here.
                override fun navigate(activity: Activity, args: Bundle?) {
                    ReplenishmentActivity.startReplenishment(activity)
                }
            },
            "REPLENISHMENT_ACTIVITY_URI" to object : ActivityNavigator {
                // Unlike REPLENISHMENT_RUB, this entry sends an implicit view intent. Its data is
                // the URI from getActionUri, so the handler is chosen by intent-filter matching,
                // not by class.
                override fun navigate(activity: Activity, args: Bundle?) {
                    val deepLink = Intent(Intent.ACTION_VIEW).setData(ReplenishmentActivity.getActionUri())
                    activity.startActivity(deepLink)
                }
            },
            "CARDS" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    CardListHostActivity.start(activity)
                }
            },
            "IDENTIFICATION" to object : ActivityNavigator {
                // The target is chosen by matching IDENTIFICATION_URI, not by class.
                override fun navigate(activity: Activity, args: Bundle?) {
                    val intent = Intent(Intent.ACTION_VIEW, IdentificationActivity.IDENTIFICATION_URI)
                    // The caller's bundle is attached as extras only when one is given; otherwise
                    // the intent carries just the URI.
                    if (args != null) {
                        intent.putExtras(args)
                    }
                    activity.startActivity(intent)
                }
            },
            "IDENTIFICATION_QIWI" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // Takes the same base identification URI and appends one query parameter,
                    // alias_identification, so the receiver can tell this entry from plain
                    // IDENTIFICATION. Any bundle is copied into extras the same way.
                    val uri = IdentificationActivity.IDENTIFICATION_URI.buildUpon()
                            .appendQueryParameter("alias_identification", "QIWI")
                            .build()
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    if (args != null) {
                        intent.putExtras(args)
                    }
                    activity.startActivity(intent)
                }
            },
            "IDENTIFICATION_STATUS" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // Implicit view of a fixed status URI; the bundle is ignored.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://identification/status")))
                }
            },
            "IDENTIFICATION_SHOWCASE_VERIFIED" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // The explicit class picks the target. The data URI only carries
                    // SHOWCASE_KEY=VERIFIED for the screen to read.
                    val intent = Intent(activity, IdentificationStatusActivity::class.java)
                            .setData(Uri.parse("qiwi://identification/status?SHOWCASE_KEY=VERIFIED"))
                    activity.startActivity(intent)
                }
            },
            "IDENTIFICATION_SHOWCASE_FULL" to object : ActivityNavigator {
                // Same as the VERIFIED entry except that SHOWCASE_KEY is FULL.
                override fun navigate(activity: Activity, args: Bundle?) {
                    val intent = Intent(activity, IdentificationStatusActivity::class.java)
                            .setData(Uri.parse("qiwi://identification/status?SHOWCASE_KEY=FULL"))
                    activity.startActivity(intent)
                }
            },
            "LOAN_FAQ" to object : ActivityNavigator {
                // Opens the loan FAQ screen by explicit class.
                override fun navigate(activity: Activity, args: Bundle?) {
                    activity.startActivity(Intent(activity, LoanFaqActivity::class.java))
                }
            },
            "REPORTS" to object : ActivityNavigator {
                // The intent comes from ReportsActivity's default-intent factory.
                override fun navigate(activity: Activity, args: Bundle?) {
                    activity.startActivity(ReportsActivity.createDefaultIntent())
                }
            },
            "SUPPORT_CALL" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // The intent comes from SupportCallActivity's factory, with no activity
                    // context passed.
                    activity.startActivity(SupportCallActivity.createIntent())
                }
            },
            "USER_RATING_FAQ" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // Opens the rating FAQ screen by explicit class.
                    activity.startActivity(Intent(activity, RatingFaqActivity::class.java))
                }
            },
            "ESIA" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // Opens the ESIA identification screen by explicit class.
                    activity.startActivity(Intent(activity, EsiaIdentificationActivity::class.java))
                }
            },
            "LANDING_WEB_VIEW" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // Builds a URI from the scheme plus the promo.web authority. If the bundle has
                    // a "url" string, it is added as the url query parameter, which Uri.Builder
                    // encodes: the value "a b" becomes url=a%20b. With no bundle, or no such key,
                    // the URI has no query.
                    val uriBuilder = Uri.Builder().scheme("qiwi").authority("promo.web")
                    args?.getString("url")?.let {
                        uriBuilder.appendQueryParameter("url", it)
                    }
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uriBuilder.build()))
                }
            },
            "UNIVERSAL_QR_SCANNER" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // Opens the QR scanner by explicit class.
                    activity.startActivity(Intent(activity, UniversalQrScannerActivity::class.java))
                }
            },
            "IDENTIFICATION_LANDING" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // Implicit view of FULL_IDENTIFICATION_URI, which is separate from the
                    // IDENTIFICATION_URI used above.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, IdentificationActivity.FULL_IDENTIFICATION_URI))
                }
            },
            "IDENTIFICATION_APPLICATIONS" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // Implicit view of the identification list URI; the bundle is ignored.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://identification/list"))
                    activity.startActivity(intent)
                }
            },
            "MEGAFON_BANNER" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // The redirect target comes from the bundle's megafon_redirect_url string.
                    val uri = Uri.parse(args?.getString("megafon_redirect_url"))
                    // This constructor sets both the action with its data and an explicit class.
                    // The landing activity is therefore fixed, and the URI only reaches it as
                    // intent data.
                    val intent = Intent(Intent.ACTION_VIEW, uri, activity, CalnoRelLandingActivity::class.java)
                    activity.startActivity(intent)
                }
            },
            "MY_DATA" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // Delegates to MyDataActivity's start helper.
                    MyDataActivity.start(activity)
                }
            },
            "MEGAFON_LOADING_IDENT_DATA" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // Passes the caller's bundle unchanged, possibly null, to the host activity's
                    // start helper.
                    CalnoRelHostActivity.start(activity, args)
                }
            },
            "BALANCES" to object : ActivityNavigator {
                override fun navigate(activity: Activity, args: Bundle?) {
                    // Implicit view of the balances URI; the bundle is ignored.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://balances")))
                }
            }
    )
}
