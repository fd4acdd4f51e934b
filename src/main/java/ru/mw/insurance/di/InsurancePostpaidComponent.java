/*
 * Declares the single injection entry point that fills an InsurancePostpaidScreenActivity's
 * fields.
 */
package ru.mw.insurance.di;

import ru.mw.insurance.postpaid_screen.InsurancePostpaidScreenActivity;

public interface InsurancePostpaidComponent {

    void inject(InsurancePostpaidScreenActivity postpaidActivity);

}
