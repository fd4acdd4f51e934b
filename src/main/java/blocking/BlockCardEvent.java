package blocking;

/** Asks CardListInteractor to block the card. */
public class BlockCardEvent {
    private final Long cardId;

    public BlockCardEvent(Long cardId) {
        this.cardId = cardId;
    }

    public Long getCardId() {
        return cardId;
    }
}
