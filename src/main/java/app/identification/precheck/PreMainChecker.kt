/*
 * Runs checks on an incoming launch intent before the main screen, each returning an Observable of
 * CheckedIntent. createCheckers builds a skip-promo checker followed by a boost identification
 * checker. The boost checker reads the identification type, asks the boost status repository for a
 * result and may swap in the intent that the result carries. Errors on that path are logged and
 * replaced by a result holding the original intent.
 */
package app.identification.precheck

import android.content.Intent
import app.boost.BoostStatusRepository
import app.boost.IntentResult
import io.reactivex.Observable
import ru.mw.authentication.objects.preMainChecker.CheckedIntent
import ru.mw.identification.model.IdentificationRepository
import ru.mw.utils.Utils
import java.util.concurrent.TimeUnit

sealed class PreMainChecker {
    companion object {
        fun createCheckers(boostIdentificationModel: BoostStatusRepository,
                           identificationStorage: IdentificationRepository): List<PreMainChecker> {
            // The order is fixed: the skip-promo check is first in the list and the boost check
            // second.
            val checkers = ArrayList<PreMainChecker>()
            checkers.add(SkipPromoChecker())
            val observableInfo = identificationStorage.typeInfo
            checkers.add(BoostIdentificationChecker(observableInfo, boostIdentificationModel))
            return checkers
        }
    }

    class BoostIdentificationChecker(
            private val statusObservable: Observable<IdentificationRepository.IdentificationTypeInfo>, private val boostIdentStartApplicationPromo: BoostStatusRepository)
        : PreMainChecker() {

        override fun checkIntent(inputIntent: Intent): Observable<CheckedIntent> {
            // Only the first type info is used; if none arrives within one second, the timeout
            // errors and the fallback result is emitted instead.
            return statusObservable
                    .take(1)
                    .timeout(1, TimeUnit.SECONDS)
                    .flatMap { checkStatus(inputIntent, it) }
                    .doOnError { throwable -> logError(throwable) }
                    .onErrorReturn { throwable -> fallbackIntent(inputIntent, throwable) }
        }

        private fun checkStatus(inputIntent: Intent, info: IdentificationRepository.IdentificationTypeInfo): Observable<CheckedIntent> {
            return boostIdentStartApplicationPromo.fetchStatus(info.type)
                    .map { pack -> buildCheckedIntent(inputIntent, pack) }
        }

        private fun buildCheckedIntent(inputIntent: Intent, intentPack: IntentResult): CheckedIntent {
            // A result without an intent keeps the input intent; both branches report true.
            return if (intentPack.intent == null) {
                CheckedIntent(true, inputIntent)
            } else {
                CheckedIntent(true, intentPack.intent!!)
            }
        }

        private fun logError(throwable: Throwable) {
            Utils.logThrowable(throwable)
        }

        private fun fallbackIntent(inputIntent: Intent, throwable: Throwable): CheckedIntent {
            // Errors still produce a passing result with the unchanged intent, so a failure here
            // does not end the stream with an error.
            return CheckedIntent(true, inputIntent)
        }

    }

    class SkipPromoChecker : PreMainChecker() {

        override fun checkIntent(inputIntent: Intent): Observable<CheckedIntent> {
            // Skippable when the intent is an app deep link or carries a true skipPromo extra; a
            // missing extra counts as false.
            val canSkip = Utils.isAppDeepLink(inputIntent) || hasSkipPromoExtra(inputIntent)
            return Observable.just(CheckedIntent(canSkip, inputIntent))
        }

        private fun hasSkipPromoExtra(intent: Intent?): Boolean {
            return intent != null && intent.getBooleanExtra("skipPromo", false)
        }
    }

    abstract fun checkIntent(inputIntent: Intent): Observable<CheckedIntent>
}
