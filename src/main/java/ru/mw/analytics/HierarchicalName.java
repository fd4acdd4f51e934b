/*
 * Represents a slash-separated path as a chain of nodes, each holding a name and a link to its
 * parent; toPath walks the chain from the root down. The chain is serialized through
 * Externalizable by writing the name and then the parent recursively, and readExternal reads them
 * back in the same order.
 */
package ru.mw.analytics;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class HierarchicalName implements Externalizable {

    private HierarchicalName parent = null;
    private String name = null;

    public HierarchicalName() {}




    /**
     * An empty root (no parent and no name) is named in place and returned itself; otherwise a new
     * child is built, so new HierarchicalName("a").child("b").child("c") gives "a/b/c".
     */
    public HierarchicalName child(String name) {
        if (parent == null && this.name == null) {
            this.name = name;
            return this;
        }
        return new HierarchicalName(this, name);
    }

    public String toPath() {
        StringBuilder buffer = new StringBuilder(255);
        if (parent != null) {
            buffer.append(parent.toPath()).append("/");
        }
        return buffer.append(name).toString();
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        name = (String) input.readObject();
        parent = (HierarchicalName) input.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        output.writeObject(name);
        output.writeObject(parent);
    }

    public HierarchicalName(String name) {
        this(null, name);
    }

    private HierarchicalName(HierarchicalName parent, String name) {
        this.name = name;
        this.parent = parent;
    }

    public HierarchicalName getParent() {
        return parent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return toPath();
    }

}
