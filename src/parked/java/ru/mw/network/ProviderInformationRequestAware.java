/*
 * Request subclass whose getMethods returns its own providers list in place of the parent's
 * result; it is built with null constructor arguments.
 */
package ru.mw.network;

import java.util.ArrayList;

import ru.mw.network.api.GetProviderInfoV2;

public class ProviderInformationRequestAware extends GetProviderInfoV2 {
    private ArrayList providers;

    @Override
    public final ArrayList getMethods() {
        return this.providers;
    }

    protected ProviderInformationRequestAware() {
        super(null, null);
    }

}
