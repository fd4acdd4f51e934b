/*
 * Loads the terms sources for the current account, passing the replenishment provider id from an
 * integer resource as a string, together with "default", and converts the RxJava 1 result to
 * RxJava 2.
 */
package ru.mw.replenishment.model

import android.content.Context
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import replenishment.TermsService
import ru.mw.R
import ru.mw.authentication.objects.AuthSession
import ru.mw.jalvanex.TermsSources
import ru.mw.sinaprender.foosinap.DualElmevikApi

class TermsSourcesRepository(val context: Context,
                             val accountStorage: AuthSession
) : TermsService {
    override fun getTerms(): Observable<TermsSources> = RxJavaInterop.toV2Observable(DualElmevikApi(accountStorage.account)
            .getTermsSources(context.resources.getInteger(R.integer.providerIdReplenishment).toString(), "default"))
}
