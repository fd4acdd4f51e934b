/*
 * A contract taking ElementChange entries and a removeExisting flag and returning a boolean.
 */
package sina.visitor;

import java.util.ArrayList;

public interface ElementFilter {
    boolean filterElements(ArrayList<ElementChange> visibilityFilter, boolean removeExisting);
}
