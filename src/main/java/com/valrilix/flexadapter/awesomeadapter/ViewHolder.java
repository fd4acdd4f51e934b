package com.valrilix.flexadapter.awesomeadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.Pair2;

/**
 * A row of an {@link AwesomeAdapter}. Written from its users: the adapter calls
 * {@link #bind(Object, boolean, Pair2)} with the row's item, whether it is the first row and its
 * (previous, next) neighbours, and {@link #unbind()} when the row leaves the window. Subclasses
 * fill the row in {@link #performBind(Object)} and refresh it on every bind in
 * {@link #repeatableBind(Object)}.
 */
public class ViewHolder<T> extends RecyclerView.ViewHolder {

    private final ViewGroup root;
    private T data;
    private boolean first;
    private Pair2 neighbours;

    public ViewHolder(View itemView, ViewGroup root) {
        super(itemView);
        this.root = root;
    }

    public void bind(T data, boolean isFirst, Pair2 neighbours) {
        this.first = isFirst;
        this.neighbours = neighbours;
        this.data = data;
        performBind(data);
        repeatableBind(data);
    }

    protected void performBind(T data) {
    }

    protected void repeatableBind(T data) {
    }

    public void unbind() {
    }

    public T getData() {
        return data;
    }

    public boolean isFirst() {
        return first;
    }

    public Pair2 getNeighbours() {
        return neighbours;
    }

    public ViewGroup getRoot() {
        return root;
    }
}
