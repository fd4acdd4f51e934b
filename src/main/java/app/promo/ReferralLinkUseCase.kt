/*
 * Turns each trigger into a referral-link request, builds a promo URL from the two returned links,
 * passes it to the success callback, and emits view states: loading first, then a cleared state or
 * an error state.
 */
package app.promo

import app.webmaster.state.ErrorState
import app.webmaster.state.LoadingState
import app.webmaster.state.WebMasterViewState
import bonus.api.BonusShowcaseApi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.authentication.objects.AuthSession
import ru.mw.exchange.usecase.UseCase
import java.net.URLEncoder

class ReferralLinkUseCase(
        private val bonusApi: BonusShowcaseApi,
        private val accountStorage: AuthSession,
        private val success: (String) -> Unit) : UseCase<Unit, WebMasterViewState>() {

    /**
     * switchMap drops a pending request when a new trigger arrives, and onErrorReturn sits inside
     * it, so a failure ends only that request and later triggers still load.
     */
    override fun execute(input: Observable<Unit>): Observable<WebMasterViewState> =
            input.switchMap { bonusApi.loadReferralLinks(accountStorage.accountDigits.orEmpty())
                    .subscribeOn(Schedulers.io())
                    .map {
                        // Encoding keeps reserved characters in the links from splitting the
                        // query, e.g. "a&b" becomes "a%26b".
                        val link = "https://promo.wallet.example/ref-master/" +
                                "?ref=${URLEncoder.encode(it.referralLink, "utf-8")}" +
                                "&stat=${URLEncoder.encode(it.statisticLink, "utf-8")}"
                        success(link)
                        WebMasterViewState(null, null, null) }
                    .startWith(WebMasterViewState(null, LoadingState.Loading, null))
                    .onErrorReturn { WebMasterViewState(null, null, ErrorState.Error(it)) }
            }
}
