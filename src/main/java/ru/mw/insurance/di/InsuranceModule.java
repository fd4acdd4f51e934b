/*
 * Supplies the insurance API as a new InsuranceApiProd instance on each call.
 */
package ru.mw.insurance.di;

import ru.mw.insurance.api.InsuranceApi;

public class InsuranceModule {

    public InsuranceApi provideInsuranceApi() {
        return new InsuranceApi.InsuranceApiProd();
    }


}
