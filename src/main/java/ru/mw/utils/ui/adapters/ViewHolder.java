package ru.mw.utils.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.mw.utils.Pair2;

/**
 * A row of an {@link AwesomeAdapter}. Written from its users: the adapter calls
 * {@link #bind(Object, boolean, Pair2)} with the row's item, whether it is the first row and its
 * (previous, next) neighbours, and {@link #unbind()} when the row leaves the window. Subclasses
 * fill the row in {@link #performBind(Object)}, which runs only when the item changed, and
 * refresh what can change without a new item (selection, error state) in
 * {@link #repeatableBind(Object)}, which runs on every bind.
 */
public class ViewHolder<T> extends RecyclerView.ViewHolder {

    private final ViewGroup root;
    private T data;
    private boolean first;
    private Neighborhood<T> neighborhood = new Neighborhood<>(null, null);
    private boolean preventRebindEqual = true;

    public ViewHolder(View itemView, ViewGroup root) {
        super(itemView);
        this.root = root;
    }

    public void bind(T data, boolean isFirst, Pair2<T, T> neighbours) {
        this.first = isFirst;
        this.neighborhood = neighbours == null
                ? new Neighborhood<>(null, null)
                : new Neighborhood<>(neighbours.getFirst(), neighbours.getSecond());
        boolean changed = this.data == null ? data != null : !this.data.equals(data);
        this.data = data;
        if (changed || !preventRebindEqual) {
            performBind(data);
        }
        repeatableBind(data);
    }

    /** With false, performBind runs on every bind, also when the item equals the bound one. */
    public ViewHolder<T> setPreventRebindEqual(boolean preventRebindEqual) {
        this.preventRebindEqual = preventRebindEqual;
        return this;
    }

    protected void performBind(T data) {
    }

    protected void repeatableBind(T data) {
    }

    /**
     * Called when the row is detached; subclasses release what their binds set up. The item stays,
     * since a detached row may be attached again without a new bind.
     */
    public void unbind() {
    }

    public T getData() {
        return data;
    }

    public boolean isFirst() {
        return first;
    }

    public Neighborhood<T> getNeighborhood() {
        return neighborhood;
    }

    public ViewGroup getRoot() {
        return root;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * The items around a row: the previous one (null on the first row) and the next one (null on
     * the last). {@link #getItem()} is the item the row follows, i.e. the previous one.
     */
    public static class Neighborhood<T> {
        private final T previous;
        private final T next;

        public Neighborhood(T previous, T next) {
            this.previous = previous;
            this.next = next;
        }

        public T getPrevious() {
            return previous;
        }

        public T getNext() {
            return next;
        }

        public T getItem() {
            return previous;
        }
    }
}
