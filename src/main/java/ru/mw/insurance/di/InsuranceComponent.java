/*
 * Injection contract that fills an InsuranceTestActivity and hands out the create and phone-info
 * subcomponents.
 */
package ru.mw.insurance.di;

import ru.mw.insurance.InsuranceTestActivity;

public interface InsuranceComponent {
    void inject(InsuranceTestActivity insuranceTestActivity);
    InsuranceCreateComponent getInsuranceCreateComponent();
    InsurancePhoneInfoComponent getInsurancePhoneInfoComponent();
}
