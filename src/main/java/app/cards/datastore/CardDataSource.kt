package app.cards.datastore

import kotlinx.coroutines.flow.Flow
import ru.mw.datastore.model.LandaZaCardInfo

/**
 * The stored LandaZa references of the user's cards (LandaZaStoreModelProd keeps them in a
 * DataStore; LandaZaModelProd reads and writes them).
 */
interface CardDataSource {

    /** Emits the card's stored reference on every change, or null while none is stored. */
    fun observeCard(cardId: String): Flow<LandaZaCardInfo?>

    suspend fun updateCardReference(referenceId: String, cardId: String)
}
