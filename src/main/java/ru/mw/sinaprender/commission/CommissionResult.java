/*
 * Outcome of a commission strategy: COMPLEX, LOCAL or CLOSE, plus a commission only when built by
 * the two-argument constructor.
 */
package ru.mw.sinaprender.commission;

import ru.mw.payment.Commission;

public class CommissionResult {
    private Commission commission;

    public Commission getCommission() {
        return commission;
    }

    public ResultType2 getType() {
        return type;
    }

    private ResultType2 type;
    public CommissionResult(Commission commission, ResultType2 type){
        this.commission = commission;
        this.type = type;
    }
    /**
     * Leaves getCommission returning null.
     */
    public CommissionResult(ResultType2 type){
        this.type = type;
    }

    public enum ResultType2{
        COMPLEX,
        LOCAL,
        CLOSE
    }
}
