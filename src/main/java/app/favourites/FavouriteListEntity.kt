/*
 * Immutable list row for one favourite payment. The id doubles as the diff key, so list diffing
 * matches rows by favourite id even when the title, state or sum change.
 */
package app.favourites

import java.io.Serializable
import ru.mw.history.api.ProviderInfo
import ru.mw.jalvanex.payment.ElmevikSum
import ru.mw.utils.ui.adapters.Diffable

data class FavouriteListEntity(
        val id: String,
        val title: String,
        val logoUrl: String,
        val state: ScheduleState,
        val sum: ElmevikSum,
        val provider: ProviderInfo
) : Diffable<String>, Serializable {

    override fun getDiffId() = id
}
