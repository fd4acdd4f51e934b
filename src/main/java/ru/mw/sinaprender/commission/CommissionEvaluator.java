/*
 * Picks the commission for the selected payment method of a terms footer by running an ordered
 * chain of strategies. The constructor builds the chain once from the method selected at that
 * moment: first a strategy from the given rule, then the new linked card, terms and payment method
 * checks. resolve walks that chain, but a complex commission whose sum equals zero closes before
 * any strategy runs.
 */
package ru.mw.sinaprender.commission;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.payments.PaymentMethod2;
import app.commission.terms.CommissionRule;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;

public class CommissionEvaluator {
    List<CommissionStrategy> strategies = new ArrayList<>();
    private TermsFooterField terms;
    private String name;
    private String cardCode;

    public CommissionEvaluator(TermsFooterField terms, String groupName, String cardCode, CommissionRule rule){
        this.terms = terms;
        this.name = groupName;
        this.cardCode = cardCode;
        initStrategies(rule);
    }

    private void initStrategies( CommissionRule rule){
        PaymentMethod2 paymentMethod =  terms.getPaymentMethods().get(terms.getSelectedIndex());
        strategies.add(rule.createCommission(terms, name, paymentMethod));
        strategies.add(new NewLinkedCardCommission(cardCode, paymentMethod));
        strategies.add(new TermsCommission(terms));
        strategies.add(new PaymentMethodCommission(terms, paymentMethod));
    }

    public CommissionResult resolve(){

        // The comparison ignores scale, so a sum of 0.00 also counts as zero and is closed
        // before the strategies.
        if (terms.getTerms().isComplexCommission() && terms.getSum() != null
                && terms.getSum().getSum() != null
                && BigDecimal.ZERO.compareTo(terms.getSum().getSum()) == 0) {
            return new CommissionResult(CommissionResult.ResultType2.CLOSE);
        }
        // Strategies are tried in order until one gives a non-local result
        CommissionResult res = new CommissionResult(CommissionResult.ResultType2.LOCAL);
        for(CommissionStrategy strategy : strategies){
            // Checked before each call, so the first strategy always runs, and if every one
            // returns LOCAL the last result is returned together with its commission.
            if(res.getType()!= CommissionResult.ResultType2.LOCAL) break;
            res = strategy.getReult();
        }
        return res;
    }



}
