/*
 * Holds the received and sent gift card lists read from JSON, and builds lookup maps from them
 * keyed by each card's transfer transaction id. Each map method returns a new HashMap, so changing
 * a map does not change the lists.
 */
package ru.mw.giftcard.api.object;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"receivedCards", "sentCards"})
public class CardsHistory {

    @JsonProperty("receivedCards")
    private List<HistoryCard> receivedCards = null;
    @JsonProperty("sentCards")
    private List<HistoryCard> sentCards = null;

    @JsonProperty("receivedCards")
    public List<HistoryCard> getReceivedCards() {
        return receivedCards;
    }

    @JsonProperty("receivedCards")
    public void setReceivedCards(List<HistoryCard> receivedCards) {
        this.receivedCards = receivedCards;
    }

    @JsonProperty("sentCards")
    public List<HistoryCard> getSentCards() {
        return sentCards;
    }

    @JsonProperty("sentCards")
    public void setSentCards(List<HistoryCard> sentCards) {
        this.sentCards = sentCards;
    }

    public HashMap<String, HistoryCard> receivedCardsMap() {
        return toTransactionIdMap(getReceivedCards());
    }

    public HashMap<String, HistoryCard> sentCardsMap() {
        return toTransactionIdMap(getSentCards());
    }

    public HashMap<String, HistoryCard> allCardsMap() {
        // The sent entries are copied over the received map, so when an id appears in both lists
        // the sent card wins. Example: received {"7"→A} and sent {"7"→B} give {"7"→B}.
        final HashMap<String, HistoryCard> cardsMap = receivedCardsMap();
        cardsMap.putAll(sentCardsMap());
        return cardsMap;
    }

    @NonNull
    private HashMap<String, HistoryCard> toTransactionIdMap(List<HistoryCard> receivedCards) {
        HashMap<String, HistoryCard> cardsMap = new HashMap<>();
        if (receivedCards == null){
            return cardsMap;
        }
        for (HistoryCard historyCard : receivedCards) {
            // The key comes from String.valueOf on the Long, so 42 becomes "42" and a null id
            // becomes "null". A later card with an equal key replaces an earlier one.
            cardsMap.put(String.valueOf(historyCard.getTransferTransactionId()), historyCard);
        }
        return cardsMap;
    }

}
