/*
 * Gives access to account storage and to a set of feature components. Seven methods return a
 * component ready-made, while createInsuranceComponent builds a new one from an InsuranceModule
 * that the caller supplies.
 */
package ru.mw.authentication.di.components;

import ru.mw.authentication.objects.AccountStorage;
import ru.mw.insurance.di.InsuranceComponent;
import ru.mw.insurance.di.InsuranceModule;
import ru.mw.main.di.components.MainComponent;
import ru.mw.profile.di.components.ProfileComponent;

public interface AccountCredentialsComponent {

    AccountStorage getAccountStorage();

    ProfileComponent getProfileComponent();

    AddEmailComponent getAddEmailComponent();

    AddEmailCodeComponent getAddEmailCodeComponent();

    MainComponent getMainComponent();

    ChangePinComponent getChangePinComponent();

    TestComponent2 getTestComponent2();

    TestComponent1 getTestComponent1();

    /**
     * The caller supplies the module for each call.
     */
    InsuranceComponent createInsuranceComponent(InsuranceModule insuranceModule);
}
