/*
 * Holds one fixed Terms value and reports having terms only when that value is not null.
 */
package ru.mw.sinaprender.entity;

import ru.mw.jalvanex.Terms;

public class TermsHolder2  implements TermsProvider {
    private Terms terms;

    public TermsHolder2(Terms terms) {
        this.terms = terms;
    }
    @Override
    public Terms getTerms() {
        return terms;
    }
    @Override
   public Boolean hasTerms() {
        return getTerms() != null;
    }
}
