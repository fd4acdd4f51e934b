/*
 * Declares a visitor for commonmark nodes that also reports which Node classes it handles.
 */
package app.markdown.render;

import java.util.Set;

import org.commonmark.node.Node;

public interface NodeTypeVisitor {

    void visitNode(Node node);

    Set<Class<? extends Node>> getNodeTypes();
}
