/*
 * Collects a fixed set of provider IDs, read from integer resources, into one list at class
 * initialisation.
 */
package ru.mw.utils.constants;

import java.util.ArrayList;
import java.util.Arrays;

import ru.mw.R;
import ru.mw.utils.AppHolder;

public final class ProviderIdList {
    /**
     * The resources are read once, when the class is first loaded, so AppHolder must already hold
     * the application by then; later resource changes are not picked up.
     */
    public static final ArrayList<Integer> PROVIDER_IDS = new ArrayList<>(Arrays.asList(
            AppHolder.getApplication().getResources().getInteger(R.integer.providerIdPremiumPackage),
            AppHolder.getApplication().getResources().getInteger(R.integer.providerIdQVPremium),
            AppHolder.getApplication().getResources().getInteger(R.integer.providerIdQiwiVisaPlastic),
            AppHolder.getApplication().getResources().getInteger(R.integer.providerIdAnyCardELMEVIK),
            AppHolder.getApplication().getResources().getInteger(R.integer.providerInsurance),
            AppHolder.getApplication().getResources().getInteger(R.integer.providerTestInsurance),
            AppHolder.getApplication().getResources().getInteger(R.integer.providerIdRussianPost),
            AppHolder.getApplication().getResources().getInteger(R.integer.providerIdTrafficFaresElmevik),
            AppHolder.getApplication().getResources().getInteger(R.integer.providerIdReplenishment),
            AppHolder.getApplication().getResources().getInteger(R.integer.providerIdReplenishmentProxy),
            AppHolder.getApplication().getResources().getInteger(R.integer.sbpId),
            AppHolder.getApplication().getResources().getInteger(R.integer.sbpIdProd)
    ));
}
