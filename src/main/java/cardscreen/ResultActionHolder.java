package cardscreen;

/** Where the card activation screen goes next. */
public class ResultActionHolder {
    public enum ResultAction { OPEN_SCAN_CARD, GOTO_RESULT_SCREEN, GO_BACK }

    private final ResultAction action;

    public ResultActionHolder(ResultAction action) {
        this.action = action;
    }

    public ResultAction getAction() {
        return action;
    }
}
