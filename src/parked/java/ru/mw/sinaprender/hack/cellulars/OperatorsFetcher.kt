/*
 * Looks up the operators for a phone number and hands the result to an RxJava 1 subscriber. The
 * request runs on the IO scheduler, the operators found are stored in a newly created
 * CellularScopeHolder, and the result is accepted only when exactly one operator matched. Any
 * other outcome becomes an error: it is reported to analytics with no operator id and passed to
 * the subscriber. The companion builds the intent that opens the mobile providers list for a
 * number.
 */
package ru.mw.sinaprender.hack.cellulars

import android.accounts.Account
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.mpr.MprProvidersApi
import app.mpr.MprProvidersClient
import providers.ProvidersComponent
import providers.SingleOperatorVariable
import io.reactivex.schedulers.Schedulers
import ru.mw.ProvidersListActivity
import ru.mw.R
import ru.mw.analytics.analytics.PaymentFormAnalytics
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder
import ru.mw.mpr.di.CellularScopeHolder
import ru.mw.network.variablesstorage.LongHolder
import ru.mw.qiwiwallet.networking.network.QiwiXmlException
import ru.mw.utils.AppContext
import rx.Subscriber

class OperatorsFetcher @JvmOverloads constructor(
    private val mprApi: MprProvidersApi = MprProvidersClient()
                                       ) {

    /**
     * The subscription result is not kept, so the request cannot be cancelled from here. The
     * subscriber gets onNext on success and onError on failure.
     */
    @SuppressLint("CheckResult")
    fun fetchOperators(
        subscriber: Subscriber<in LongHolder>,
        account: Account,
        context: Context,
        phone: String
                      ) {

        mprApi
                .getProviders(phone)
                .subscribeOn(Schedulers.io())
                .map {
                    val scopeHolder: ScopeHolder<ProvidersComponent> =
                            CellularScopeHolder(
                                    AuthenticatedApplication.get(AppContext.getContext())
                                               )

                    // Operators are stored before the uniqueness check, so a lookup with several
                    // operators still leaves them in scope, while an empty lookup clears them.
                    if (it.operators?.isNotEmpty() == true) {
                        scopeHolder.component.getProvidersHolder()
                                .setOperators(it.operators)
                    } else {
                        scopeHolder.component.getProvidersHolder()
                                .setOperators(null)
                    }

                    it
                }
                .map {
                    // Zero operators, a null list or more than one operator all throw
                    // QiwiXmlException with code 5, and that exception reaches the error handler
                    // below.
                    if (it.operators.isNullOrEmpty()
                            || it.operators.size > 1) {
                        throw QiwiXmlException(
                                5,
                                "Провайдер не определен однозначно"
                                              )
                    }

                    it.operators
                }
                .subscribe({ operators ->
                    subscriber.onNext(SingleOperatorVariable(operators))
                },
                { e ->
                    AnalyticsHolder
                            .getTracker()
                            .observeEvents(PaymentFormAnalytics::class.java)
                            .subscribe { formAnalytic: PaymentFormAnalytics ->
                                formAnalytic.trackContactLoaded(null)
                            }
                    // The analytics call with a null operator id is made before the error is
                    // forwarded; the error itself is passed on unchanged.
                    subscriber.onError(e)
                })
    }


    companion object {
        const val PHONE_PREFIX = "+7"

        @JvmStatic
        fun createIntent(phone: String): Intent {
            var formattedPhone = phone
            // The "+7" prefix is removed only when something follows it, and then every character
            // except digits and dots is dropped. For example, "+7 (912) 345-67-89" becomes
            // "9123456789", while "89123456789" is left unchanged.
            if (phone.length > 2 && phone.startsWith(PHONE_PREFIX)) {
                formattedPhone = phone.substring(2).replace("[^\\d.]".toRegex(), "")
            }
            // The cleaned number goes into both the "account" query parameter and the "value"
            // extra, and the "values" bundle carries the title override and the click-analytics
            // flag.
            return Intent(Intent.ACTION_VIEW)
                    .setData(ProvidersListActivity.buildListUriFromString(
                            "mobile",
                            AppContext.getContext())
                            .buildUpon()
                            .appendQueryParameter("account", formattedPhone)
                            .build())
                    .putExtra("value", formattedPhone)
                    .putExtra("values", Bundle().apply {
                        putString("overridden_title",
                                AppContext.getContext()
                                        .getString(R.string.btChooseOperator))
                        putBoolean("send_click_analytic", true)
                    })
        }
    }
}
