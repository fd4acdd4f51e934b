/*
 * A visitor over three element kinds. Each visit receives its parent FieldNode and a position, and
 * only the dependency visit leaves the parent without a NonNull annotation.
 */
package sina.visitor;

import androidx.annotation.NonNull;

import ru.mw.jalvanex.elements.DependencyElement;
import ru.mw.jalvanex.elements.FieldElement;
import ru.mw.jalvanex.elements.RefElement;
import ru.mw.sinaprender.entity.FieldNode;

public interface ElementVisitor {
    void visitField(FieldElement e, @NonNull FieldNode parent, int pos);

    void visitDependency(DependencyElement e, FieldNode parent, int pos);

    void visitRef(RefElement e, @NonNull FieldNode parent, int pos);
}
