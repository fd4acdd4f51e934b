/*
 * Lets a delegate adapter hear when the combining adapter gains or loses its RecyclerView.
 */
package ru.mw.widget.passthroughadapter;

import androidx.recyclerview.widget.RecyclerView;

public interface OnRecyclerViewAppearedListener {
	void onRecyclerViewAppeared(RecyclerView recyclerView);
	void onRecyclerViewDisappeared(RecyclerView recyclerView);
}
