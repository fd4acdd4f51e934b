/*
 * Receives a list of Money2 values in a single deliver call.
 */
package network.callbacks;

import java.util.ArrayList;

import ru.mw.moneyutils.Money2;

public interface ItemsCallback {
    void deliver(ArrayList<Money2> items);
}
