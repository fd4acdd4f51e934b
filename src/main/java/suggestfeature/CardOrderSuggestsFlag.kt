package suggestfeature

import cardsuggests.CardOrderSuggestsTestFlag
import com.valrilix.featuretoggle.FeatureFactory
import ru.mw.cards.ordering.suggest.api.IxvaRenApi
import ru.mw.cards.ordering.suggest.model.ApiIxvaRenRepository
import ru.mw.cards.ordering.suggest.model.EmptyIxvaRenRepository
import ru.mw.cards.ordering.suggest.model.IxvaRenRepository
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

/**
 * Makes the card order's address suggestions from the card_order_suggests flag: off, none; on,
 * the suggest API (the one given, else one built on the edge service).
 */
class CardOrderSuggestsFlag @JvmOverloads constructor(
    private val api: IxvaRenApi? = null
) : FeatureFactory<IxvaRenRepository, CardOrderSuggestsTestFlag>() {

    override fun createDefault(): IxvaRenRepository = EmptyIxvaRenRepository()

    override fun createFeature(flag: CardOrderSuggestsTestFlag): IxvaRenRepository =
        ApiIxvaRenRepository(api ?: NetworkClientFactory().createDefaultEdgeService().create(IxvaRenApi::class.java))
}
