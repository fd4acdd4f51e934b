package ru.mw.premium.di;

import ru.mw.premium.HasPremiumInfoFragment;

/**
 * The premium info screen's graph, taken from the account graph
 * (AccountComponent.getPremiumInfoComponent); it hands HasPremiumInfoFragment the premium model.
 */
public interface PremiumInfoComponent {

    void inject(HasPremiumInfoFragment fragment);

}
