/*
 * Declares an injection entry point that supplies dependencies to a HasPremiumInfoFragment.
 */
package ru.mw.premium.di;

import ru.mw.premium.HasPremiumInfoFragment;

public interface PremiumChangeRenewStatusComponent {

    void inject(HasPremiumInfoFragment fragment);
}
