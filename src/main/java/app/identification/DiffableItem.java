/*
 * Uses the instance itself as its diff id, so identity decides sameness.
 */
package app.identification;

import ru.mw.utils.ui.adapters.Diffable;

public class DiffableItem implements Diffable{
    @Override
    public Object getDiffId() {
        return this;
    }
}
