package cardscreen;

/** A message for the card activation screen. */
public class MessageHolder {
    private final String message;

    public MessageHolder(String message) {
        this.message = message;
    }
}
