package blocking;

/** Asks CardListInteractor to unblock the card. */
public class UnblockCardEvent {
    private final Long cardId;

    public UnblockCardEvent(Long cardId) {
        this.cardId = cardId;
    }

    public Long getCardId() {
        return cardId;
    }
}
