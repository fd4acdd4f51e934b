package dismiss;

/**
 * The account graph's dismiss holder (AccountComponent.dismissComponent()). AccountScopeHolder's
 * cleaner disposes it when the account scope is cleaned; that is all its callers use.
 */
public interface DismissComponent {

    void dispose();
}
