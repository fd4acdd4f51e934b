package mobilecommerce;

import dagger.Subcomponent;

/**
 * Named by AccountComponent (the account graph); nothing in the tree calls it yet, so it has no members.
 */
@Subcomponent
public interface MobileCommerceSearchComponent {
}
