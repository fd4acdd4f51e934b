/*
 * Declares the single injection entry point that fills an InsuranceInfoActivity's fields.
 */
package ru.mw.insurance.di;

import ru.mw.insurance.InsuranceInfoActivity;

public interface InsuranceInfoComponent {

    void inject(InsuranceInfoActivity postpaidActivity);

}
