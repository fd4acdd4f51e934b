/*
 * Declares rendering of a commonmark Node, either into a given Appendable or as a returned String.
 */
package app.markdown.render;

import org.commonmark.node.Node;

public interface NodeRenderer {

    void renderTo(Node node, Appendable builder);

    String render(Node node);
}
