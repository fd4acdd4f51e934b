/*
 * Declares a pair of callbacks that receive a RecyclerView to attach or to detach.
 */
package ru.mw.widget.passthroughadapter;

import androidx.recyclerview.widget.RecyclerView;

public interface PassthroughListener {

    void attachRecyclerView(RecyclerView rvView);

    void detachRecyclerView(RecyclerView rvView);
}
