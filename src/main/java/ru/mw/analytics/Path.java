/*
 * Builds a slash-separated path as a chain of nodes, each holding a name and a link to its parent,
 * and renders it root-first by recursing up that chain. Appending to an empty node fills it in
 * place; any other append returns a new child and leaves the receiver as it is. Serialization
 * writes the parent along with the name, so the whole ancestor chain goes with it.
 */
package ru.mw.analytics;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Path implements Externalizable {

    private Path parent;
    private String name;

    /**
     * Externalizable needs this public no-arg constructor; it also gives the empty node that the
     * first append fills in.
     */
    public Path() {
        this.parent = null;
        this.name = null;
    }

    public Path(final String name) {
        this(null, name);
    }

    private Path(final Path parent, final String name) {
        this.name = name;
        this.parent = parent;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads in the same order writeExternal writes, name then parent, which restores the
        // ancestors recursively.
        name = (String) in.readObject();
        parent = (Path) in.readObject();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(name);
        out.writeObject(parent);
    }

    /**
     * Example: new Path().append("a") returns the same object named a, and .append("b") on it
     * returns a new node whose buildPath() is a/b.
     */
    public Path append(final String name) {
        if (parent == null && this.name == null) {
            this.name = name;
            return this;
        }
        return new Path(this, name);
    }

    public String buildPath() {
        final StringBuilder sb = new StringBuilder(255);
        if (parent != null) {
            sb.append(parent.buildPath()).append("/");
        }
        sb.append(name);
        return sb.toString();
    }

    @Override
    public String toString() {
        return buildPath();
    }
}
