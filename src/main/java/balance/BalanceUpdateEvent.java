package balance;

/** Asks CardListModel to push the current wallet balance as the card amount. */
public class BalanceUpdateEvent {
}
