/*
 * A suggestion row whose diff id is address.value. When that value is null, the id is "nothing",
 * so all such rows share one id.
 */
package suggest2

import ru.mw.cards.ordering.suggest.model.data.IxvaRenResponse
import ru.mw.utils.ui.adapters.Diffable

data class SuggestViewData(val title: CharSequence, val subtitle: CharSequence?, val address: IxvaRenResponse): Diffable<String> {

    override fun getDiffId(): String {
        return this.address.value ?: "nothing"
    }
}
