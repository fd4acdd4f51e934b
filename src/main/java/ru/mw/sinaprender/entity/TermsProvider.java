/*
 * Contract for objects that expose Terms and say whether they have any.
 */
package ru.mw.sinaprender.entity;

import ru.mw.jalvanex.Terms;

public interface TermsProvider {
    Terms getTerms();

    Boolean hasTerms();
}
