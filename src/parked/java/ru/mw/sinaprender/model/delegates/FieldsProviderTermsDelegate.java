/*
 * Adds callbacks for receiving Terms and for applying them to the delegate contract.
 */
package ru.mw.sinaprender.model.delegates;

import ru.mw.jalvanex.Terms;

public interface FieldsProviderTermsDelegate extends FieldsProviderDelegate{
    void applyTerms(Terms terms);

    void onTermsReceived(Terms terms);
}
