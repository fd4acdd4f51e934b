/*
 * User input event that carries an ElmevikSum plus a flag, both set once in the constructor.
 */
package ru.mw.sinaprender.model.events.terms;

import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

/**
 * User input event carrying a ElmevikSum and a boolean flag.
 */
public class TermsSumEvent extends UserInputEvent {
    private ElmevikSum sum;
    private boolean flag;

    /**
     * The onlyFormatted argument is what getFlag later returns.
     */
    public TermsSumEvent(ElmevikSum sum, boolean onlyFormatted) {
        this.sum = sum;
        this.flag = onlyFormatted;
    }

    /**
     * The one-argument form sets the flag to false.
     */
    public TermsSumEvent(ElmevikSum sum) {
        this(sum,false);
    }

    public ElmevikSum getSum() {
        return sum;
    }

    public boolean getFlag() {
        return flag;
    }
}
