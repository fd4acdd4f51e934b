/*
 * Routes commonmark nodes to visitors by node class: register files a visitor under each type it
 * reports, and dispatch calls the visitor for a node's exact class.
 */
package node.dispatch;

import java.util.HashMap;
import java.util.Map;

import org.commonmark.node.Node;

import app.markdown.render.NodeTypeVisitor;

public class HandlerRegistry {
    private final Map<java.lang.Class<? extends Node>, NodeTypeVisitor> handlersByType = new HashMap<>(32);

    public void register(NodeTypeVisitor visitor) {
        for(Class type: visitor.getNodeTypes()){
            // A later visitor registered for the same type replaces the earlier one.
            handlersByType.put(type, visitor);
        }
    }

    public void dispatch(Node node) {
        // Looks up the exact runtime class, so a subclass of a registered type finds no handler;
        // nodes without a handler are skipped.
        final NodeTypeVisitor handler = handlersByType.get(node.getClass());
        if (handler != null) {
            handler.visitNode(node);
        }
    }
}
