/*
 * Takes the commission straight from the terms unless they are complex: no commission closes, a
 * present one is converted and given as LOCAL, and complex terms give COMPLEX.
 */
package ru.mw.sinaprender.commission;

import ru.mw.sinaprender.entity.termssources.TermsFooterField;

public class TermsCommission implements CommissionStrategy {
    private TermsFooterField terms;

    public TermsCommission(TermsFooterField terms){
        this.terms = terms;
    }
    @Override
    public CommissionResult getReult() {
        if(!terms.getTerms().isComplexCommission()){
            // With simple terms and no commission the chain stops with CLOSE, since a LOCAL result
            // would hand control to the next strategy.
            if(terms.getTerms().getCommission()==null){
                return new  CommissionResult(CommissionResult.ResultType2.CLOSE);
            }
            else {
                return new CommissionResult(TermsFooterField.convertCommission(terms.getTerms().getCommission()),
                        CommissionResult.ResultType2.LOCAL);
            }
        }else {
            return new CommissionResult(CommissionResult.ResultType2.COMPLEX);
        }
    }
}
