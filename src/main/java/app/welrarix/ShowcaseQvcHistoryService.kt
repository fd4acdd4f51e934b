/*
 * Emits the price of the package matching a QVC alias, taken from the package repository. The
 * repository stream is converted to RxJava 2, and each emitted result's items map is searched for
 * the alias.
 */
package app.welrarix

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import premium.PackageRepository
import ru.mw.error.ThrowableResolved
import ru.mw.history.api.Money2

class ShowcaseQvcHistoryService(private val showcaseCardModel: PackageRepository) : QvcHistoryService {

    override fun getQvcHistory(qvcAlias: String): Observable<Money2> {
        return RxJavaInterop.toV2Observable(showcaseCardModel.getPackages(true)).map {
            when (qvcAlias) {
                in it.items -> it.items[qvcAlias]!!.price
                else -> throw ThrowableResolved(qvcErrorMessage(qvcAlias))
            }
        }
    }

    /**
     * Only "qvc-mir" gets its own message; "qvc" and every other alias get the default one.
     */
    private fun qvcErrorMessage(qvcAlias: String): String {
        return when {
            qvcAlias == "qvc-mir" -> MIR_ERROR_MESSAGE
            qvcAlias == "qvc" -> DEFAULT_ERROR_MESSAGE
            else -> DEFAULT_ERROR_MESSAGE
        }
    }

    companion object {
        private const val MIR_ERROR_MESSAGE = "Виртуальной карты \"Мир\" нет среди доступных"
        private const val DEFAULT_ERROR_MESSAGE = "Виртуальной карты нет среди доступных"
    }
}
