/*
 * Backs CardDataSource with the CardList DataStore: reads map each stored snapshot to one card,
 * and writes append entries in a single update.
 */
package ru.mw.datastore.model

import androidx.datastore.core.DataStore
import app.cards.datastore.CardDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.mw.CardList
import ru.mw.CardReference

class LandaZaStoreModelProd(val dataStore: DataStore<CardList>) : CardDataSource {

    override fun observeCard(cardId: String): Flow<LandaZaCardInfo?> {
        return dataStore.data.map { cardList ->
            try {
                // first throws when no card has this id, and the catch turns that into null, so
                // the flow emits null until such a card is stored.
                cardList.cardsList
                    .first { it.cardId == cardId }
                    .run {
                        val cardIdValue = this.cardId
                        val referenceIdValue = this.referenceId
                        LandaZaCardInfo(cardIdValue, referenceIdValue)
                    }
            } catch (e: NoSuchElementException) {
                null
            }
        }
    }

    override suspend fun updateCardReference(referenceId: String, cardId: String) {
        // Appends even if the card id is already stored, and observeCard then returns the earliest
        // matching entry.
        dataStore.updateData { settings ->
            settings.toBuilder()
                .addCards(CardReference.getDefaultInstance().toBuilder().setReferenceId(referenceId).setCardId(cardId).build())
                .build()
        }
    }
}
