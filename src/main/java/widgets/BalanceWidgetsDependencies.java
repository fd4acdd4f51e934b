package widgets;

/**
 * What the account graph hands the balance widgets (AccountComponent.balanceWidgetsDependencies()); nothing in the tree reads from it yet.
 */
public interface BalanceWidgetsDependencies {
}
