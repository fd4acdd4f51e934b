/*
 * Declares an injection entry point that supplies dependencies to PremiumPostPayInfoActivity.
 */
package ru.mw.premium.di;

import ru.mw.premium.PremiumPostPayInfoActivity;

public interface PremiumPostPayComponent {

    void inject(PremiumPostPayInfoActivity activity);

}
