/*
 * Lets an object add itself through a visitor under a parent at a position.
 */
package sina.visitor;

import ru.mw.sinaprender.entity.FieldNode;

public interface SelfAddListener {
    void addSelf(ElementVisitor visitor, FieldNode parent, int pos);
}
