package cardscreen;

/** An error for the card activation screen to show. */
public class ErrorHolder {
    private final Throwable error;

    public ErrorHolder(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
